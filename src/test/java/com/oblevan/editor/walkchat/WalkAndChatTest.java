package com.oblevan.editor.walkchat;

import static com.oblevan.editor.cleaner.HomeTile.app;
import static com.oblevan.editor.cleaner.HomeTile.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.PaidBilling;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.oblevan.editor.R;
import com.oblevan.editor.cleaner.HomeTile;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;
import com.oblevan.editor.utils.ads2.BillingPopupDialog;
import com.oblevan.editor.walkchat.ui.Wpcamera;

import eu.faircode.netguard.BasicAccessibilityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalkAndChatTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

    @After
    public void tearDown() {
        PaidBilling.answerNotPaid();
        AdsRemovedStore.setAdsRemoved(false);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The locked screen: wait for the reward dialog's button, no ad fills, the failure dialog's "remove ads", the
     * store's purchase screen over the walk & chat screen until it closes; the billing popup it ends in.
     */
    private static Dialog removeAdsFromLockedScreen(ActivityController<Wpcamera> screen) {
        Dialog reward = ShadowDialog.getLatestDialog();
        Button watch = reward.findViewById(R.id.btnedit);
        assertFalse(watch.isEnabled());
        idle(3000);
        watch.performClick();
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        failure.findViewById(R.id.btn_remove_ads_reward_ad_failure_dialog).performClick();
        screen.pause();
        PaidBilling.inStore(screen.get());
        screen.resume();
        idle(100);
        Dialog popup = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BillingPopupDialog) popup = shown;
        }
        assertTrue("the purchase ends in the billing popup", popup != null && popup.isShowing());
        return popup;
    }

    /** Behind the gate: ads removed by a paid purchase (billing set to paid by the test), the tile opened again. */
    private static ActivityController<Wpcamera> unlocked() throws Exception {
        PaidBilling.answerPaid("remove_ads_2");
        Activity home = HomeTile.home();
        removeAdsFromLockedScreen(HomeTile.tapFor(home, R.id.walk_and_chat_lock, Wpcamera.class));
        assertTrue(AdsRemovedStore.getAdsRemoved());
        return HomeTile.tapFor(home, R.id.walk_and_chat_lock, Wpcamera.class);
    }

    /** W1: locked, no rewarded ad fills; "remove ads" ends in the not-paid popup, and the gate shows again. */
    @Test
    public void locked_noAd_removeAdsNotPaid() {
        Dialog popup = removeAdsFromLockedScreen(HomeTile.tapFor(HomeTile.home(), R.id.walk_and_chat_lock, Wpcamera.class));
        assertEquals(app().getString(R.string.payment_unsuccess), text(popup.findViewById(R.id.primary_text)));
        assertFalse(AdsRemovedStore.getAdsRemoved());
        assertFalse(prefs.getBoolean("myVideoRewaredd", false));
        // back from the purchase screen the reward dialog closes the screen again: Enable stays out of reach
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(gate.findViewById(R.id.btnedit) != null);
    }

    /** W2: behind the gate the transparency and the overlay switch are saved. */
    @Test
    public void settings_areSaved() throws Exception {
        ActivityController<Wpcamera> controller = unlocked();
        Wpcamera cam = controller.get();
        SeekBar seek = cam.findViewById(R.id.seekBar);
        seek.setProgress(9);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(0.7f, prefs.getFloat("value_alpha", 0), 0);
        Button send = cam.findViewById(R.id.send);
        send.performClick();
        assertTrue(prefs.getBoolean("overlayCamera", false));
        assertEquals("Disable", send.getText().toString());
        // opened again, the button shows the saved state and its first click turns the overlay off
        send = controller.recreate().get().findViewById(R.id.send);
        assertEquals("Disable", send.getText().toString());
        send.performClick();
        assertFalse(prefs.getBoolean("overlayCamera", true));
    }

    /** The transparency rule: seek bar 0 and 4-6 give 0.5, 1-3 give 0.1, 7-10 give 0.7; the spinner High/Medium/Low. */
    @Test
    public void alphaMapping() throws Exception {
        Wpcamera cam = unlocked().get();
        SeekBar seek = cam.findViewById(R.id.seekBar);
        int[] positions = {2, 0, 10, 5, 3, 7};
        float[] alphas = {0.1f, 0.5f, 0.7f, 0.5f, 0.1f, 0.7f};
        for (int i = 0; i < positions.length; i++) {
            seek.setProgress(positions[i]);
            shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
            assertEquals("position " + positions[i], alphas[i], prefs.getFloat("value_alpha", 0), 0);
        }
        MaterialSpinner spinner = cam.findViewById(R.id.spinner);
        spinner.expand();
        spinner.getListView().performItemClick(null, 1, 1); // the list hides the selected "High": 1 is "Low"
        assertEquals("Low", spinner.getText().toString());
        assertEquals(0.1f, prefs.getFloat("value_alpha", 0), 0);
    }

    /** W3: overlay, then accessibility, then camera, each asked with its dialog, in that order. */
    @Test
    public void permissionChain_asksInOrder() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<Wpcamera> controller = unlocked();
        Wpcamera cam = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_overlay).performClick();
        Intent overlay = shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop();
        shadowOf(cam).receiveResult(overlay, Activity.RESULT_OK, null);
        controller.restart().resume();
        Dialog accessibility = ShadowDialog.getLatestDialog();
        assertEquals("Accessibility permission", text(accessibility.findViewById(R.id.title)));
        accessibility.findViewById(R.id.btn_overlay).performClick();
        Intent settings = shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app(), BasicAccessibilityService.class).flattenToString());
        controller.pause().stop();
        shadowOf(cam).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        Dialog camera = ShadowDialog.getLatestDialog();
        assertTrue(camera.isShowing());
        camera.findViewById(R.id.btn_ok_dialog).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(cam).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static int showing() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) n++;
        return n;
    }

    /** Pause and resume stack no second dialog: neither the locked screen's reward dialog nor the permission sheet. */
    @Test
    public void pauseResume_stacksNoDialog() throws Exception {
        ActivityController<Wpcamera> locked = HomeTile.tapFor(HomeTile.home(), R.id.walk_and_chat_lock, Wpcamera.class);
        int shown = showing();
        locked.pause().resume();
        assertEquals("reward dialog", shown, showing());

        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<Wpcamera> open = unlocked();
        shown = showing();
        open.pause().resume();
        assertEquals("overlay permission sheet", shown, showing());
    }

    private static void installApp(String pkg, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, activity));
    }

    private static AccessibilityEvent windowChange(String pkg, String cls) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(cls);
        return event;
    }

    private BasicAccessibilityService service;

    private List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(android.content.Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private BasicAccessibilityService startService() {
        installApp("com.whatsapp", "com.whatsapp.Main");
        installApp("com.whatsapp.w4b", "com.whatsapp.Main");
        installApp("com.android.chrome", "com.google.android.apps.chrome.Main");
        service = Robolectric.setupService(BasicAccessibilityService.class);
        return service;
    }

    /** W4: WhatsApp in front with the overlay on: a see-through, untouchable overlay at the saved alpha; another app removes it. */
    @Test
    public void overlay_overWhatsApp_atSavedAlpha() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        prefs.edit().putBoolean("overlayCamera", true).putFloat("value_alpha", 0.7f).apply();
        startService().onAccessibilityEvent(windowChange("com.whatsapp", "com.whatsapp.Main"));
        assertEquals(1, overlays().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
        assertEquals(0.7f, params.alpha, 0);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        service.onAccessibilityEvent(windowChange("com.android.chrome", "com.google.android.apps.chrome.Main"));
        assertTrue(overlays().isEmpty());
    }

    /** The overlay rule: only over WhatsApp (or Business) activities, only while on and with the camera granted. */
    @Test
    public void overlay_onlyForWhatsApp_whileOn_withCamera() {
        prefs.edit().putBoolean("overlayCamera", true).apply();
        startService().onAccessibilityEvent(windowChange("com.whatsapp", "com.whatsapp.Main"));
        assertTrue("no camera permission", overlays().isEmpty());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        service.onAccessibilityEvent(windowChange("com.whatsapp.w4b", "com.whatsapp.Main"));
        assertEquals(0.5f, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).alpha, 0);
        // a keyboard or a dialog is no app coming to the front
        service.onAccessibilityEvent(windowChange("com.google.android.inputmethod.latin", "android.inputmethodservice.SoftInputWindow"));
        assertEquals(1, overlays().size());

        prefs.edit().putBoolean("overlayCamera", false).apply();
        assertTrue("switched off on the screen", overlays().isEmpty());
        prefs.edit().putBoolean("overlayCamera", true).apply();
        assertEquals(1, overlays().size());
        service.onDestroy();
        assertTrue(overlays().isEmpty());
    }
}
