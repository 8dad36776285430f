package com.oblevan.editor.utils.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.PaidBilling;
import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.main.ui.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Issue 2: the first commit's BillingManager against the billing stand-in, joined as the app joins it: the launcher
 * connects and asks for the product, and the home screen opened with the "removeAds" action (as the bubble chat sends
 * it) runs the purchase flow and shows the result popup.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Before
    public void setUp() {
        AdsRemovedStore.setAdsRemoved(false);
        PaidBilling.answerNotPaid();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        PaidBilling.answerNotPaid();
    }

    @Test
    public void connect_details_purchaseAnsweredNotPaid_retryAsksAgain() {
        BillingManager billing = BillingManager.getInstance();
        assertEquals("remove_ads_2", billing.skuDetails.getSku());
        assertEquals("inapp", billing.skuDetails.getType());

        MainActivity home = openHomeToRemoveAds();
        List<Dialog> popups = billingPopups();
        assertEquals(1, popups.size());
        Dialog popup = popups.get(0);
        assertEquals(home.getString(R.string.payment_unsuccess),
                ((TextView) popup.findViewById(R.id.primary_text)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.btnOkay).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tryagainwrapper).getVisibility());
        assertFalse(AdsRemovedStore.getAdsRemoved());

        // "Try again" closes the popup and runs the purchase once more: answered not paid again
        popup.findViewById(R.id.tryagain).performClick();
        PaidBilling.inStore(home);
        assertFalse(popup.isShowing());
        assertEquals(2, billingPopups().size());
        assertTrue(billingPopups().get(1).isShowing());
        assertFalse(AdsRemovedStore.getAdsRemoved());
    }

    @Test
    public void purchasePaid_removesAds_andShowsSuccessWithoutRetry() throws Exception {
        PaidBilling.answerPaid("remove_ads_2");

        MainActivity home = openHomeToRemoveAds();
        assertTrue(AdsRemovedStore.getAdsRemoved());
        Dialog popup = billingPopups().get(0);
        assertEquals(home.getString(R.string.payment_success),
                ((TextView) popup.findViewById(R.id.primary_text)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnOkay).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tryagainwrapper).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.proText).getVisibility());
    }

    private static MainActivity openHomeToRemoveAds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("removeAds");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        PaidBilling.inStore(home);
        return home;
    }

    private static List<Dialog> billingPopups() {
        List<Dialog> popups = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BillingPopupDialog) {
                popups.add(dialog);
            }
        }
        return popups;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
