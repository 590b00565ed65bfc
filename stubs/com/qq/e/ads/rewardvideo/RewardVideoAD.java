package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is ever filled. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void loadAD() {
        listener.onError(AdError.NO_AD);
    }

    /** Never reached: no ad is loaded. */
    public void showAD() {
    }
}
