// Stand-in for Google Mobile Ads (this class is the stand-in's own): what its app-open, interstitial and rewarded ads
// share. A show is shown at once, earns its reward, if any, and is dismissed.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void play(OnUserEarnedRewardListener rewardListener) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
