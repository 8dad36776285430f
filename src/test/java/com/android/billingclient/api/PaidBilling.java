package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Test-only switch of the billing stand-in: from answerPaid on, a purchase flow answers OK with a PURCHASED purchase. */
public final class PaidBilling {

    private PaidBilling() {
    }

    public static Purchase answerPaid(String sku) throws JSONException {
        Purchase purchase = new Purchase(new JSONObject()
                .put("orderId", "GPA.0000-test")
                .put("productId", sku)
                .put("purchaseToken", "token-" + sku)
                .put("purchaseState", 0)
                .toString(), "test-signature");
        BillingClient.testPurchase = purchase;
        return purchase;
    }

    public static void answerNotPaid() {
        BillingClient.testPurchase = null;
    }
}
