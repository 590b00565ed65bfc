/*
 * Runs once per process before any activity starts, and reads every value from string or integer
 * resources. The order of the calls matters: the user store is opened before its token and id are
 * read and passed to the editor configuration.
 */
package com.brarefen.wpsexcel;

import android.app.Application;

import com.brarefen.wpsexcel.model.UserInfo;
import com.dradara.excel_lib_rary.config.WpsConfig;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.lorvovio.lib_gdtad.config.Config;
import com.lorvovio.lib_gdtad.util.AdShowUtils;
import com.viterbibi.module_common.utils.Share;

/**
 * Sets the app's services going from the settings: ads, the WPS editor with the kept user, OSS,
 * and the review flag from the config server.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The six ids go to Config in this order: app, splash, banner, half-screen interstitial,
        // full-screen interstitial, reward video. The channel is an integer resource, not a
        // string.
        AdShowUtils.getInstance().init(this, new Config(getString(R.string.ad_app_id), getString(R.string.ad_splash_id),
                getString(R.string.ad_banner_id), getString(R.string.ad_chapin_half_id),
                getString(R.string.ad_chapin_full_id), getString(R.string.ad_reward_video_id)),
                getResources().getInteger(R.integer.ad_channel));
        UserInfo user = UserInfo.getInstance();
        // init must run before the getters below, which read the preferences it opens; both
        // getters return null when nobody has signed in.
        user.init(this);
        WpsConfig.getInstance().init(getString(R.string.wps_base_url), getString(R.string.wps_app_id),
                getString(R.string.wps_env), getString(R.string.wps_platform));
        // Only the session kept from an earlier run is passed here; LoginActivity passes a fresh
        // pair after each sign-in.
        WpsConfig.getInstance().setUser(user.getToken(), user.getUserId());
        OssManager.getInstance().init(this, getString(R.string.oss_endpoint), getString(R.string.oss_bucket),
                getString(R.string.oss_access_key_id), getString(R.string.oss_access_key_secret));
        Share.getInstance().getAppConfigData();
    }
}
