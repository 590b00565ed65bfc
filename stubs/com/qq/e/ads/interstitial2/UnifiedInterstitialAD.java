package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is ever filled. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        // Reports no ad at once on every call, unlike the SDK, which requests one asynchronously.
        listener.onNoAD(AdError.NO_AD);
    }

    public void loadFullScreenAD() {
        listener.onNoAD(AdError.NO_AD);
    }

    /** Never reached: no ad is received. */
    public void showAsPopupWindow() {
    }

    /** Never reached: no ad is received. */
    public void showFullScreenAD(Activity activity) {
    }

    /** Nothing to release: no ad is ever filled. */
    public void destroy() {
    }
}
