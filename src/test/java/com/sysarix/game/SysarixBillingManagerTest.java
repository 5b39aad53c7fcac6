/*
 * Robolectric tests that drive SysarixBillingManager through the JS2J entry points the game script
 * calls. They check the results through the log lines of each tag (read by GameStart.logs),
 * started intents, the vibrator's last duration and the latest toast. Before each test,
 * GameStart.launch builds the game activity, which also gives AdManager its activity. Tests that
 * post to the main looper idle it before asserting.
 */
package com.sysarix.game;

import static com.sysarix.game.GameStart.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sysarix.game.billing.BillingManager;
import com.sysarix.game.cocos.JS2J;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SysarixBillingManagerTest {
    @Before
    public void launch() {
        GameStart.launch();
    }

    @Test
    public void gameEventsReachTheLogWithTheirValues() {
        // The expected strings are the formats built by logEvent, logAdEvent, startLevel and
        // endLevel. The fail and finish lines show that both results of endLevel are reached.
        JS2J.js2SysarixEvent("level_up");
        JS2J.js2SysarixAdEvent("rewarded", "slot1", "coins");
        JS2J.js2SysarixGameStartLevel("3");
        JS2J.js2SysarixGameFailLevel("3");
        JS2J.js2SysarixGameFinishLevel("4");
        assertEquals(asList("event level_up", "ad_event rewarded slot1 coins", "level_start 3", "level_fail 3",
                "level_finish 4"), logs("EventLogger"));
    }

    @Test
    public void billingStartsOnStartAndWithoutPlayAPayCallPaysNothing() {
        JS2J.start();
        // With no billing service on the test device, the expected output is the setup error lines
        // under SysarixGame. The empty bridge and EventLogger lists show that neither pay callback
        // ran.
        JS2J.js2JSysarixPay("coin200");
        // Runs the posted main-looper work so any queued billing messages are logged before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Code:3", "DebugMessage:Billing service unavailable on device."), logs("SysarixGame"));
        assertEquals(asList(), logs("Cocos2dxJavascriptJavaBridge"));
        assertEquals(asList(), logs("EventLogger"));
    }

    @Test
    public void purchaseResultsReachTheGameAndTheLog() throws Exception {
        // start() must come first so that SysarixBillingManager is BillingManager's callback;
        // otherwise the EventLogger lines below would be missing.
        JS2J.start();
        Purchase purchase = new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"token\"}", "signature");
        // An OK result with one purchase should reach onPaySuccess. The USER_CANCELED result with
        // a null list that follows should reach onPayFailed, in that order.
        BillingManager.getInstance().onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase));
        BillingManager.getInstance().onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("CPayGlobal.paySuccessCallBack()", "CPayGlobal.payFailedCallBack()"),
                logs("Cocos2dxJavascriptJavaBridge"));
        assertEquals(asList("purchase_success", "purchase_failed"), logs("EventLogger"));
    }

    private static BillingResult result(int responseCode) {
        // Only the response code is set, which is all these calls need.
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Test
    public void vibratesShortAndLong() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        JS2J.vibrateShort();
        // The shadow vibrator keeps the last duration, so 50 and then 500 match vibrateShort and
        // vibrateLong.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        JS2J.vibrateLong();
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void sharesTheStorePageAndOpensTheMarket() {
        JS2J.shareApp();
        // The share intent is wrapped in a chooser, which is the started activity. The NEW_TASK
        // flag is checked on the chooser because that is the intent startActivity flags.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sysarix.game", send.getStringExtra(Intent.EXTRA_TEXT));
        JS2J.navigateToMarket();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Under Robolectric the package name is com.sysarix.game, so the store page and market
        // URIs end with it.
        assertEquals("market://details?id=com.sysarix.game", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void keepsTheBestScoreOfEachLevelAndShowsItOnTheLeaderboard() {
        JS2J.setScore(120, 3);
        // 90 is below the stored 120, so setScore leaves level 3 unchanged. Level 4's 300 goes
        // under its own key and cannot change the level-3 toast.
        JS2J.setScore(90, 3);
        JS2J.setScore(300, 4);
        JS2J.showLeaderboard(3);
        // showLeaderboard posts the toast to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Level 3 best score: 120", ShadowToast.getTextOfLatestToast());
    }
}
