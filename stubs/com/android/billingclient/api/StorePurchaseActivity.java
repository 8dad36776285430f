// Stand-in for the store's purchase screen, which BillingClient.launchBillingFlow opens over the calling activity
// (there is no store here). It names the product and closes after a moment (or on back); as it closes it answers the
// purchase: not paid, or paid only where code among the tests set BillingClient.testPurchase. The answer reaches the
// client's PurchasesUpdatedListener on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class StorePurchaseActivity extends Activity {
    static final String EXTRA_SKU = "sku";

    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Purchase: " + getIntent().getStringExtra(EXTRA_SKU) + "\n"
                + (BillingClient.testPurchase == null ? "No store here: not paid" : "Paid (test)"));
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500);
    }

    @Override
    public void finish() {
        if (!answered) {
            answered = true;
            BillingClient.answerPurchaseFlow();
        }
        super.finish();
    }
}
