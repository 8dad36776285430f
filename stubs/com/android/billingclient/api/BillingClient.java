// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 4.x, not served). There is no store here:
// it connects at once, returns the details of the requested products (built from the request: id and type only),
// and opens its own purchase screen (StorePurchaseActivity) for every purchase flow, which answers not paid
// (USER_CANCELED, no purchase) as it closes. Every answer comes on the main looper, as the real client's do.
// Only code among the tests can make it answer paid (see testPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";

    /** Set only by test code (same package, src/test): when not null, a purchase flow answers OK with this purchase. */
    static Purchase testPurchase;

    /** The listener of the client whose purchase screen is open. */
    private static PurchasesUpdatedListener flowListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!connected) {
            postSkuDetails(listener, new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .toString()));
            }
        } catch (JSONException e) {
            postSkuDetails(listener, new BillingResult(BillingResponseCode.ERROR, e.getMessage()), null);
            return;
        }
        postSkuDetails(listener, new BillingResult(BillingResponseCode.OK, ""), details);
    }

    private void postSkuDetails(final SkuDetailsResponseListener listener, final BillingResult result,
                                final List<SkuDetails> details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        String sku = params.getSkuDetails().getSku();
        Log.d(TAG, "purchase flow for " + sku + ": opens the stand-in purchase screen");
        flowListener = purchasesUpdatedListener;
        activity.startActivity(new Intent(activity, StorePurchaseActivity.class)
                .putExtra(StorePurchaseActivity.EXTRA_SKU, sku));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The purchase screen's answer as it closes, to the client that opened it, on the main looper. */
    static void answerPurchaseFlow() {
        final PurchasesUpdatedListener listener = flowListener;
        final Purchase paid = testPurchase;
        flowListener = null;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid == null) {
                    listener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED, "No purchase was made"), null);
                } else {
                    listener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(paid));
                }
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = connected
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}
