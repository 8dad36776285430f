/*
 * Wraps a Play Billing client in a lazily created singleton that is also the client's purchase and
 * connection listener. connect builds the client with pending purchases enabled and starts the
 * connection. Setup and disconnect callbacks go to the BillingSetupListener passed to connect, and
 * purchase updates go to the PurchasesListener set separately. querySkuDetails asynchronously
 * fills skuDetails for one in-app product, which launchPurchaseFlow needs to start the purchase
 * screen. The needed order is connect, then querySkuDetails once setup succeeds, then
 * launchPurchaseFlow.
 */
package com.oblevan.editor.utils.ads2;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String logTag = "b";
    /**
     * The client and setup listener are static, so each connect call replaces the ones used by any
     * earlier call.
     */
    private static BillingManager instance = null;
    private static BillingClient billingClient;
    private static BillingSetupListener billingListener;
    public SkuDetails skuDetails;
    private PurchasesListener purchasesListener;

    private BillingManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            Log.d(logTag, "Creating a new instance");
            instance = new BillingManager();
        } else {
            Log.d(logTag, "Returning active instance");
        }
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Forwards directly, so setPurchasesListener must have been called before any purchase
        // update arrives.
        purchasesListener.onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(logTag, "BillingClient Setup Result - " + billingResult);
        billingListener.onSetupFinished(billingResult);
    }

    @Override
    public void onBillingServiceDisconnected() {
        billingListener.onServiceDisconnected();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void querySkuDetails() {
        final List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads_2");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The type "inapp" limits the query to one-time products rather than subscriptions.
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // When the list is null, skuDetails keeps its previous value, which may still be
                // null.
                if (list != null) {
                    // the last returned entry is kept for the purchase flow
                    for (final SkuDetails sku : list) {
                        Log.d(logTag, "Sku Details - " + sku.getSku());
                        skuDetails = sku;
                    }
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity activity) {
        try {
            // Uses whatever skuDetails holds at call time; any exception while building or
            // launching is only printed, so the caller gets no error signal.
            final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            BillingResult launchBillingFlowResponse = billingClient.launchBillingFlow(activity, flowParams);

            Log.d(logTag, "launchBillingFlowResponse - " + launchBillingFlowResponse.getDebugMessage());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPurchasesListener(PurchasesListener listener) {
        purchasesListener = listener;
    }

    public void connect(Activity activity, BillingSetupListener billingSetupListener) {
        billingListener = billingSetupListener;

        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The outcome arrives later through onBillingSetupFinished or onBillingServiceDisconnected
        // on this object.
        billingClient.startConnection(this);
    }

    public interface PurchasesListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface BillingSetupListener {
        void onSetupFinished(BillingResult billingResult);

        void onServiceDisconnected();
    }
}
