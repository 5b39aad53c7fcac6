/*
 * Wraps a Google Play BillingClient in a lazily created singleton and bridges its results to the
 * Cocos JavaScript layer. init stores the context and activity, builds the client with this object
 * as the purchase listener, and on a successful connection calls querySkus. querySkus caches the
 * returned SkuDetails and pushes each SKU's price into JavaScript. launchPurchase can only start a
 * flow after that cache is filled. Purchase results arrive in onPurchasesUpdated, which passes
 * each purchase to handlePurchase and then notifies both JavaScript and the optional
 * BillingCallback.
 */
package com.sysarix.game.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Shared instance created on the first getInstance call; no locking is done around its
     * creation.
     */
    private static BillingManager instance = null;


    /**
     * Set by init; the activity also hosts launchBillingFlow and must be an AppActivity, because
     * runJavaScript casts it.
     */
    public Context context = null;
    public Activity activity = null;

    private BillingClient billingClient;
    /**
     * Null until the SKU query succeeds; while it is null, launchPurchase returns without doing
     * anything.
     */
    private List<SkuDetails> skuDetails;


    /**
     * Optional listener; every notification checks it for null, so it may be set before or after
     * init.
     */
    protected BillingCallback callback;

    public void setCallback(BillingCallback _callback) {
        callback = _callback;
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Must run before launchPurchase or runJavaScript, which use billingClient and activity
     * without null checks; calling it again builds and connects a new client.
     */
    public void init(Context _context, final Activity _activity) {
        context = _context;
        activity = _activity;

        //创建BillingClient，指明购买更新的监听实现
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        //等待谷歌eplay连接，以便开始处理购买
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("SysarixGame", "Code:" + billingResult.getResponseCode());
                Log.d("SysarixGame", "DebugMessage:" + billingResult.getDebugMessage());
                // Only a successful setup triggers the SKU query; any other code leaves skuDetails
                // null, so purchases stay unavailable.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkus();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Posts the script to the Cocos GL thread, where the JavaScript engine is driven, instead of
     * evaluating it on the billing callback's thread.
     */
    public void runJavaScript(final String pcCmd) {
        ((AppActivity) activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(pcCmd);
            }
        });
    }

    public void launchPurchase(String sku) {
        // SKU details are only available once the query has finished
        if (skuDetails == null) {
            return;
        }
        // Linear search over the cached details; a match starts the billing flow, and no match
        // does nothing. Example: sku "coin600" launches only if the query returned an entry with
        // that SKU.
        for (int i = 0; i < skuDetails.size(); i++) {
            SkuDetails details = skuDetails.get(i);
            if (details.getSku().equals(sku)) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(details)
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            }
        }
    }

    public void querySkus() {
        //查询商品详情
        List<String> skuList = new ArrayList<>();
        // Product IDs queried as in-app items; a store product whose ID is not listed here never
        // reaches the cache, so launchPurchase can never find it.
        skuList.add("coin200");
        skuList.add("coin600");
        skuList.add("coin2000");
        skuList.add("coin4500");
        skuList.add("specialpacks001");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Replaces the cache with the list exactly as returned, which holds only the
                    // SKUs the store knows and may be shorter than the five requested.
                    skuDetails = skuDetailsList;
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails details = skuDetailsList.get(i);
                        // Produces a call such as CPayGlobal.querySkuDetailByKey("coin200","...")
                        // with the store's formatted price string placed between the second pair
                        // of double quotes.
                        runJavaScript("CPayGlobal.querySkuDetailByKey(\"" + details.getSku() + "\",\"" + details.getPrice() + "\")");
                    }
                    if (callback != null) {
                        callback.onSkuDetailsLoaded(skuDetails);
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("SysarixGame", "onPurchasesUpdated " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());


        // 处理购买情况

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Every purchase in the batch is processed first; success is then reported once for
            // the whole batch, not once per purchase.
            for (Purchase purchase : purchases) {
                // 处理消耗品或者非消耗品的购买逻辑
                handlePurchase(purchase);
            }
            runJavaScript("CPayGlobal.paySuccessCallBack()");
            if (callback != null) {
                callback.onPaySuccess();
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 处理用户取消购买的情况
            runJavaScript("CPayGlobal.payFailedCallBack()");
            // Cancellation gets the same JavaScript call and callback as the other failures below,
            // so only the log line above shows which response code occurred.
            if (callback != null) {
                callback.onPayFailed();
            }
        } else {
            // 处理其他的购买失败情况
            runJavaScript("CPayGlobal.payFailedCallBack()");
            if (callback != null) {
                callback.onPayFailed();
            }
        }
    }

    /**
     * Handles only purchases in the PURCHASED state, so pending ones are skipped. An
     * unacknowledged purchase is acknowledged, and every handled purchase is then consumed so the
     * same product can be bought again.
     */
    public void handlePurchase(Purchase purchase) {
        // 首先检查是否是购买成功的订单
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // 对于非消耗品的购买，必须进行确认
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            }

            // 对购买的商品进行消耗操作
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.consumeAsync(consumeParams, consumeListener);

        }
    }


    /**
     * Receives acknowledgement results; the result is not inspected.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };


    /**
     * Receives consume results; even an OK result triggers no further action, because the success
     * notification is sent from onPurchasesUpdated.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            }
        }
    };


}
