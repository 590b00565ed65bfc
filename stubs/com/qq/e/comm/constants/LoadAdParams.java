package com.qq.e.comm.constants;

import java.util.Map;

/** Stand-in for the GDT ad SDK, which is not served: an ad service is not rebuilt here. No ad is ever filled. */
public class LoadAdParams {
    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
