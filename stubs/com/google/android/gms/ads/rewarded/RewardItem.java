// Stand-in for Google Mobile Ads: a rewarded ad's reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
