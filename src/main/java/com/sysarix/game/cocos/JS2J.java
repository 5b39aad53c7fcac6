/*
 * Static entry points that the Cocos JavaScript side calls to reach ads, analytics, billing and
 * platform helpers. Most methods post their work to the UI thread of the activity held by
 * AdManager, while js2JSysarixPay posts to BillingManager's activity; that activity must already
 * be set, or the call fails before any work is posted. The vibration, start, leaderboard and score
 * calls run directly on the calling thread, and jsSetUUID and js2JavaSendTDShowClickEvent do
 * nothing.
 */
package com.sysarix.game.cocos;

import com.sysarix.game.billing.BillingManager;

public class JS2J {
    /**
     * Arguments are final so the posted Runnable can still read them after this method returns.
     */
    public static void js2SysarixAdEvent(final String type, final String id, final String data) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().logAdEvent(type, id, data);
            }
        });
    }

    public static void js2SysarixEvent(final String eventName) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().logEvent(eventName);
            }
        });
    }

    public static void js2SysarixGameStartLevel(final String level) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().startLevel(level);
            }
        });
    }

    public static void js2SysarixGameFailLevel(final String level) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the level with 0 to mark a failure; js2SysarixGameFinishLevel passes 1 to
                // the same call.
                com.sysarix.game.SysarixBillingManager.getInstance().endLevel(level, 0);
            }
        });
    }

    public static void js2SysarixGameFinishLevel(final String level) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().endLevel(level, 1);
            }
        });
    }

    public static void js2JSysarixAdStart() {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().start();
            }
        });
    }

    public static void js2JSysarixAdInit() {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().init();
            }
        });
    }

    public static void js2JSysarixBannerAdShow(final String other, final String placementId) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBannerAd(other, placementId);
            }
        });
    }

    public static void js2JSysarixBannerAdHide(final String other, final String placementId) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().hideBannerAd(other, placementId);
            }
        });
    }

    public static void js2JSysarixRewardedVideoAdShow(final String other, final String placementId) {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideoAd(other, placementId);
            }
        });
    }

    public static void js2JSysarixInterstitialAdShow(final String other, final String placementId) {
        // Logs the request on the calling thread before the show is posted to the UI thread.
        com.sysarix.game.cocos.util.EventLogger.log("js2JCashockInterstitialAdShow");
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitialAd(other, placementId);
            }
        });
    }

    public static void  js2JSysarixPay (final String sku) {
        // Relies on BillingManager.init having set the activity; the SKU must also be in the
        // loaded details, or launchPurchase does nothing.
        BillingManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().launchPurchase(sku);
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the posted methods above.
     */
    public static void vibrateShort() {
        com.sysarix.game.SysarixBillingManager.getInstance().vibrateShort();
    }

    public static void vibrateLong() {
        com.sysarix.game.SysarixBillingManager.getInstance().vibrateLong();
    }

    public static void start() {
        com.sysarix.game.SysarixBillingManager.getInstance().start();
    }

    /**
     * Accepts the id but does nothing with it.
     */
    public static void jsSetUUID(final String uuid) {
    }

    public static void shareApp() {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().shareApp();
            }
        });
    }

    public static void navigateToMarket() {
        AdManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.sysarix.game.SysarixBillingManager.getInstance().navigateToMarket();
            }
        });
    }

    public static void js2JavaSendTDShowClickEvent(String display_ad, String mr, String position) {

    }
    /**
     * The id is passed on unchanged, on the calling thread.
     */
    public static void showLeaderboard(int id) {
        com.sysarix.game.SysarixBillingManager.getInstance().showLeaderboard(id);
    }

    public static void setScore(int score, int level) {
        com.sysarix.game.SysarixBillingManager.getInstance().setScore(score, level);
    }
}
