/*
 * Connects the game to Android services: events, level results and purchase results become
 * EventLogger lines, and the class also drives vibration, share and store intents, and per-level
 * best scores kept in SharedPreferences. It is a singleton, and init(context) must run before any
 * method that uses the context. start() registers this object as BillingManager's callback and
 * then starts billing with AdManager's activity, so that activity has to be set first. Score
 * writes and reads go through one private preferences file.
 */
package com.sysarix.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.sysarix.game.billing.BillingCallback;
import com.sysarix.game.billing.BillingManager;
import com.sysarix.game.cocos.AdManager;
import com.sysarix.game.cocos.util.EventLogger;

import java.util.List;

public class SysarixBillingManager implements BillingCallback {
    private static SysarixBillingManager instance = null;

    /**
     * Set only by init; vibration, intents and scores all dereference it, so they depend on init
     * having run.
     */
    private Context context = null;

    public static SysarixBillingManager getInstance() {
        if (instance == null) {
            instance = new SysarixBillingManager();
        }
        return instance;
    }

    public void init(Context _context) {
        context = _context;
    }

    public void start() {
        // The callback is registered before BillingManager.init so that any result that init
        // produces already reaches onPaySuccess or onPayFailed.
        BillingManager.getInstance().setCallback(this);
        BillingManager.getInstance().init(context, AdManager.getInstance().activity);
    }

    public void logEvent(String eventName) {
        EventLogger.log("event " + eventName);
    }

    public void logAdEvent(String type, String id, String data) {
        EventLogger.log("ad_event " + type + " " + id + " " + data);
    }

    public void startLevel(String level) {
        EventLogger.log("level_start " + level);
    }

    public void endLevel(String level, int result) {
        // Only result 1 counts as a finish; endLevel("3", 0) logs "level_fail 3" and endLevel("4",
        // 1) logs "level_finish 4".
        EventLogger.log((result == 1 ? "level_finish " : "level_fail ") + level);
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
        EventLogger.log("purchase_skus_loaded " + skuDetails.size());
    }

    @Override
    public void onPaySuccess() {
        EventLogger.log("purchase_success");
    }

    @Override
    public void onPayFailed() {
        EventLogger.log("purchase_failed");
    }

    public void vibrateShort() {
        vibrate(50);
    }

    public void vibrateLong() {
        vibrate(500);
    }

    private void vibrate(long milliseconds) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }

    public void shareApp() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        startActivity(Intent.createChooser(send, null));
    }

    public void navigateToMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * NEW_TASK is added because the context is not necessarily an activity, and Android requires
     * that flag when a non-activity context starts an activity.
     */
    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Keeps the maximum per level under the key "level" + level. For level 3, setScore(120, 3)
     * then setScore(90, 3) leaves 120, and an equal score is not rewritten.
     */
    public void setScore(int score, int level) {
        if (score > bestScore(level)) {
            scores().edit().putInt("level" + level, score).apply();
        }
    }

    public void showLeaderboard(final int id) {
        // The score is read on the calling thread, and only the toast is posted to the main
        // looper, so callers on other threads can use this.
        final int best = bestScore(id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Level " + id + " best score: " + best, Toast.LENGTH_LONG).show();
            }
        });
    }

    private int bestScore(int level) {
        // Returns 0 for a level never stored, so only a first score above 0 gets written.
        return scores().getInt("level" + level, 0);
    }

    private SharedPreferences scores() {
        return context.getSharedPreferences("scores", Context.MODE_PRIVATE);
    }
}
