/*
 * Robolectric tests of AdShowUtils, run with ad SDK classes that never fill an ad. setUp clears
 * the private static mInstance by reflection, so getInstance builds a fresh object for each test
 * and no init state carries over. Listener callbacks are logged into calls as "name:event"
 * strings, and tests compare that list in order.
 */
package com.lorvovio.lib_gdtad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lorvovio.lib_gdtad.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdShowUtilsTest {
    private Activity activity;
    private AdShowUtils ads;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field instance = AdShowUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = AdShowUtils.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Config config(String appId) {
        // Only the app id changes between tests; the five ad slot ids are fixed placeholders.
        return new Config(appId, "splash", "banner", "half", "full", "reward");
    }

    private AdShowUtils.RewardAdCompleteListener reward(String name) {
        return new AdShowUtils.RewardAdCompleteListener() {
            public void onVideoComplete() { calls.add(name + ":complete"); }
            public void onAdClose() { calls.add(name + ":close"); }
            public void onSkippedVideo() { calls.add(name + ":skip"); }
            public void onAdLoadError() { calls.add(name + ":error"); }
        };
    }

    @Test
    public void initWithoutAppIdLeavesLoadsInert() {
        // An empty app id gives INIT_ERROR, after which banner and reward loads add no view and
        // call no listener; a later init with an app id still succeeds.
        ads.init(activity, config(""), 1);
        assertEquals(AdShowUtils.AdInitStatus.INIT_ERROR, ads.getInitStatus());
        FrameLayout container = new FrameLayout(activity);
        ads.loadBannerAd(activity, "home", container);
        ads.loadRewardVideoAd(activity, reward("a"));
        assertEquals(0, container.getChildCount());
        assertTrue(calls.isEmpty());

        ads.init(activity, config("app"), 1);
        assertEquals(AdShowUtils.AdInitStatus.INIT_ED, ads.getInitStatus());
    }

    @Test
    public void rewardLoadErrorFreesTheSlotForTheNextListener() {
        ads.init(activity, config("app"), 1);
        ads.loadRewardVideoAd(activity, reward("first"));
        ads.loadRewardVideoAd(activity, reward("second"));
        // Each failed load reports to its own listener, so a failure does not leave the reward
        // slot held against the second request.
        assertEquals(List.of("first:error", "second:error"), calls);
    }

    @Test
    public void bannerIsAddedAndDestroyedByItsTag() {
        ads.init(activity, config("app"), 1);
        FrameLayout container = new FrameLayout(activity);
        ads.loadBannerAd(activity, "home", container);
        // The banner view is added to the container even though no ad fills it, and only its own
        // tag removes it.
        assertEquals(1, container.getChildCount());
        ads.destroyBanner("other");
        assertEquals(1, container.getChildCount());
        ads.destroyBanner("home");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void chapinKeysAreNumberedAcrossPrefixes() {
        // One counter is shared by all prefixes, so the keys are numbered 0, 1, 2 in call order
        // whatever the prefix.
        assertEquals("home_0", ads.getChapinAdKey("home"));
        assertEquals("detail_1", ads.getChapinAdKey("detail"));
        assertEquals("home_2", ads.getChapinAdKey("home"));
    }

    @Test
    public void splashJumpsToMainSceneWhenNoAdComes() {
        // Before init the splash loader calls its callback at once; after init the no-ad answer
        // calls it too.
        ads.loadSplashAd(activity, new FrameLayout(activity), () -> calls.add("uninit"));
        ads.init(activity, config("app"), 1);
        ads.loadSplashAd(activity, new FrameLayout(activity), () -> calls.add("no ad"));
        assertEquals(List.of("uninit", "no ad"), calls);
    }
}
