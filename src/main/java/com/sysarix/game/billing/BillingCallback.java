/*
 * Callback contract BillingManager uses to report loaded SKUs, purchase success and purchase
 * failure.
 */
package com.sysarix.game.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingCallback {
    void onSkuDetailsLoaded(List<SkuDetails> skuDetails);
    void onPaySuccess();
    void onPayFailed();
}
