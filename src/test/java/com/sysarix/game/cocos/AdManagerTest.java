/*
 * Tests AdManager through the JS2J ad entry points, using each tag's log lines and the banner's
 * visibility. The tests run in name order, and that order carries state: the rewarded ad stays
 * null until the last test calls start.
 */
package com.sysarix.game.cocos;

import static com.sysarix.game.GameStart.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.sysarix.game.GameStart;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** AdManager is a singleton that keeps its ads from test to test: only the last test calls start(). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdManagerTest {
    /**
     * Each test gets a new activity, and AppActivity.onCreate gives it to the surviving AdManager
     * instance.
     */
    @Before
    public void launch() {
        GameStart.launch();
    }

    @Test
    public void bannerIsShownThenHidden() {
        JS2J.js2JSysarixAdInit();
        ViewGroup content = AdManager.getInstance().activity.findViewById(android.R.id.content);
        // Child 0 is the game view set by Cocos2dxActivity.onCreate, and AdManager.init's
        // addContentView puts the banner after it.
        View banner = content.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        JS2J.js2JSysarixBannerAdShow("", "banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        JS2J.js2JSysarixBannerAdHide("", "banner");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialIsLoadedWhenMissingAndAFreshOneAfterEachShow() {
        // No interstitial was loaded yet, so the first call logs the miss and loads one. The load
        // fills at once here, so the second call shows it, and dismissal reloads, so the third
        // shows again.
        JS2J.js2JSysarixInterstitialAdShow("", "interstitial");
        JS2J.js2JSysarixInterstitialAdShow("", "interstitial");
        JS2J.js2JSysarixInterstitialAdShow("", "interstitial");
        assertEquals(asList("Can not show interstitial ad.", "Will show interstitial ad.", "Will show interstitial ad."),
                logs("AdManager"));
    }

    @Test
    public void rewardedVideoAskedBeforeStartGivesTheFailedCallback() {
        // Without start no rewarded ad exists, so the failed callback carries "coins" back.
        JS2J.js2JSysarixRewardedVideoAdShow("coins", "rewarded");
        assertEquals(asList("CAdGlobal.rewardedVideoFailedCallBack(\"coins\")"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void rewardedVideoGivesTheSuccessCallbackWithItsOtherValue() {
        // init must come before start, since start loads the banner that init creates on this
        // test's activity.
        JS2J.js2JSysarixAdInit();
        JS2J.js2JSysarixAdStart();
        JS2J.js2JSysarixRewardedVideoAdShow("life", "rewarded");
        // The load fills at once, and show earns the reward, so the success call runs.
        // runOnGLThread goes to runOnUiThread, which runs it immediately on the test thread, so no
        // idle is needed.
        assertEquals(asList("CAdGlobal.rewardedVideoSuccessCallBack(\"life\")"), logs("Cocos2dxJavascriptJavaBridge"));
    }
}
