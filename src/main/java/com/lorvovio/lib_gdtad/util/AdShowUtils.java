/*
 * Runs one process-wide helper that initialises the ad SDK and then loads and shows splash,
 * banner, interstitial and reward video ads, using the IDs held in the stored Config. init must
 * succeed before any loader does anything. While mConfig is null, every loader returns early, and
 * the splash loader skips straight to the caller's jump callback. Banners and interstitials are
 * kept in maps under caller-chosen keys, so their callbacks can look the ad up again to show it
 * and callers can destroy it later. The reward video ad lives in one shared field that its own
 * callbacks clear, so the next request builds a fresh ad.
 */
package com.lorvovio.lib_gdtad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.lorvovio.lib_gdtad.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdShowUtils {

    private String TAG = AdShowUtils.class.getSimpleName();
    private Config mConfig = null;
    /**
     * Counter shared by every prefix in getChapinAdKey, so suffixes rise across all prefixes
     * rather than separately for each one.
     */
    private int chapin_key_index = 0;
    /**
     * Records each key handed out by getChapinAdKey, grouped by the prefix it was built from.
     */
    private HashMap<String, List<String>> chapin_ad_keys = new HashMap<>();
    private UnifiedInterstitialAD globalInterstitialAd = null;
    /**
     * Shared reward ad. It is non-null from creation until its complete, close or error callback
     * sets it back to null.
     */
    private RewardVideoAD globalRewardVideoAD = null;
    /**
     * Moves from UNINIT either to INIT_ERROR, or through INIT_ING to INIT_ED, inside init.
     */
    private AdInitStatus initStatus = AdInitStatus.UNINIT;
    /**
     * Banner views by caller key; loadBannerAd keeps at most one view per key.
     */
    private final Map<String, UnifiedBannerView> bannerMap = new HashMap<>();
    /**
     * Half and full screen interstitials by caller key. Both load methods store the ad here before
     * loading, and their receive callbacks show whatever the key holds at that moment.
     */
    private final Map<String, UnifiedInterstitialAD> interactionAdMap = new HashMap<>();

    private AdShowUtils() {
    }

    public AdInitStatus getInitStatus() {
        return initStatus;
    }

    private static AdShowUtils mInstance;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static AdShowUtils getInstance() {
        if (mInstance == null) {
            synchronized (AdShowUtils.class) {
                if (mInstance == null) {
                    mInstance = new AdShowUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * INIT_ING is set and replaced within the same init call. INIT_ERROR means the app ID was null
     * or empty.
     */
    public enum AdInitStatus {
        UNINIT,
        INIT_ING,
        INIT_ED,
        INIT_ERROR,
    }

    /**
     * Initialises the SDK with the config's app ID and channel, then stores the config. config
     * must be non-null. A null or empty app ID stops before the SDK is touched and leaves mConfig
     * unchanged, so loaders stay inert if init never succeeded.
     */
    public void init(Context context, Config config, int channelId) {
        if (config.getAppID() == null || config.getAppID().isEmpty()) {
            initStatus = AdInitStatus.INIT_ERROR;
            Log.e(TAG, "please set ad config");
            return;
        }
        initStatus = AdInitStatus.INIT_ING;
        GDTAdSdk.init(context, config.getAppID());
        // 修改为当前 App 的渠道 ID
        GlobalSetting.setChannel(channelId);
        GlobalSetting.setEnableMediationTool(true);
        initStatus = AdInitStatus.INIT_ED;
        // Stored last, so loaders only see a config once the SDK setup calls above have run.
        mConfig = config;
        Log.d(TAG, "ad config is init");
    }

    /**
     * Destroys the banner stored under tag and drops its map entry. An empty or unknown tag does
     * nothing, and any exception is printed rather than thrown. The view is not detached from its
     * parent here; loadBannerAd removes it from the container itself before calling this.
     */
    public void destroyBanner(String tag) {
        try {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if (bannerMap.containsKey(tag)) {
                UnifiedBannerView remove = bannerMap.get(tag);
                if (remove != null) {
                    remove.destroy();
                }
                bannerMap.remove(tag);
                Log.d(TAG, "--------------------移除TAG为" + tag + "的banner广告了--------------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds prefix, underscore and the shared counter, records the key under its prefix, then
     * advances the counter. Example: starting from 0, getChapinAdKey("home") gives "home_0", and a
     * following getChapinAdKey("level") gives "level_1". Keys therefore do not repeat until the
     * int counter wraps.
     */
    public String getChapinAdKey(String prefix_key) {
        List<String> keylist = chapin_ad_keys.get(prefix_key);
        if (keylist == null) {
            keylist = new ArrayList<>();
            chapin_ad_keys.put(prefix_key, keylist);
        }
        String chapin_ad_key = prefix_key + "_" + chapin_key_index;
        keylist.add(chapin_ad_key);
        chapin_key_index++;
        return chapin_ad_key;
    }

    /**
     * Destroys the interstitial stored under key and drops its entry. An empty or unknown key does
     * nothing, and exceptions are printed, not thrown.
     */
    public void destoryChapinAd(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (interactionAdMap.containsKey(key)) {
                UnifiedInterstitialAD remove = interactionAdMap.get(key);
                if (remove != null) {
                    remove.destroy();
                }
                interactionAdMap.remove(key);
                Log.d(TAG, "--------------------移除TAG为" + key + "的插屏广告了--------------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the splash step is over: when there is no config or splash ID, when the ad is
     * dismissed, or when no ad is returned.
     */
    public interface SplashAdStatusListener {
        void jumpToMainScene();
    }

    /**
     * Fetches a full-screen splash ad and shows it in adContainer. Without a stored config, or
     * with a null or empty splash ID, the caller goes straight on through jumpToMainScene.
     */
    public void loadSplashAd(Activity mainActivity, ViewGroup adContainer, SplashAdStatusListener listener) {
        final long mStartTime = System.currentTimeMillis();
        if (mConfig == null) {
            if (listener != null) {
                listener.jumpToMainScene();
            }
            return;
        }
        if (mConfig.getSplashID() == null || mConfig.getSplashID().isEmpty()) {
            if (listener != null) {
                listener.jumpToMainScene();
            }
            return;
        }
        // Passes a null fetch delay, which getSplashAd turns into 0.
        SplashAD splashAD = getSplashAd(mainActivity, mConfig.getSplashID(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i(TAG, "SplashADDismissed");
                if (listener != null) {
                    listener.jumpToMainScene();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // The error is logged only when a listener exists.
                if (listener != null) {
                    Log.d(TAG, "fetchSplashAD onNoAd error:" + error.getErrorMsg());
                    listener.jumpToMainScene();
                }
            }

            @Override
            public void onADPresent() {
                Log.i(TAG, "SplashADPresent");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "SplashADClicked clickUrl");
            }

            @Override
            public void onADTick(long l) {
                Log.i(TAG, "onADTick " );
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "SplashADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.d(TAG, "onADLoaded");
            }
        }, null);
        // Fetching and showing happen in one call; the listener above decides what happens when
        // the splash ends.
        splashAD.fetchFullScreenAndShowIn(adContainer);
    }

    /**
     * Builds the splash ad with the given listener, passing 0 as the fetch delay when fetchDelay
     * is null.
     */
    protected SplashAD getSplashAd(Activity activity, String posId, SplashADListener adListener, Integer fetchDelay) {
        Log.d(TAG, "getSplashAd: " + "BiddingToken ");
        return new SplashAD(activity, posId, adListener, (fetchDelay == null) ? 0 : fetchDelay);
    }

    /**
     * Sizes a banner to the full screen width with a 6.4:1 ratio, rounding the height. A
     * 1080-pixel-wide screen gives 1080 by 169 (168.75 rounded up), and a 720-pixel one gives 720
     * by 113 (112.5 rounded up).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Attaches ad_key to the load request as the custom_key developer extra. Callers pass the ad
     * type name here, not the map key.
     */
    private LoadAdParams getLoadAdParams(String ad_key) {
        Map<String, String> devMap = new HashMap<>();
        devMap.put("custom_key", ad_key);
        LoadAdParams paramsBan = new LoadAdParams();
        paramsBan.setDevExtra(devMap);
        return paramsBan;
    }

    /**
     * Creates a banner for the config's banner ID, adds it to container at the width-based size,
     * replaces any banner held under key, then starts loading. The callbacks only log, so a failed
     * load leaves the view in the container.
     */
    public void loadBannerAd(Activity activity, String key, ViewGroup container) {
        if (mConfig == null) return;
        UnifiedBannerView bv = new UnifiedBannerView(activity, mConfig.getBannerID(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                Log.d(TAG, "loadBannerAd " + msg);
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "loadBannerAd onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "loadBannerAd onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "loadBannerAd onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "loadBannerAd onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "loadBannerAd onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "loadBannerAd onADOpenOverlay，即将废弃");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "loadBannerAd onADCloseOverlay，即将废弃");
            }
        });
        bv.setLoadAdParams(getLoadAdParams("banner"));
        // The new view is added before the old one is removed, so both sit in container briefly.
        // The old view is removed only from this container.
        container.addView(bv, getUnifiedBannerLayoutParams(activity));
        // A key maps to one banner view: the view stored earlier under the same key leaves its
        // container and is destroyed before the new one takes its place.
        UnifiedBannerView old = bannerMap.get(key);
        if (old != null) {
            container.removeView(old);
        }
        // destroyBanner destroys the old view and removes its entry before the new view is stored
        // under the same key.
        destroyBanner(key);
        bannerMap.put(key, bv);
        // Loading starts only once the view is both in the layout and in the map.
        bv.loadAD();
    }

    /**
     * Loads a half-screen interstitial from the config and shows it as a popup as soon as it is
     * received. The other callbacks only log, and no caller listener is involved.
     */
    public void loadChapinAD(Activity mainActivity, String key) {
        if (mConfig == null) return;
        UnifiedInterstitialAD inta = new UnifiedInterstitialAD(mainActivity, mConfig.getChapinHalfID(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.d(TAG, "loadChapinAdAsShow onADReceive");
                // Looks the ad up by key instead of using inta, so it shows whatever the key maps
                // to now, and nothing if destoryChapinAd removed the key first.
                UnifiedInterstitialAD show_inta = interactionAdMap.get(key);
                if (show_inta != null) {
                    show_inta.showAsPopupWindow();
                }
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                Log.i(TAG, "loadInteractionHalfAdAsShow onNoAD error:" + msg);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onADClosed");
            }

            @Override
            public void onRenderSuccess() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onRenderSuccess，建议在此回调后再调用展示方法");
            }

            @Override
            public void onRenderFail() {
                Log.i(TAG, "loadInteractionHalfAdAsShow onRenderFail");
            }
        });
        // Stored before loading so that onADReceive can find it. put replaces any earlier entry
        // under the same key.
        interactionAdMap.put(key, inta);
        inta.setLoadAdParams(getLoadAdParams("interstitial"));
        // Every media callback has an empty body, so video events are accepted and ignored.
        UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long videoDuration) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        };
        inta.setMediaListener(mediaListener);
        inta.loadAD();
    }

    /**
     * Caller hooks for loadChapinFull; this class calls only onAdLoadError and onAdClose.
     */
    public interface InteractionFullListener {
        void onAdClose();

        void onSkippedVideo();

        void onVideoComplete();

        void onAdLoadError();

    }

    /**
     * Loads a full-screen interstitial and shows it over mainActivity when it is received. The
     * caller hears onAdLoadError when no ad comes back, and onAdClose when the ad is closed or
     * fails to render.
     */
    public void loadChapinFull(Activity mainActivity, String key, InteractionFullListener listener) {
        if (mConfig == null) return;
        UnifiedInterstitialAD ful = new UnifiedInterstitialAD(mainActivity, mConfig.getChapinFullID(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.d(TAG, "loadChapinAdAsShow onADReceive");
                // Same lookup by key as the half-screen loader: it shows nothing if the key was
                // destroyed before the ad arrived.
                UnifiedInterstitialAD show_ful = interactionAdMap.get(key);
                if (show_ful != null) {
                    show_ful.showFullScreenAD(mainActivity);
                }
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "loadInteractionFullAdAsShow onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                if (listener != null) {
                    listener.onAdLoadError();
                }
                Log.i(TAG, "loadInteractionFullAdAsShow onNoAD error:" + msg);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "loadInteractionFullAdAsShow onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "loadInteractionFullAdAsShow onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "loadInteractionFullAdAsShow onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "loadInteractionFullAdAsShow onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "loadInteractionFullAdAsShow onADClosed");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onRenderSuccess() {
                Log.i(TAG, "loadInteractionFullAdAsShow onRenderSuccess，建议在此回调后再调用展示方法");
            }

            @Override
            public void onRenderFail() {
                Log.i(TAG, "loadInteractionFullAdAsShow onRenderFail 渲染失败");
                // A render failure reaches the caller as onAdClose, the same as a normal close.
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long videoDuration) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        };
        ful.setMediaListener(mediaListener);
        // Stored before loadFullScreenAD so that onADReceive can look it up by key.
        interactionAdMap.put(key, ful);
        ful.setLoadAdParams(getLoadAdParams("full_screen_interstitial"));
        ful.loadFullScreenAD();
    }

    /**
     * Caller hooks for loadRewardVideoAd. onVideoComplete marks a finished video, and
     * onSkippedVideo is not called in this class.
     */
    public interface RewardAdCompleteListener {
        void onVideoComplete();

        void onAdClose();

        void onSkippedVideo();

        void onAdLoadError();

    }

    /**
     * Loads a reward video and shows it as soon as it loads. While an earlier request's ad still
     * exists, that ad and its original listener are reused and only loadAD is repeated, so the
     * listener passed to the later call is not attached.
     */
    public void loadRewardVideoAd(Activity activity, RewardAdCompleteListener listener) {
        if (mConfig == null) return;
        Log.d(TAG, "loadRewardVideoAd ad=" + mConfig.getRewardVideoID());
        if (globalRewardVideoAD == null) {
            globalRewardVideoAD = new RewardVideoAD(activity, mConfig.getRewardVideoID(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // Shows immediately on load, so the caller needs no separate show step.
                    globalRewardVideoAD.showAD();
                    Log.d(TAG, "loadRewardVideoAd onADLoad");
                }

                @Override
                public void onVideoCached() {
                    Log.d(TAG, "loadRewardVideoAd onVideoCached");
                }

                @Override
                public void onADShow() {
                    Log.d(TAG, "loadRewardVideoAd onADShow");
                }

                @Override
                public void onADExpose() {
                    Log.d(TAG, "loadRewardVideoAd onADExpose");
                }

                // The reward callback only logs; callers learn of a finished video through
                // onVideoComplete instead.
                @Override
                public void onReward(Map<String, Object> map) {
                    Log.d(TAG, "loadRewardVideoAd onReward");
                }

                @Override
                public void onADClick() {
                    Log.d(TAG, "loadRewardVideoAd onADClick");
                }

                @Override
                public void onVideoComplete() {
                    // Clearing the field lets the next loadRewardVideoAd build a new ad with its
                    // own listener; close and error clear it the same way.
                    globalRewardVideoAD = null;
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    globalRewardVideoAD = null;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    Log.d(TAG, "loadRewardVideoAd onADClose");
                }

                @Override
                public void onError(AdError error) {
                    globalRewardVideoAD = null;
                    if (listener != null) {
                        listener.onAdLoadError();
                    }
                    String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                            error.getErrorCode(), error.getErrorMsg());
                    Log.d(TAG, "loadRewardVideoAd onError error:" + msg);
                }
            });
            // Load params are set once, when the ad is created, not on each reload.
            globalRewardVideoAD.setLoadAdParams(getLoadAdParams("reward_video"));
        }
        globalRewardVideoAD.loadAD();
    }
}
