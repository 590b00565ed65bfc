package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is ever filled. */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
