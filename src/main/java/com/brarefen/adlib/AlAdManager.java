/*
 * Holds the app's ad settings and routes ad requests, as one shared instance that callers reach
 * through getInstance. init must run first: it copies the Config fields, reads the package name
 * and version, and obtains the preference helper, the key Retrofit client and the ad tool. The
 * other methods depend on those objects. Whether ads show depends on the stored no-ad flag, and
 * per-key locks are kept in the same preferences. Locked video methods ask the user to pay or
 * watch an ad, and clear the key's lock once the ad completes.
 */
package com.brarefen.adlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.brarefen.adlib.data.source.net.AlRetrofitManager;
import com.brarefen.adlib.data.source.other.AlAdTimer;
import com.brarefen.adlib.data.source.sharedpreferences.AlSPHelper;
import com.brarefen.adlib.view.ad.AlAdTool;
import com.brarefen.adlib.view.custom.AlAdDialog;

import retrofit2.Retrofit;

public class AlAdManager {
    private static final String TAG = "AlAdManager";

    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread can see a partly
     * built instance.
     */
    private static volatile AlAdManager instance;

    private String csjAppId;
    private String appName;
    private String flavor;
    private String packageName;
    private int versionCode;
    private String versionName;

    private AlSPHelper alSpHelper;
    private Retrofit keyRetrofit;

    private AlAdTool alAdTool;

    /**
     * Holds the values passed to init; flavor is FLAVOR_OTHER unless the caller sets one of the
     * other constants.
     */
    public static class Config {
        public String csjAppId;
        public String appName;

        public static final String FLAVOR_OTHER = "other";
        public static final String FLAVOR_OPPO = "oppo";
        public static final String FLAVOR_VIVO = "vivo";
        public static final String FLAVOR_HUAWEI = "huawei";
        public static final String FLAVOR_XIAOMI = "xiaomi";
        public static final String FLAVOR_YYB = "yyb";

        public String flavor = FLAVOR_OTHER;
    }

    public static AlAdManager getInstance() {
        if (instance==null) {
            synchronized (AlAdManager.class) {
                if (instance==null) {
                    instance = new AlAdManager();
                }
            }
        }
        return instance;
    }

    private AlAdManager() { }

    /**
     * Must run before any method that uses alSpHelper or alAdTool, since those fields stay null
     * until this sets them.
     */
    public void init(Context context, Config config) {
        csjAppId = config.csjAppId;
        appName = config.appName;
        flavor = config.flavor;

        // 获取PackageName和VersionName
        packageName = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        // If the package lookup fails, the error is only printed, and versionCode and versionName
        // keep their defaults of 0 and null.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 获取AlSpHelper
        alSpHelper = AlSPHelper.getInstance(context);

        // 获取KeyRetrofit
        keyRetrofit = AlRetrofitManager.getInstance(context).getKeyRetrofit();

        // 初始化AlAdTool
        alAdTool = AlAdTool.getInstance();
        alAdTool.init(context);
    }

    // 获取CsjAppId
    public String getCsjAppId() {
        return csjAppId;
    }
    // 获取AppName
    public String getAppName() {
        return appName;
    }
    // 获取Flavor
    public String getFlavor() {
        return flavor;
    }
    // 获取PackageName
    public String getPackageName() {
        return packageName;
    }
    // 获取VersionCode
    public int getVersionCode() {
        return versionCode;
    }
    // 获取VersionName
    public String getVersionName() {
        return versionName;
    }

    // 查询密钥, 直接调用回调函数
    public void checkKey(CheckKeyCallback callback) {
        callback.onCheckFinish();
    }

    // 检查更新
    public void checkUpdate(Context context, CheckUpdateCallback callback) {
        // The dialog appears only when the stored update flag is set; otherwise the method returns
        // without calling the callback.
        if (alSpHelper.getUpdate()) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage("您好，因产品系统更新，为保证您的正常使用，请更新至最新版本。")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app-store page for this package. If no activity handles
                            // the market link, the exception is printed and onCancel is not
                            // called.
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCancel();
                        }
                    })
                    .create();
            dialog.show();
            // Centres the dialog window once it is showing.
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    // 广告是否开启
    public boolean isAdOpen() {
        // Ads count as open unless the stored no-ad flag is set.
        return !alSpHelper.getNoAd();
    }
    // 是否需要启动广告
    public boolean isNeedShowAd(boolean needVip) {
        // Worked example: needVip true always gives false; needVip false with the no-ad flag unset
        // gives true.
        return needVip?false:isAdOpen();
    }
    // 是否加锁
    public boolean isLock(String key) {
        return alSpHelper.getLock(key);
    }
    // 解锁
    public void unlock(String key) {
        alSpHelper.setLock(key, false);
    }
    public void lock(String key) {
        alSpHelper.setLock(key, true);
    }

    // 显示开屏广告
    public void showSplashAd(final Activity activity, final ViewGroup container, final String codeId, final AlAdTool.SplashAdCallback callback) {
        // When ads are off, onAdFinish fires at once so the caller can continue without waiting
        // for a splash ad.
        if (isAdOpen()) {
            alAdTool.showSplashAd(activity, container, codeId, callback);
        }
        else {
            callback.onAdFinish();
        }
    }
    // 显示插屏广告
    public void showChaAd(Activity activity, String codeId) {
        // Throttles interstitials per codeId. After a show, further calls for that code are
        // ignored until its 150-second timer runs out. The timer starts before the show is
        // requested.
        if (!AlAdTimer.getInstance().isCounting(codeId)) {
            AlAdTimer.getInstance().startTimer(codeId, 150);
            alAdTool.showChaAd(activity, codeId);
        }
    }
    // 显示Banner广告
    public void showBannerAd(final Activity activity, final ViewGroup container, final String codeId, AlAdTool.BannerAdCallabck callabck) {
        alAdTool.showBannerAd(activity, container, codeId, callabck);
    }
    // 显示视频广告
    public void showVideoAd(final Activity activity, final String codeId, AlAdTool.VideoAdCallback callback) {
        alAdTool.showVideoAd(activity, codeId, callback);
    }
    // 显示加锁视频广告
    public void showVideoAdWithLock(final Activity activity, final String codeId, final String key, final VideoAdCallbackEx callback) {
        // If the key is unlocked, onCompleteShow fires at once and no dialog or ad is shown.
        if (isLock(key)) {
            new AlAdDialog(activity, new AlAdDialog.Callback() {
                @Override
                public void onPay() {
                    callback.toVip();
                }
                @Override
                public void onAd() {
                    showVideoAd(activity, codeId, new AlAdTool.VideoAdCallback() {
                        @Override
                        public void onError(String message) {
                            callback.onError(message);
                        }
                        @Override
                        public void onLoadingStart() {
                            callback.onLoadingStart();
                        }
                        @Override
                        public void onLoadingStop() {
                            callback.onLoadingStop();
                        }
                        @Override
                        public void onCompleteShow() {
                            // The lock is cleared only on a completed show, not on error, and it
                            // stays cleared for later calls with the same key.
                            unlock(key);
                            callback.onCompleteShow();
                        }
                    });
                }
            }).show();
        }
        else {
            callback.onCompleteShow();
        }
    }

    // 显示激励视频广告
    public void showJiliVideoAd(final Activity activity, final String codeId, AlAdTool.VideoAdCallback callback) {
        alAdTool.showJiliVideoAd(activity, codeId, callback);
    }
    // 显示加锁激励视频广告
    public void showJiliVideoAdWithLock(final Activity activity, final String codeId, final String key, final VideoAdCallbackEx callback) {
        // Same lock flow as showVideoAdWithLock, but it plays the ad through showJiliVideoAd.
        if (isLock(key)) {
            new AlAdDialog(activity, new AlAdDialog.Callback() {
                @Override
                public void onPay() {
                    callback.toVip();
                }
                @Override
                public void onAd() {
                    showJiliVideoAd(activity, codeId, new AlAdTool.VideoAdCallback() {
                        @Override
                        public void onError(String message) {
                            callback.onError(message);
                        }
                        @Override
                        public void onLoadingStart() {
                            callback.onLoadingStart();
                        }
                        @Override
                        public void onLoadingStop() {
                            callback.onLoadingStop();
                        }
                        @Override
                        public void onCompleteShow() {
                            // Clears the lock before forwarding completion, so the callback
                            // already sees the key as unlocked.
                            unlock(key);
                            callback.onCompleteShow();
                        }
                    });
                }
            }).show();
        }
        else {
            callback.onCompleteShow();
        }
    }

    // 查询密钥回调
    public interface CheckKeyCallback {
        void onCheckFinish();
    }

    // 检查更新回调
    public interface CheckUpdateCallback {
        void onCancel();
    }

    // 加锁视频广告回调
    public interface VideoAdCallbackEx {
        void onError(String message);

        void onLoadingStart();
        void onLoadingStop();

        void onCompleteShow();
        void toVip();
    }
}
