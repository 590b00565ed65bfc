package com.youth.banner.listener;

/** Stand-in for the Banner library (com.youth.banner 1.4), which is not served in the API this app calls. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
