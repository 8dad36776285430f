package com.oblevan.editor.main;

import static com.oblevan.editor.main.AppStart.home;
import static com.oblevan.editor.main.AppStart.idle;
import static com.oblevan.editor.main.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.PaidBilling;
import com.google.android.material.navigation.NavigationView;
import com.oblevan.editor.R;
import com.oblevan.editor.common.ui.CreditsDialog;
import com.oblevan.editor.common.ui.LanguageChangedDialog;
import com.oblevan.editor.common.ui.LanguageDialog;
import com.oblevan.editor.common.ui.ShareAppDialog;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.main.ui.PrivacyPolicieActivity;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;
import com.oblevan.editor.utils.ads2.BillingPopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void setUp() {
        AppStart.freshProcess();
        PaidBilling.answerNotPaid();
    }

    @After
    public void tearDown() {
        PaidBilling.answerNotPaid();
        AppStart.freshProcess();
    }

    private static void menu(MainActivity home, int item) {
        home.findViewById(R.id.more).performClick();
        NavigationView drawer = home.findViewById(R.id.nvView);
        assertTrue(drawer.getMenu().performIdentifierAction(item, 0));
        idle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T latest(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("expected a " + type.getSimpleName() + ", got " + dialog, type.isInstance(dialog));
        return (T) dialog;
    }

    /** S5 remove ads: confirm, the purchase is answered not paid, the popup offers Try again, which asks again. */
    @Test
    public void removeAds_notPaid_tryAgainAsksAgain() {
        MainActivity home = home("Rani");
        menu(home, R.id.remove_ads);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        PaidBilling.inStore(home);
        BillingPopupDialog popup = latest(BillingPopupDialog.class);
        assertEquals(home.getString(R.string.payment_unsuccess), ((TextView) popup.findViewById(R.id.primary_text)).getText().toString());
        popup.findViewById(R.id.tryagain).performClick();
        PaidBilling.inStore(home);
        BillingPopupDialog again = latest(BillingPopupDialog.class);
        assertTrue(again != popup && again.isShowing());
        assertFalse(AdsRemovedStore.getAdsRemoved());
    }

    /** S9: once paid (test only) the home shows the pro label, hides "remove ads" and tiles open without an ad. */
    @Test
    public void paid_showsProLabel_tilesOpenDirectly() throws Exception {
        PaidBilling.answerPaid("remove_ads_2");
        MainActivity home = home("Rani");
        menu(home, R.id.remove_ads);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        PaidBilling.inStore(home);
        assertTrue(AdsRemovedStore.getAdsRemoved());
        assertEquals(View.VISIBLE, home.findViewById(R.id.proText).getVisibility());
        NavigationView drawer = home.findViewById(R.id.nvView);
        assertFalse(drawer.getMenu().findItem(R.id.remove_ads).isVisible());

        MainActivity again = home("Rani");
        assertEquals(View.VISIBLE, again.findViewById(R.id.walk_and_chat).getVisibility());
        again.findViewById(R.id.openwhatsapp).performClick();
        assertEquals("com.oblevan.editor.shakeopen.ui.OpenWpActivity", next(again).getComponent().getClassName());
    }

    /** S5 language: the choice is saved, the home screen comes back in it and says so. */
    @Test
    public void language_switchToIndonesian() {
        MainActivity home = home("Rani");
        menu(home, R.id.language);
        latest(LanguageDialog.class).findViewById(R.id.btn_language_indonesian).performClick();
        idle(100);
        assertEquals("Bahasa Indonesia", home.getSharedPreferences("lagpreff", 0).getString("seletedlangg", null));
        assertEquals("Bahasa Indonesia", AppState.language);
        assertTrue(latest(LanguageChangedDialog.class).isShowing());

        MainActivity shown = home("Rani");
        assertEquals("\uD83D\uDC4B Hai Rani,", ((TextView) shown.findViewById(R.id.title_welcome)).getText().toString());
        assertEquals("\uD83D\uDD25 Anda harus mencoba", ((TextView) shown.findViewById(R.id.you_must_try)).getText().toString());
    }

    /** S5 credits, contact us and privacy policy. */
    @Test
    public void credits_contact_privacy() {
        MainActivity home = home("Rani");
        menu(home, R.id.credits);
        assertTrue(latest(CreditsDialog.class).isShowing());

        menu(home, R.id.contact_us);
        Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        menu(home, R.id.privacy_policy);
        PrivacyPolicieActivity policy = AppStart.follow(home, PrivacyPolicieActivity.class);
        assertEquals("https://appmaker.example/privacy-policy.php",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.privacywebview)).getLastLoadedUrl());
        policy.findViewById(R.id.privacy_back).performClick();
        assertTrue(policy.isFinishing());
        // offline nothing loads, and the loading dialog does not block the screen
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        menu(home, R.id.privacy_policy);
        AppStart.follow(home, PrivacyPolicieActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** S5 share app: WhatsApp gets the app's picture through the file provider, with the share text. */
    @Test
    public void shareApp_toWhatsApp() throws Exception {
        MainActivity home = home("Rani");
        menu(home, R.id.shareApp);
        latest(ShareAppDialog.class).findViewById(R.id.btn_whatsapp).performClick();
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            share = next(home);
        }
        assertNotNull("nothing shared", share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(home.getString(R.string.share_app_content_text), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.oblevan.editor.provider", picture.getAuthority());
        assertTrue(new File(home.getCacheDir(), "Share-WaPunch.png").length() > 0);
    }
}
