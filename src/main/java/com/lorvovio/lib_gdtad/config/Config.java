/*
 * An immutable holder for the ad app ID and five placement IDs: splash, banner, chapinHalf,
 * chapinFull and rewarded video.
 */
package com.lorvovio.lib_gdtad.config;

/**
 * The ad placement IDs that AdShowUtils loads with. An empty app ID leaves the ad SDK
 * uninitialised.
 */
public class Config {
    private final String appID;
    private final String splashID;
    private final String bannerID;
    private final String chapinHalfID;
    private final String chapinFullID;
    private final String rewardVideoID;

    /**
     * Values are stored as given, without any checks, so null or empty IDs pass straight through
     * to the getters.
     */
    public Config(String appID, String splashID, String bannerID, String chapinHalfID,
                  String chapinFullID, String rewardVideoID) {
        this.appID = appID;
        this.splashID = splashID;
        this.bannerID = bannerID;
        this.chapinHalfID = chapinHalfID;
        this.chapinFullID = chapinFullID;
        this.rewardVideoID = rewardVideoID;
    }

    public String getAppID() {
        return appID;
    }

    public String getSplashID() {
        return splashID;
    }

    public String getBannerID() {
        return bannerID;
    }

    public String getChapinHalfID() {
        return chapinHalfID;
    }

    public String getChapinFullID() {
        return chapinFullID;
    }

    public String getRewardVideoID() {
        return rewardVideoID;
    }
}
