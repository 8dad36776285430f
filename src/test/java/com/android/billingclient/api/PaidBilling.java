package com.android.billingclient.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

    /** The user waits in the purchase screen that the activity opened, until it closes and its answer has come. */
    public static void inStore(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no purchase screen was opened", intent);
        } while (intent.getComponent() == null
                || !StorePurchaseActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<StorePurchaseActivity> store = Robolectric.buildActivity(StorePurchaseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("the purchase screen closed", store.get().isFinishing());
        store.pause().stop().destroy();
    }
}
