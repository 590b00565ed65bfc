/*
 * Acts as the single entry point the app uses for ads. init copies settings from a Config, reads
 * the package name and version from the PackageManager, and sets up AlSPHelper, the key Retrofit
 * client and AlAdTool. Ad display calls are passed on to AlAdTool, while the update prompt, the
 * no-ad switch and the per-tag locks are read from or written to AlSPHelper. init must run before
 * any method that uses alSpHelper or alAdTool, because those fields stay null until then.
 * Interstitial requests go through AlAdTimer, so a repeat request for the same code id within two
 * seconds is dropped.
 */
package com.brarefen.wpsexcel.adlib.data.source;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.brarefen.wpsexcel.adlib.data.source.net.AlRetrofitManager;
import com.brarefen.wpsexcel.adlib.data.source.other.AlAdTimer;
import com.brarefen.wpsexcel.adlib.data.source.sharedpreferences.AlSPHelper;
import com.brarefen.wpsexcel.adlib.view.ad.AlAdTool;

import retrofit2.Retrofit;

public class AlAdManager {

    private static final String TAG = AlAdManager.class.getSimpleName();

    /**
     * volatile makes sure a thread that sees a non-null instance in getInstance also sees it fully
     * constructed.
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

    public static AlAdManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a manager.
        if (instance == null) {
            synchronized (AlAdManager.class) {
                if (instance == null) {
                    instance = new AlAdManager();
                }
            }
        }
        return instance;
    }

    private AlAdManager() {

    }

    public void init(Context context, Config config) {
        this.csjAppId = config.csjAppId;
        this.appName = config.appName;
        this.flavor = config.flavor;
        // If getPackageInfo throws NameNotFoundException, versionCode stays 0 and versionName
        // stays null, and the getters return those values.
        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // packageName and versionName are set above, before the Retrofit client is built, and its
        // request headers read them back through getInstance().
        alSpHelper = AlSPHelper.getInstance(context);
        keyRetrofit = AlRetrofitManager.getInstance(context).getKeyRetrofit();
        alAdTool = AlAdTool.getInstance();
        alAdTool.init(context);
    }

    /**
     * init copies these fields, so changing a Config object afterwards does not affect the
     * manager. flavor is FLAVOR_OTHER unless the caller sets it.
     */
    public static class Config {
        public static final String FLAVOR_OTHER = "other";
        public static final String FLAVOR_HUAWEI = "huawei";
        public static final String FLAVOR_XIAOMI = "xiaomi";
        public static final String FLAVOR_VIVO = "vivo";
        public static final String FLAVOR_OPPO = "oppo";
        public static final String FLAVOR_YYB = "yyb";

        public String csjAppId;
        public String appName;
        public String flavor = FLAVOR_OTHER;
    }


    public String getCsjAppId() {
        return csjAppId;
    }

    public String getAppName() {
        return appName;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


    public interface CheckKeyCallback {
        void onCheckFinish();
    }

    /**
     * Finishes synchronously: onCheckFinish runs before checkKey returns, and no request is made.
     */
    public void checkKey(CheckKeyCallback callback) {
        callback.onCheckFinish();
    }

    public interface CheckUpdateCallback {
        void onCancel();
    }

    /**
     * When getUpdate() is false nothing is shown and the callback is never called. The dialog
     * cannot be dismissed with back or an outside touch, so the user must press a button. Only the
     * cancel button calls onCancel. The update button opens the store page for this package, and
     * if no app handles the market URI the exception is only printed.
     */
    public void checkUpdate(Context context, CheckUpdateCallback callback) {
        if (alSpHelper.getUpdate()) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage("您好，因产品系统更新，为保证您的正常使用，请更新至最新版本。")
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
            alertDialog.show();
            alertDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public boolean isAdOpen() {
        return !alSpHelper.getNoAd();
    }

    /**
     * needVip wins: isNeedShowAd(true) returns false even when ads are open, and
     * isNeedShowAd(false) returns the same value as isAdOpen().
     */
    public boolean isNeedShowAd(boolean needVip) {
        if (needVip) {
            return false;
        }

        if (isAdOpen()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lock state is kept by AlSPHelper under each tag, so every tag is locked or unlocked on its
     * own.
     */
    public boolean isLock(String tag) {
        return alSpHelper.getLock(tag);
    }

    public void unlock(String tag) {
        alSpHelper.setLock(tag, false);
    }
    public void lock(String tag) {
        alSpHelper.setLock(tag, true);
    }

    public void showSplashAd(Activity activity, ViewGroup container, String codeId, AlAdTool.SplashAdCallback callback) {
        alAdTool.showSplashAd(activity, container, codeId, callback);
    }

    public void showChaAd(Activity activity, String codeId) {
        // The timer is keyed by codeId, so two different ad slots throttle separately, and it
        // starts before the ad is requested.
        if (!AlAdTimer.getInstance().isCounting(codeId)) {
            // 启动一个倒计时，2秒内第二次不显示插屏广告
            AlAdTimer.getInstance().startTimer(codeId, 2);
            alAdTool.showChaAd(activity, codeId);
        } else {
            // A throttled request only writes a log line; it does not queue or retry the ad.
            Log.d(TAG,"showChaAd");
        }
    }

    public void showBannerAd(Activity activity, ViewGroup container, String codeId, AlAdTool.BannerAdCallabck callabck) {
        alAdTool.showBannerAd(activity, container, codeId, callabck);
    }

    public void showVideoAd(Activity activity, String codeId, AlAdTool.VideoAdCallback callback) {
        alAdTool.showVideoAd(activity, codeId, callback);
    }

    public interface VideoAdCallbackEx {
        void onLoadingStart();

        void onLoadingStop();

        void onError(String msg);

        /**
         * 点击vip
         */
        void toVip();

        /**
         * 直接可用或者播放广告完成
         */
        void onCompleteShow();
    }

    public void showVideoAdWithLock(Activity activity, String codeId, String vipTag, VideoAdCallbackEx callback) {
        // 不显示广告，直接走完成回调
        callback.onCompleteShow();
    }

    public void showJiliVideoAd(Activity activity, String adId, AlAdTool.VideoAdCallback callback){
        alAdTool.showJiliVideoAd(activity, adId, callback);
    }

}
