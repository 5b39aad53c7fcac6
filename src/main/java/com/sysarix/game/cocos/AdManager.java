/*
 * Keeps a singleton holding one banner view and at most one loaded interstitial and one loaded
 * rewarded ad. The order is fixed: the activity field must be set (AppActivity.onCreate does it),
 * then init builds the banner and attaches it hidden, then start requests all three ads. Each show
 * consumes the loaded full-screen ad: on dismissal the field is nulled and a new load begins, and
 * a show with no ad starts a load instead. Rewarded results go back to the game script as
 * CAdGlobal calls run on the engine's GL thread.
 */
package com.sysarix.game.cocos;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Shows the game's banner, interstitial and rewarded video ads.
 */
public class AdManager {
    private static final String LOG_TAG = "AdManager";
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static AdManager instance = null;

    /**
     * Every load, show and init uses this, and runJavaScript casts it to AppActivity, so it must
     * hold that activity.
     */
    public Activity activity = null;

    /**
     * Null until init; start, showBannerAd and hideBannerAd call into it, so init must come first.
     */
    private AdView bannerAdView;
    /**
     * Filled only by the load callback and set back to null when the ad is dismissed, so a show
     * finds either a fresh ad or null.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardedAd = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init() {
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(BANNER_AD_UNIT_ID);
        bannerAdView.setVisibility(View.GONE);
        // addContentView adds the banner on top of the existing content rather than replacing it,
        // pinned to the bottom centre at its own size.
        activity.addContentView(bannerAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * The fields fill only when each load's onAdLoaded is called, so whether a show finds an ad
     * depends on when that callback arrives.
     */
    public void start() {
        bannerAdView.loadAd(getAdRequest());
        loadInterstitialAd();
        loadRewardedAd();
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Script calls go through the engine's GL thread, not the caller's, because the bridge
     * evaluates inside the game engine.
     */
    private void runJavaScript(final String pcCmd) {
        ((AppActivity) activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(pcCmd);
            }
        });
    }

    /**
     * Only changes visibility; the banner's ad was requested by start.
     */
    public void showBannerAd(String other, String placementId) {
        bannerAdView.setVisibility(View.VISIBLE);
    }

    public void hideBannerAd(String other, String placementId) {
        bannerAdView.setVisibility(View.GONE);
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, getAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /**
     * If no ad is loaded, this logs the miss and loads one, so the next call can show it. If one
     * is loaded, it is shown and a replacement loads on dismissal.
     */
    public void showInterstitialAd(String other, String placementId) {
        if (interstitialAd != null) {
            Log.d(LOG_TAG, "Will show interstitial ad.");
            // The callback is set before show so that dismissal always clears the field and
            // triggers the reload.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so the next show waits for a new ad.
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            });
            interstitialAd.show(activity);
        } else {
            Log.d(LOG_TAG, "Can not show interstitial ad.");
            // The game gets no callback for a missed interstitial; the only effect is a new load.
            loadInterstitialAd();
        }
    }

    private void loadRewardedAd() {
        RewardedAd.load(activity, REWARDED_AD_UNIT_ID, getAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    /**
     * other is echoed back inside the success or failure script call, so the game can tell which
     * reward the video was for.
     */
    public void showRewardedVideoAd(final String other, String placementId) {
        if (rewardedAd != null) {
            Log.d(LOG_TAG, "Will show rewarded video ad.");
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so the next show waits for a new ad.
                    rewardedAd = null;
                    loadRewardedAd();
                }
            });
            // The reward listener reports success; reloading happens separately in the dismissal
            // callback.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    runJavaScript("CAdGlobal.rewardedVideoSuccessCallBack(\"" + other + "\")");
                }
            });
        } else {
            Log.d(LOG_TAG, "Can not show rewarded video ad.");
            // Failure is reported at once, then a load starts so a later request may succeed.
            runJavaScript("CAdGlobal.rewardedVideoFailedCallBack(\"" + other + "\")");
            loadRewardedAd();
        }
    }
}
