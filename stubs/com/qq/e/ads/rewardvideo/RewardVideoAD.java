package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is
 * filled, unless a test sets {@link #fillAndSkip}.
 */
public class RewardVideoAD {
    /** Set by a test alone: each load fills an ad, which the user closes before its video ends. */
    public static boolean fillAndSkip;

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void loadAD() {
        if (fillAndSkip) {
            listener.onADLoad();
        } else {
            listener.onError(AdError.NO_AD);
        }
    }

    /** Reached only when a test fills an ad: it shows and is closed at once. */
    public void showAD() {
        listener.onADShow();
        listener.onADClose();
    }
}
