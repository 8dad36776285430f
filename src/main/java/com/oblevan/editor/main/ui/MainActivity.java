/*
 * Home screen of the app: it lays out feature tiles, counts how often each tile is opened, and on
 * the next creation moves the three most-opened tiles into the top "must try" grid. onCreate wires
 * everything in a fixed order, and setupWelcomeText must run before any code that reads
 * featurePrefs, because that method is where featurePrefs is assigned. Several preference files
 * hold the shared state: featurePrefs keeps counters, "dark_mode" and "user_name"; defaultPrefs
 * keeps rating, ad-prompt and install flags; permissionPrefs keeps permission flags. Removing ads
 * runs from ConfirmDialog to onConfirm, then BillingManager, then onPurchasesUpdated, then
 * updateProVisibility. PermissionThread waits on its own monitor until onActivityResult notifies
 * it.
 */
package com.oblevan.editor.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.oblevan.editor.MyApplication;
import com.oblevan.editor.R;
import com.oblevan.editor.asciiface.ui.asciiActivity;
import com.oblevan.editor.bubblechat.whatsbubble.activities.MenuActivity;
import com.oblevan.editor.cleaner.ui.WpCleaner;
import com.oblevan.editor.common.ui.ConfirmDialog;
import com.oblevan.editor.common.ui.CreditsDialog;
import com.oblevan.editor.common.ui.LanguageChangedDialog;
import com.oblevan.editor.common.ui.LanguageDialog;
import com.oblevan.editor.common.ui.OverlayPermissionMonitor;
import com.oblevan.editor.common.ui.ShareAppDialog;
import com.oblevan.editor.photoeditor.ui.PhotoEditorOverviewActivity;
import com.oblevan.editor.shakeopen.ui.OpenWpActivity;
import com.oblevan.editor.statussaver.ui.HomeTab;
import com.oblevan.editor.statussaver.util.HomeState;
import com.oblevan.editor.textemoji.EmojiActivity;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ScreenMetrics;
import com.oblevan.editor.utils.ads.InterstitialAdHandler;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;
import com.oblevan.editor.utils.ads2.BillingManager;
import com.oblevan.editor.utils.ads2.BillingPopupDialog;
import com.oblevan.editor.walkchat.ui.Wpcamera;

import eu.faircode.netguard.ActivityMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.prefs.store.EditorPrefs;
import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback,

        BillingManager.PurchasesListener, NavigationView.OnNavigationItemSelectedListener, BillingPopupDialog.RetryListener,
        ConfirmDialog.ConfirmListener {
    /**
     * Status folders of the business and the regular messaging app under the shared Android/media
     * tree, built once when the class loads. On Android 11 and later, onCreate counts an app as
     * present only when its folder here exists.
     */
    private static final File businessStatusDir;
    private static final File whatsappStatusDir;

    static {
        // The path is the external storage root followed by Android/media/<package>/<app
        // folder>/Media/.Statuses. The leading dot makes .Statuses a hidden folder.
        businessStatusDir = new File(Environment.getExternalStorageDirectory().
                toString() + File.separator + "Android/media" + "/" + "com.whatsapp.w4b" + "/" + "WhatsApp Business" + "/Media/.Statuses");
        whatsappStatusDir = new File(Environment.getExternalStorageDirectory().
                toString() + File.separator + "Android/media" + "/" + "com.whatsapp" + "/" + "WhatsApp" + "/Media/.Statuses");
    }

    /**
     * Public and static. The status saver tile resets it to 0 just before it opens HomeTab.
     */
    public static int selectedPosition;
    /**
     * These headings are static, so they point at the views of whichever MainActivity instance
     * last ran onCreate. arrangeMostUsedFeatures rewrites mustTryText when it promotes tiles.
     */
    public static TextView mustTryText;
    public static TextView alsoCheckoutText;
    public static TextView moreFeaturesText;
    /**
     * Static pair swapped by onRewardEarned. onCreate must have bound both views before that
     * static method runs.
     */
    static ImageView walkAndChatLock;
    static ImageView walkAndChatIcon;
    MyApplication myApplication;
    /**
     * Three interstitial handlers. Each is preloaded with the screen it opens after its ad, and
     * both onCreate and onResume rebuild all three.
     */
    InterstitialAdHandler pauseAds;
    InterstitialAdHandler openWpAds;
    InterstitialAdHandler bubbleAds;
    /**
     * First edits langPrefs, then onCreate points it at permissionPrefs. The auto-start dialog
     * writes through it, so its "autofirst" flag lands in the "request_permissions" file.
     */
    Editor prefsEditor;
    boolean hasWhatsapp;
    FirebaseUser currentUser;
    ActionBarDrawerToggle drawerToggle;
    ConfirmDialog removeAdsDialog;
    LanguageDialog languageDialog;
    TextView proLabel;
    SharedPreferences langPrefs;
    SharedPreferences defaultPrefs;
    boolean rateAppGiven;
    /**
     * Mirrors the stored "counterForRate" value, which defaults to 1. showRateDialogIfNeeded shows
     * the rating dialog only on even values.
     */
    int rateCounter = 1;
    boolean cameraGranted;
    boolean overlayGranted;
    AppEventsLogger analyticsLogger;
    ActionBar actionBar;
    /**
     * Created by onActivityResult on result code 1234 when none exists, and set back to null by
     * the thread when its run finishes. Null means no camera/overlay sequence is in progress.
     */
    PermissionThread cameraPermissionThread = null;
    ShareAppDialog shareDialog;
    /**
     * Created by onActivityResult on result code 12345 when null, then notified under its own
     * monitor in that same method.
     */
    OverlayPermissionMonitor overlayPermissionWaiter = null;
    Dialog autoStartDialog = null;
    /**
     * Set to this activity partway through onCreate. Dialog builders, toasts and the rating link
     * use it, so nothing that runs earlier in onCreate may read it.
     */
    protected Context appContext;
    /**
     * Keys of the per-feature open counters in featurePrefs. arrangeMostUsedFeatures reads them in
     * this exact order, and that order must match its featureViews array index by index.
     */
    private final String walkAndChatKey = "walk_and_chat";
    private final String msgUnsavedKey = "msg_unsaved_number";
    private final String shakeShortcutKey = "shake_shortcut";
    private final String pausePlayKey = "pause_play";
    private final String bubbleChatKey = "bubble_chat";
    private final String cleanerKey = "cleaner_for_whatsapp";
    private final String statusSaverKey = "status_saver";
    private final String photoEditorKey = "photo_editor";
    private final String textToEmojiKey = "text_to_emoji";
    private final String asciiFacesKey = "ascii_faces";
    private ImageView photoEditorButton;
    private FirebaseAuth firebaseAuth;
    /**
     * File path to delete when a started activity returns RESULT_CANCELED. onActivityResult clears
     * it after deleting.
     */
    private String pendingFilePath;
    /**
     * Storage permissions still to ask for, computed once in onCreate by filterNeededPermissions.
     */
    private ArrayList<String> pendingPermissions;
    /**
     * The "request_permissions" file. It holds one flag per permission (missing means true, so the
     * permission may be requested) plus the "autofirst" flag of the auto-start dialog.
     */
    private SharedPreferences permissionPrefs;
    private BillingManager billingHelper;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Storage permissions that onCreate asks for on Android 6 and later, minus any already granted
     * or flagged off in permissionPrefs.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String tag = MainActivity.class.getSimpleName();
    /**
     * File named after the app_name string resource. It holds the feature counters, "dark_mode"
     * and "user_name", and it is assigned inside setupWelcomeText.
     */
    private SharedPreferences featurePrefs;
    /**
     * The "ad" file. onCreate writes 0 to its "show_time" entry on every creation of this
     * activity.
     */
    private SharedPreferences adPrefs;

    /**
     * Hides the walk-and-chat lock and shows its icon. It works without an instance because both
     * views are static fields bound in onCreate.
     */
    public static void onRewardEarned() {
        walkAndChatLock.setVisibility(View.GONE);
        walkAndChatIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the file existed and File.delete succeeded. A missing file returns
     * false, and so does a null path: new File(null) throws NullPointerException, which is caught
     * here.
     */
    public static boolean deleteFileAtPath(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        } catch (NullPointerException ex) {
        }
        return false;
    }

    /**
     * Walks every installed application and returns true as soon as one has the business package
     * name. The cost grows with the number of installed apps.
     */
    private boolean isWhatsAppBusinessInstalled() {
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages)
            if (packageInfo.packageName.equals("com.whatsapp.w4b"))
                return true;
        return false;
    }

    /**
     * Same scan as isWhatsAppBusinessInstalled, but it looks for the regular package name.
     */
    private boolean isWhatsAppInstalled() {
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages)
            if (packageInfo.packageName.equals("com.whatsapp"))
                return true;
        return false;
    }

    /**
     * Repaints fixed views for dark or light mode: the shuffle button tint, thirteen caption
     * texts, the moon icon, the status bar, the page background and the follow row. onCreate calls
     * it only when dark mode was saved, because the layout already starts light; toggleDarkMode
     * calls it on every tap.
     */
    private void applyThemeMode(boolean isDarkModeOn) {
        ImageView darkModeImageView = (ImageView) findViewById(R.id.dark_mode);
        FrameLayout parentLayout = (FrameLayout) findViewById(R.id.parent_layout);
        LinearLayout instaLayout = (LinearLayout) findViewById(R.id.follow_us_on_insta_layout);

        // setStatusBarColor below only takes effect with system-bar background drawing on and
        // translucent status off, so the window flags are changed first.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isDarkModeOn) {
            ((FloatingActionButton) findViewById(R.id.shuffle)).setBackgroundTintList((ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimaryDarkMode)));
            ((TextView) findViewById(R.id.txt_walk_chat)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_send_message)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_shake)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_pause_play)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_bubble_chat)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_cleaner)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_emoji)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_status_saver)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_photo_editor)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_ascii)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_splitter)).setTextColor(Color.parseColor("white"));
            ((TextView) findViewById(R.id.txt_rell_txt)).setTextColor(Color.parseColor("white"));
            // The light moon icon marks dark mode as on. toggleDarkMode sets the same drawable
            // again after calling this method.
            darkModeImageView.setImageResource(R.drawable.ic_moon_light);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkMode));
            parentLayout.setBackgroundResource(R.drawable.homepage_dark);
            instaLayout.setBackgroundColor(Color.parseColor("#ACACAC"));
        } else {
            ((FloatingActionButton) findViewById(R.id.shuffle)).setBackgroundTintList((ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary)));
            ((TextView) findViewById(R.id.txt_walk_chat)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_send_message)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_shake)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_pause_play)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_bubble_chat)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_cleaner)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_emoji)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_status_saver)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_photo_editor)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_ascii)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_splitter)).setTextColor(Color.parseColor("black"));
            ((TextView) findViewById(R.id.txt_rell_txt)).setTextColor(Color.parseColor("black"));
            darkModeImageView.setImageResource(R.drawable.ic_moon);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            parentLayout.setBackgroundResource(R.drawable.homepage);
            instaLayout.setBackgroundColor(Color.parseColor("#F6F9FE"));
        }
    }

    public final File getBusinessStatusDir() {
        return businessStatusDir;
    }

    public final File getWhatsappStatusDir() {
        return whatsappStatusDir;
    }

    /**
     * Billing callback, registered through setPurchasesListener in onConfirm and onRetry. Response
     * code 0 (OK) with a non-null list acknowledges every purchase and, for purchased ones, stores
     * the ads-removed data. Code 1 (user cancelled) and every other code show the same failure
     * popup, with a retry button.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == 0 && purchases != null) {

            for (Purchase purchase : purchases) {
                Log.d(tag, "Purchased ORDER ID - " + purchase.getOrderId());
                // Each purchase is acknowledged whatever its state, and the acknowledgement result
                // is not inspected.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                billingHelper.getBillingClient().acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                            }
                        });
                // 1 = purchased
                if (purchase.getPurchaseState() == 1) {
                    // These stored values are what AdsRemovedStore.getAdsRemoved reports later.
                    // onCreate reads that flag to skip ad loading, the remove-ads prompts and the
                    // walk-and-chat lock.
                    AdsRemovedStore.setAdsRemoved(true);
                    AdsRemovedStore.setDeviceId("google");
                    AdsRemovedStore.setReceiptData(purchase.getPurchaseToken());
                    AdsRemovedStore.setAccountId(purchase.getOriginalJson());

                    // Start Popup to give feedback to the user
                    new BillingPopupDialog(this, R.drawable.checked, R.string.payment_success).show();

                    // Runs after the store is updated, so the pro label becomes visible and the
                    // remove-ads drawer item is hidden.
                    updateProVisibility();
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            BillingPopupDialog popup = new BillingPopupDialog(this, R.drawable.x_mark,
                    R.string.payment_unsuccess);
            // With retry enabled, the popup calls onRetry, which registers this listener again and
            // relaunches the purchase flow.
            popup.configureRetry(true, this);
            popup.show();
        } else {
            // Handle any other error codes.
            BillingPopupDialog popup = new BillingPopupDialog(this, R.drawable.x_mark,
                    R.string.payment_unsuccess);
            popup.configureRetry(true, this);
            popup.show();
        }
    }

    /**
     * Drawer items share their handling with the options menu through onOptionsItemSelected. The
     * drawer is then closed, and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        onOptionsItemSelected(item);
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Dispatches on resultCode, not requestCode, for the values 1234 and 12345. Each of those
     * values wakes a waiter by calling notify inside a block synchronized on that waiter.
     * requestCode 1000 only refreshes overlayGranted.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1234) {
            // On Android 6 and later, a missing thread is created and started before it is
            // notified. overlayGranted is refreshed so the thread sees the current state once it
            // wakes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraPermissionThread == null) {
                cameraPermissionThread = new PermissionThread(this);
                cameraPermissionThread.start();
            }
            overlayGranted = hasOverlayPermission();
            // PermissionThread.run is synchronized and calls wait() on the thread object. Holding
            // the same monitor here is required for notify; without it, notify throws
            // IllegalMonitorStateException.
            synchronized (cameraPermissionThread) {
                cameraPermissionThread.notify();
            }
        }
        if (resultCode == 12345) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && overlayPermissionWaiter == null)
                overlayPermissionWaiter = new OverlayPermissionMonitor(this);
            overlayGranted = hasOverlayPermission();
            // Same handshake for the overlay monitor: notify must be called while holding its
            // monitor.
            synchronized (overlayPermissionWaiter) {
                overlayPermissionWaiter.notify();
            }
        }

        // A cancelled result removes the pending file, and the path is cleared so a later
        // cancellation doesn't try to delete it again.
        if (resultCode == RESULT_CANCELED && pendingFilePath != null) {
            deleteFileAtPath(pendingFilePath);
            pendingFilePath = null;
        }
        Log.v("App", "OnActivity Result.");
        if (requestCode == 1000) {
            // Stores the fresh permission state in overlayGranted and tests it in the same
            // expression. Only logging depends on the outcome.
            if (overlayGranted = hasOverlayPermission()) {
                Log.v("App", "true");
            } else {
                Log.v("App", "false");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity. Pressing back here therefore leaves the app instead of returning to
        // earlier screens.
        finishAffinity();
    }

    /**
     * setupPhotoEditorButton attaches this shared listener only to the photo editor button. It
     * bumps that feature's counter, logs an event and calls openPhotoEditor.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_editor:
                final Editor editor = featurePrefs.edit();
                // Read-increment-write on the stored counter: a count of 4 becomes 5. The new
                // counts only take effect on the next onCreate, when arrangeMostUsedFeatures reads
                // them.
                editor.putInt(photoEditorKey, featurePrefs.getInt(photoEditorKey, 0) + 1);
                editor.apply();
                analyticsLogger.logEvent("Sqaure Photo");
                openPhotoEditor();
                break;
        }
    }

    /**
     * Called from the share dialog buttons. The image is decoded and written on a new
     * single-thread executor, and the share intent is started back on the main thread through the
     * main-looper handler. The dialog is dismissed at once, before the share starts.
     */
    public void onClickSocialMedia(View view) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> shareWpPunchImage(handler, view));

        shareDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Display metrics are recorded before super.onCreate, so they are ready before the layout
        // inflates below.
        ScreenMetrics.updateDisplayMetrics(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each handler preloads an ad together with the screen it opens: pause/play, the app
        // shortcut and the bubble chat menu. The click handlers later call showAdOrStartIntent on
        // the same instances.
        pauseAds = new InterstitialAdHandler(this, this);
        pauseAds.loadAndStartIntent(this, new Intent(getApplicationContext(), ActivityMain.class));
        openWpAds = new InterstitialAdHandler(this, this);
        openWpAds.loadAndStartIntent(this, new Intent(getApplicationContext(), OpenWpActivity.class));
        bubbleAds = new InterstitialAdHandler(this, this);
        bubbleAds.loadAndStartIntent(this, new Intent(getApplicationContext(), MenuActivity.class));
        adPrefs = getSharedPreferences("ad", MODE_PRIVATE);
        // "show_time" in the "ad" file is reset to 0 each time this activity is created.
        adPrefs.edit().putInt("show_time", 0).apply();

        // The shared ad manager preloads only when it exists and ads have not been bought off.
        if (MyApplication.adManager != null) {
            if (!AdsRemovedStore.getAdsRemoved()) {
                MyApplication.adManager.loadAd();
            }
        }
        // default tab for HomeTab
        HomeState.homeTabIndex = 0;
        myApplication = MyApplication.getInstance();
        analyticsLogger = AppEventsLogger.newLogger(this);
        proLabel = findViewById(R.id.proText);
        // The chosen language is stored under "seletedlangg" in "lagpreff", defaulting to
        // "English". AppState.language then selects between the hard-coded Indonesian and English
        // texts throughout this class.
        langPrefs = getApplicationContext().getSharedPreferences("lagpreff", MODE_PRIVATE);
        prefsEditor = langPrefs.edit();

        AppState.language = langPrefs.getString("seletedlangg", "English");

        // A pending language change shows its dialog once, then the flag is cleared so recreation
        // doesn't show it again.
        if (AppState.isLoading) {
            new LanguageChangedDialog(this).show();
            AppState.isLoading = false;
        }
        mustTryText = (TextView) findViewById(R.id.you_must_try);
        alsoCheckoutText = (TextView) findViewById(R.id.also_checkout_text);
        moreFeaturesText = (TextView) findViewById(R.id.more_features);
        // Only "Bahasa Indonesia" gets translated headings. Every other stored value falls back to
        // English.
        if (AppState.language.equals("Bahasa Indonesia")) {
            mustTryText.setText("\uD83D\uDD25 Anda harus mencoba");
            alsoCheckoutText.setText("\uD83D\uDCAF Lihat juga");
            moreFeaturesText.setText("\uD83C\uDF1F lebih banyak fitur");
        } else {
            mustTryText.setText("\uD83D\uDD25 You must try");
            alsoCheckoutText.setText("\uD83D\uDCAF Also Check out");
            moreFeaturesText.setText("\uD83C\uDF1F more features");
        }

        // defaultPrefs has to be assigned before showRateDialogIfNeeded, which reads it
        // immediately.
        defaultPrefs =  PreferenceManager.getDefaultSharedPreferences(this);

        showRateDialogIfNeeded();

        // Besides setting the greeting, this call assigns featurePrefs. The counter clicks,
        // arrangeMostUsedFeatures and the dark-mode read below all depend on it having run first.
        setupWelcomeText();

        billingHelper = BillingManager.getInstance();

        // Install flags stored under "whatsappbusiness" and "whatsapponly" for code that reads
        // defaultPrefs.
        defaultPrefs.edit().putBoolean("whatsappbusiness", isWhatsAppBusinessInstalled()).apply();
        defaultPrefs.edit().putBoolean("whatsapponly", isWhatsAppInstalled()).apply();

        // On Android 11 and later each flag is recomputed: it is true only when the app is
        // installed and its status folder exists. An installed app without the folder is stored as
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getBusinessStatusDir().exists())
                defaultPrefs.edit().putBoolean("whatsappbusiness", isWhatsAppBusinessInstalled()).apply();
            else
                defaultPrefs.edit().putBoolean("whatsappbusiness", false).apply();

            if (getWhatsappStatusDir().exists())
                defaultPrefs.edit().putBoolean("whatsapponly", isWhatsAppInstalled()).apply();
            else
                defaultPrefs.edit().putBoolean("whatsapponly", false).apply();
        }

        firebaseAuth = FirebaseAuth.getInstance();
        // Only the signed-in user's uid is used, and only for the log line below. A null user is
        // logged as "null".
        currentUser = firebaseAuth.getCurrentUser();

        // Flips "isFirstRun" in the "PREFERENCE" file to false on the first creation; later
        // creations leave it unchanged.
        markFirstRunDone();
        Log.d(tag, "Current User - " + ((currentUser != null) ? currentUser.getUid() : "null"));

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        GoogleSignIn.getClient(this, gso);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is built without a toolbar and with 0 for both description resources. The
        // "more" image and the showcase open the drawer directly instead.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0);
        navigationView = (NavigationView) findViewById(R.id.nvView);

        // Must run after navigationView is found, because updateProVisibility reads its menu.
        updateProVisibility();

        navigationView.setNavigationItemSelectedListener(this);
        // Confirming calls onConfirm, which starts the purchase flow. Its texts are set in the
        // current language right after.
        removeAdsDialog = new ConfirmDialog(this, this);
        if (AppState.language.equals("Bahasa Indonesia")) {
            removeAdsDialog.setMessage("Iklan Benci? Jadilah pengguna \uD83D\uDE0EChamp kami dan nikmati pengalaman iklan gratis seumur hidup dengan sedikit biaya. Semua iklan akan dihapus dari aplikasi ini segera setelah pembayaran.");
            removeAdsDialog.setConfirmLabel("Hapus iklan sekarang");
            removeAdsDialog.setCancelLabel("Tidak sekarang, mungkin nanti");
        } else {
            removeAdsDialog.setMessage("Hate Ads? Be our \uD83D\uDE0EChamp user and enjoy ads free experience for lifetime at a small fee. All ads will be removed from this app immediately after the payment.");
            removeAdsDialog.setConfirmLabel("Remove ads now");
            removeAdsDialog.setCancelLabel("Not now, maybe later");
        }

        // After a language is picked, setupWelcomeText runs again, so the greeting and pro label
        // are redrawn in the new language.
        languageDialog = new LanguageDialog(this, this, this);
        languageDialog.setLanguageListener(new LanguageDialog.LanguageListener() {
            @Override
            public void onLanguageSelected(String language) {
                Log.d(tag, "onLanguageSwitch called");
                setupWelcomeText();
            }
        });

        final ScrollView scrollView = (ScrollView) findViewById(R.id.scoll_view);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child holds the content. diff is its height minus the visible bottom
                // (viewport height plus scrollY), which is the distance in pixels left to scroll.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Example: content 3000, viewport 1800, scrollY 900 gives diff 300, which is at
                // most 311, so the shuffle button is hidden. At scrollY 800, diff is 400 and the
                // button shows.
                int diff = (view.getHeight() - (scrollView.getHeight() + scrollView.getScrollY()));
                Log.d(tag, "Scroll changed: " + diff);

                // Hide the shuffle button near the bottom of the page
                if (diff <= 311) {
                    ((FloatingActionButton) findViewById(R.id.shuffle)).setVisibility(View.GONE);
                } else {
                    ((FloatingActionButton) findViewById(R.id.shuffle)).setVisibility(View.VISIBLE);
                }
            }
        });

        // Schedules the remove-ads prompt while ads are active. The first launch waits 40000 ms,
        // the second waits 5000 ms, and every later launch waits a random delay, because the third
        // flag is read but never set false here.
        Handler handler = new Handler();
        if (!AdsRemovedStore.getAdsRemoved()) {
            // Each one-time flag is cleared before the prompt is posted, so a launch that closes
            // early still counts as used.
            if (defaultPrefs.getBoolean("adsRemoveFirstTime", true)) {
                final SharedPreferences.Editor editor = defaultPrefs.edit();
                editor.putBoolean("adsRemoveFirstTime", false);
                editor.apply();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // show() is wrapped in try because the runnable may fire after the
                            // activity has gone.
                            removeAdsDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 40000);
            } else if (defaultPrefs.getBoolean("adsRemoveSecondTime", true)) {
                final SharedPreferences.Editor editor = defaultPrefs.edit();
                editor.putBoolean("adsRemoveSecondTime", false);
                editor.apply();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            removeAdsDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5000);
            } else if (defaultPrefs.getBoolean("adsRemoveThirdTime", true)) {

                Runnable mShowAd = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            removeAdsDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                Random rand = new Random();
                // nextInt(59001) returns 0 to 59000, so the delay ranges from 1000 to 60000 ms
                // inclusive. For example, a draw of 12000 gives 13000 ms.
                int randomValue = 1000 + rand.nextInt((60000 - 1000) + 1);
                Log.d(tag, "Third time value " + randomValue);
                handler.postDelayed(mShowAd, randomValue);
            }
        }

        // The string is fetched and its value discarded.
        getResources().getString(R.string.int_id);
        final ImageView more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        // faces

        final ImageView faces = (ImageView) findViewById(R.id.asciiface);

        // Each tile below follows the same pattern: bump its counter key in featurePrefs,
        // optionally log an analytics event, then start its screen.
        faces.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(asciiFacesKey, featurePrefs.getInt(asciiFacesKey, 0) + 1);
                editor.apply();
                analyticsLogger.logEvent("Ascii Facesssssssssssssssssssssss");

                Intent i = new Intent(getApplicationContext(), asciiActivity.class);

                startActivity(i);

            }
        });
        // open whatsapp shortcut
        final ImageView openWhatsapp = (ImageView) findViewById(R.id.openwhatsapp);
        // Goes through openWpAds, so a loaded interstitial may appear before OpenWpActivity
        // starts.
        openWhatsapp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(shakeShortcutKey, featurePrefs.getInt(shakeShortcutKey, 0) + 1);
                editor.apply();
                analyticsLogger.logEvent("Whatsapp Shortcut");
                openWpAds.showAdOrStartIntent(new Intent(getApplicationContext(), OpenWpActivity.class));
            }
        });

        // bubble chat
        final ImageView bubble = (ImageView) findViewById(R.id.whatsbubble_new_look);
        // "bubbletriedfirsttime" defaults to true, which shows the pressed "new look" image. The
        // normal selector appears only after that flag has been set to false.
        if (!defaultPrefs.getBoolean("bubbletriedfirsttime", true)) {
            bubble.setImageResource(R.drawable.wp_bubble_selector);
        } else {
            bubble.setImageResource(R.drawable.wp_bubble_new_look_pressed);
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The ad or screen is started first, and the counter is bumped afterwards in the
                // same click.
                bubbleAds.showAdOrStartIntent(new Intent(getApplicationContext(), MenuActivity.class));
                Editor editor = featurePrefs.edit();
                editor.putInt(bubbleChatKey, featurePrefs.getInt(bubbleChatKey, 0) + 1);
                editor.apply();
                analyticsLogger.logEvent("Bubble");
            }
        });
        walkAndChatLock = (ImageView) findViewById(R.id.walk_and_chat_lock);
        walkAndChatIcon = (ImageView) findViewById(R.id.walk_and_chat);
        // The lock shows only while ads are active and "myVideoRewaredd" is false. Buying ad
        // removal or a stored reward shows the icon instead.
        if (!AdsRemovedStore.getAdsRemoved()) {
            if (!defaultPrefs.getBoolean("myVideoRewaredd", false)) {
                walkAndChatLock.setVisibility(View.VISIBLE);
                walkAndChatIcon.setVisibility(View.GONE);
            } else {
                walkAndChatLock.setVisibility(View.GONE);
                walkAndChatIcon.setVisibility(View.VISIBLE);
            }
        } else {
            walkAndChatLock.setVisibility(View.GONE);
            walkAndChatIcon.setVisibility(View.VISIBLE);
        }

        // Both the icon and the lock start Wpcamera and bump the same counter, so the lock doesn't
        // block the feature from this screen.
        walkAndChatIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Editor editor = featurePrefs.edit();
                editor.putInt(walkAndChatKey, featurePrefs.getInt(walkAndChatKey, 0) + 1);
                editor.apply();

                Intent i = new Intent(getApplicationContext(), Wpcamera.class);
                startActivity(i);
            }
        });
        walkAndChatLock.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Editor editor = featurePrefs.edit();
                editor.putInt(walkAndChatKey, featurePrefs.getInt(walkAndChatKey, 0) + 1);
                editor.apply();

                Intent i = new Intent(getApplicationContext(), Wpcamera.class);
                startActivity(i);
            }
        });
        // The action bar is hidden, and the drawer is reached from the "more" image at the end of
        // the layout.
        actionBar = getSupportActionBar();
        actionBar.hide();

        // From here on, dialogs, toasts and the rating link can use appContext.
        appContext = this;
        setupPhotoEditorButton();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //for request permission dialog
        permissionPrefs = getApplicationContext().getSharedPreferences("request_permissions", MODE_PRIVATE);
        // prefsEditor now edits the "request_permissions" file instead of the language file.
        prefsEditor = permissionPrefs.edit();


        // Request code 200 is the one onRequestPermissionsResult checks. Only permissions that are
        // neither granted nor flagged false in permissionPrefs are requested, and nothing is
        // requested when that list is empty.
        int requestCode = 200;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingPermissions = filterNeededPermissions(new ArrayList<>(Arrays.asList(requiredPermissions)));
            if (pendingPermissions.size() > 0) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()])
                        , requestCode);
            }
        }

        //Most used features
        arrangeMostUsedFeatures();
        // The shuffle button reorders the "also check out" grid. Scrolling near the bottom hides
        // it.
        FloatingActionButton shuffle = (FloatingActionButton) findViewById(R.id.shuffle);
        shuffle.setOnClickListener(view -> onShuffleClick(view));

        // Read from the "whatsapp" key, which is a different key from the two install flags
        // written above.
        hasWhatsapp = defaultPrefs.getBoolean("whatsapp", false);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(getApplicationContext());
        }
        //Status saver
        final ImageView statusSaver = (ImageView) findViewById(R.id.whatsappStatus);

        // Opening the status saver resets the shared selectedPosition to 0 before HomeTab starts.
        statusSaver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(statusSaverKey, featurePrefs.getInt(statusSaverKey, 0) + 1);
                editor.apply();
                selectedPosition = 0;
                analyticsLogger.logEvent("Whatsapp Status");
                Intent i = new Intent(getApplicationContext(), HomeTab.class);
                startActivity(i);
            }
        });

        GifImageView instagramLogo = (GifImageView) findViewById(R.id.instagram_logo);
        instagramLogo.setOnClickListener(view -> onInstagramLogoClick(view));

        TextView instaFollowText = (TextView) findViewById(R.id.follow_us_on_insta);
        instaFollowText.setOnClickListener(view -> onFollowInstaClick(view));

        final ImageView videoSplit = (ImageView) findViewById(R.id.video_split);

        // Unsaved Number
        final ImageView unsavedNumber = (ImageView) findViewById(R.id.whatsappMessage);

        unsavedNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(msgUnsavedKey, featurePrefs.getInt(msgUnsavedKey, 0) + 1);
                editor.apply();

                analyticsLogger.logEvent("Msg Unsaved Number");

                Intent i = new Intent(getApplicationContext(), SendUnsavedMessage.class);
                startActivity(i);
            }
        });

        // Reels downloader
        final ImageView reelsDownloader = (ImageView) findViewById(R.id.reel_downloader);
        reelsDownloader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built from appContext with a message in the current language. "Use now" starts
                // the external app if its launch intent resolves, otherwise it opens a store page
                // in the browser; "Cancel" only dismisses.
                AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();

                if (AppState.language.equals("Bahasa Indonesia")) {
                    alertDialog.setMessage(Html.fromHtml("Reels Downloader memungkinkan Anda untuk mengunduh <b>Reels & Posts bahkan tanpa meninggalkan aplikasi Instagram!</b> Ini adalah aplikasi eksternal, mari kita instal?"));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Gunakan sekarang ➡️", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getLaunchIntentForPackage returns null when the package is absent or
                            // has no launcher entry, which is why the store link is the fallback.
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("ekam.insta.reelsdownloader");
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.infast.video"));
                                startActivity(browserIntent);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Membatalkan", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                } else {
                    alertDialog.setMessage(Html.fromHtml("Reels Downloader allows you to download <b>Reels & Posts without even leaving the Instagram app!</b> This is an external app, let's install it?"));
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Use now ➡️", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("ekam.insta.reelsdownloader");
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.infast.video"));
                                startActivity(browserIntent);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }

                alertDialog.show();
            }

        });
        // Video split
        videoSplit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same dialog pattern as the reels tile. The package name and the store id used
                // here are the same.
                AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();

                if (AppState.language.equals("Bahasa Indonesia")) {
                    alertDialog.setMessage("Video Splitter memungkinkan Anda memposting video yang lebih panjang di Status tetapi ini adalah aplikasi eksternal, mari kita instal?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Gunakan sekarang ➡️", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.videosplitter.pro");
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.videosplitter.pro"));
                                startActivity(browserIntent);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Membatalkan", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                } else {
                    alertDialog.setMessage("Video Splitter allows you to post longer videos on Status but this is an external app, let's install it?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Use now ➡️", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.videosplitter.pro");
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.videosplitter.pro"));
                                startActivity(browserIntent);
                            }
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }

                alertDialog.show();
            }

        });
        // Text to emoji
        final ImageView textToEmoji = (ImageView) findViewById(R.id.whatsappMessageDelete);

        textToEmoji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(textToEmojiKey, featurePrefs.getInt(textToEmojiKey, 0) + 1);
                editor.apply();
                // This tile starts EmojiActivity with the activity as context and logs no
                // analytics event.
                Intent i = new Intent(MainActivity.this, EmojiActivity.class);
                startActivity(i);
            }
        });

        // Whatsapp Cleaner
        final ImageView whatsappCleaner = (ImageView) findViewById(R.id.WhatsappCleaner);

        whatsappCleaner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(cleanerKey, featurePrefs.getInt(cleanerKey, 0) + 1);
                editor.apply();

                analyticsLogger.logEvent("Whatsapp Cleaner");

                Intent i = new Intent(getApplicationContext(), WpCleaner.class);
                startActivity(i);
            }
        });
        // pause/play

        final ImageView whatsappPause = (ImageView) findViewById(R.id.whatsappPause);

        whatsappPause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Editor editor = featurePrefs.edit();
                editor.putInt(pausePlayKey, featurePrefs.getInt(pausePlayKey, 0) + 1);
                editor.apply();

                analyticsLogger.logEvent("Whatsapp Pause");

                // Pause/play goes through pauseAds, which may show an interstitial before
                // ActivityMain starts.
                pauseAds.showAdOrStartIntent(new Intent(getApplicationContext(), ActivityMain.class));
            }
        });
        // Check for auto_start permission
        boolean autoStart = permissionPrefs.getBoolean("autofirst", false);

        // The auto-start dialog appears only for the three manufacturer names in the outer check,
        // and only while "autofirst" is false in permissionPrefs. The intent is created here and
        // given a component inside the OK handler.
        Intent intent = new Intent();
        String manufacturer = android.os.Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer) || "Letv".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)) {
            if (!autoStart) {
                final Dialog dialog = new Dialog(this);
                LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = layoutInflater.inflate(R.layout.autostart_first_dailg, null);
                TextView autostartTxt = (TextView) view.findViewById(R.id.autostart_txt);

                // The dialog isn't cancelable, so it closes only through OK or Cancel. Cancel
                // leaves "autofirst" false, so the dialog returns on the next creation.
                dialog.setCancelable(false);
                Button ok = (Button) view.findViewById(R.id.btnedit);
                Button cancel = (Button) view.findViewById(R.id.btncancel);
                if (AppState.language.equals("Bahasa Indonesia")) {
                    autostartTxt.setText("Di layar selanjutnya, silakan temukan WhatsPunch dan berikan Mulai secara otomatis izin untuk lakukan fitur ini!");
                    ok.setText("baik");
                    cancel.setText("MEMBATALKAN");
                } else {
                    autostartTxt.setText("On the next screen, please find WhatsPunch and give Auto-start permission to perform this feature!");
                    ok.setText("Ok");
                    cancel.setText("Cancel");
                }
                dialog.setContentView(view);

                dialog.show();

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // commit writes synchronously, so the flag is stored before the settings
                        // screen opens.
                        prefsEditor.putBoolean("autofirst", true);
                        prefsEditor.commit();

                        dialog.dismiss();

                        try {
                            // The manufacturer name selects a vendor settings component. The
                            // intent starts, with request code 1, only when queryIntentActivities
                            // finds a match; any exception is only logged.
                            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                                intent.setComponent(new ComponentName("com.miui.securitycenter",
                                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                                intent.setComponent(new ComponentName("com.coloros.safecenter",
                                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                                intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                                        "com.letv.android.letvsafe.AutobootManageActivity"));
                            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                            }
                            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                startActivityForResult(intent, 1);
                            }
                        } catch (Exception e) {
                            Log.e("exc", String.valueOf(e));
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
            }
        }
        // An intent with action "removeAds" skips the confirm dialog and starts the purchase flow
        // at once.
        if (Objects.equals(getIntent().getAction(), "removeAds")) {
            onConfirm();
        }
        // A one-element array so the click lambda can flip the state it captured. The saved value
        // is read from featurePrefs, which setupWelcomeText assigned.
        boolean[] isDarkModeOn = new boolean[]{featurePrefs.getBoolean("dark_mode", false)};
        ImageView darkModeImageView = (ImageView) findViewById(R.id.dark_mode);
        darkModeImageView.setOnClickListener(view -> toggleDarkMode(isDarkModeOn, darkModeImageView, view));
        if (isDarkModeOn[0]) {
            applyThemeMode(isDarkModeOn[0]);
        }

        // The showOnce key "more" makes this hint appear a single time. Tapping its target opens
        // the drawer, and tapping the bubble or the dim background dismisses it.
        com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder drawerShowCase = new com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder(this).title(
                getString(R.string.tap_or_swipe)).targetView(more).showOnce("more").listener(new com.elconfidencial.bubbleshowcase.BubbleShowCaseListener() {
            @Override
            public void onBubbleClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                showCase.dismiss();
            }

            @Override
            public void onTargetClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                drawerLayout.openDrawer(Gravity.END);
            }

            @Override
            public void onCloseActionImageClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {

            }

            @Override
            public void onBackgroundDimClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                showCase.dismiss();
            }
        });

        // The showOnce key "dark_mode" makes this hint appear a single time. Tapping its target
        // runs the dark-mode click through performClick.
        com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder darkModeShowCase = new com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder(this).title(
                getString(R.string.tap_here_dark_mode)).targetView(darkModeImageView).showOnce("dark_mode").listener(new com.elconfidencial.bubbleshowcase.BubbleShowCaseListener() {
            @Override
            public void onBubbleClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                showCase.dismiss();
            }

            @Override
            public void onTargetClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                darkModeImageView.performClick();
            }

            @Override
            public void onCloseActionImageClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {

            }

            @Override
            public void onBackgroundDimClick(com.elconfidencial.bubbleshowcase.BubbleShowCase showCase) {
                showCase.dismiss();
            }
        });
        // The two hints run one after the other, drawer first, then dark mode.
        new com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence().addShowCase(drawerShowCase).addShowCase(darkModeShowCase).show();

        // Init dialog for sharing the app with friends
        shareDialog = new ShareAppDialog(this);
        // The share dialog is cancelable. Its buttons lead to onClickSocialMedia, which dismisses
        // it.
        shareDialog.setCancelable(true);

        // Listen on message with friends item click
        MaterialButton shareContentButton = findViewById(R.id.btn_home_share_friends);
        shareContentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show();
            }
        });

    }

    /**
     * Removes the four bar entries from EditorPrefs when this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EditorPrefs.Companion.remove(this, "BBAR");
        EditorPrefs.Companion.remove(this, "CBAR");
        EditorPrefs.Companion.remove(this, "SBAR");
        EditorPrefs.Companion.remove(this, "HBAR");
    }

    /**
     * Also handles drawer items, through onNavigationItemSelected. Every branch falls through to
     * the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.remove_ads:
                try {
                    // Wrapped in try so a failure to show the dialog is only printed.
                    removeAdsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.language:
                // A new LanguageDialog is built on each selection, replacing the one created in
                // onCreate.
                languageDialog = new LanguageDialog(this, this, this);
                languageDialog.show();
                break;
            case R.id.credits:
                CreditsDialog dialog = new CreditsDialog(this);
                dialog.show();
                break;

            case R.id.contact_us:
                // The send intent is pinned to one mail app package with an empty subject and
                // body. If no activity can take it, a toast is shown instead.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("text/plain");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.setPackage("com.google.android.gm");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.privacy_policy:
                // Opens the privacy policy screen inside the app.
                Intent i = new Intent(getApplicationContext(), PrivacyPolicieActivity.class);
                startActivity(i);
                break;
            case R.id.shareApp:
                shareDialog.show();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 from onCreate is inspected, and a single granted result leads to
        // no further action.
        if (requestCode == 200) {
            if (grantResults.length == 1) {
                if (grantResults[0] == 0) {

                }
            }
        }
    }

    /**
     * onResume also runs right after onCreate, so on launch the three handlers are built and
     * preloaded twice. Each return to this screen replaces them with fresh instances.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getResources().getString(R.string.int_id);

        pauseAds = new InterstitialAdHandler(this, this);
        pauseAds.loadAndStartIntent(this, new Intent(getApplicationContext(), ActivityMain.class));
        openWpAds = new InterstitialAdHandler(this, this);
        openWpAds.loadAndStartIntent(this, new Intent(getApplicationContext(), OpenWpActivity.class));
        bubbleAds = new InterstitialAdHandler(this, this);
        bubbleAds.loadAndStartIntent(this, new Intent(getApplicationContext(), MenuActivity.class));
    }

    private void shuffleQuickFeatures() {
        // Plays shuffle_sound.mpeg from the assets. The player releases itself on completion; if
        // the asset can't be opened, the failure is printed and the shuffle still happens.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("shuffle_sound.mpeg");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        GridLayout alsoCheckOutLayout = findViewById(R.id.also_checkout_layout);
        // When the grid holds seven or fewer children, two blank ImageViews are appended. For
        // example, 7 children become 9 before the reorder.
        if (alsoCheckOutLayout.getChildCount() <= 7) {
            ImageView imageView1 = new ImageView(this);
            ImageView imageView2 = new ImageView(this);
            alsoCheckOutLayout.addView(imageView1);
            alsoCheckOutLayout.addView(imageView2);
        }
        // Takes the first ten child slots. getChildAt returns null for indexes past the child
        // count, so a 9-child grid leaves view10 null.
        View view1 = alsoCheckOutLayout.getChildAt(0);
        View view2 = alsoCheckOutLayout.getChildAt(1);
        View view3 = alsoCheckOutLayout.getChildAt(2);
        View view4 = alsoCheckOutLayout.getChildAt(3);
        View view5 = alsoCheckOutLayout.getChildAt(4);
        View view6 = alsoCheckOutLayout.getChildAt(5);
        View view7 = alsoCheckOutLayout.getChildAt(6);
        View view8 = alsoCheckOutLayout.getChildAt(7);
        View view9 = alsoCheckOutLayout.getChildAt(8);
        View view10 = alsoCheckOutLayout.getChildAt(9);
        View views[] = {
                view1,
                view2,
                view3,
                view4,
                view5,
                view6,
                view7,
                view8,
                view9,
                view10
        };

        // Starts a delayed transition, so the removal and re-adding below animate as one layout
        // change.
        TransitionManager.beginDelayedTransition(alsoCheckOutLayout);
        for (int i = 0; i < views.length; i++) {
            Log.d(tag, "View1: " + views[i]);
            alsoCheckOutLayout.removeView(views[i]);
        }

        // Shuffles the ten slots, nulls included. The null check below re-adds only real views, so
        // the grid ends with as many children as before.
        ArrayList<View> viewArrayList = new ArrayList<>(Arrays.asList(views));
        Collections.shuffle(viewArrayList);

        for (View view : viewArrayList) {
            Log.d(tag, "View2: " + view);
            if (view != null)
                alsoCheckOutLayout.addView(view);
        }

        // Gravity follows the column of a three-wide grid: positions 0, 3 and 6 lean right, 1, 4
        // and 7 are centred, and 2, 5 and 8 lean left. Position 9 and beyond keep their old
        // gravity.
        for (int i = 0; i < alsoCheckOutLayout.getChildCount(); i++) {
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) alsoCheckOutLayout.getChildAt(i).getLayoutParams();

            if (i == 0 || i == 3 || i == 6) {
                lp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            if (i == 1 || i == 4 || i == 7) {
                lp.setGravity(Gravity.CENTER);
            }

            if (i == 2 || i == 5 || i == 8) {
                lp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            alsoCheckOutLayout.getChildAt(i).setLayoutParams(lp);
        }
    }

    /**
     * Returns the indexes of the most opened features that were opened at least twice.
     */
    private ArrayList<Integer> findMostUsedIndexes(int[] openCounts) {
        // -1 marks an empty slot. Each value is compared with the current first, second and third,
        // and a larger value shifts the lower slots down.
        int first = -1;
        int second = -1;
        int third = -1;
        for (int i = 0; i < openCounts.length; i++) {
            // The comparisons are strict, so on ties the earlier index keeps its rank. Example:
            // {0,3,0,5,0,0,2,0,0,0} ends with first=3, second=1, third=6.
            if (first < 0 || openCounts[i] > openCounts[first]) {
                third = second;
                second = first;
                first = i;
            } else if (second < 0 || openCounts[i] > openCounts[second]) {
                third = second;
                second = i;
            } else if (third < 0 || openCounts[i] > openCounts[third]) {
                third = i;
            }
        }
        Log.d(tag, "Three largest elements index are " + first + " " + second + " " + third);
        // Guards against repeated slots. Only indexes whose count is at least 2 are returned, in
        // rank order, so the example above returns [3, 1, 6], while counts {5,1,1,...} return just
        // [0].
        if (first != second && first != third && second != third) {
            ArrayList<Integer> mostUsed = new ArrayList<>();
            if (openCounts[first] >= 2) {
                mostUsed.add(first);
            }
            if (openCounts[second] >= 2) {
                mostUsed.add(second);
            }
            if (openCounts[third] >= 2) {
                mostUsed.add(third);
            }
            return mostUsed;
        }
        return new ArrayList<>();
    }

    /**
     * Moves the most used features into the "must try" section.
     */
    private void arrangeMostUsedFeatures() {
        // The array order must match the key order at the top and the featureViews order below.
        // Index 0 is walk-and-chat and index 9 is the ASCII faces tile.
        int[] openCounts = {featurePrefs.getInt(walkAndChatKey, 0), featurePrefs.getInt(msgUnsavedKey, 0),
                featurePrefs.getInt(shakeShortcutKey, 0), featurePrefs.getInt(pausePlayKey, 0),
                featurePrefs.getInt(bubbleChatKey, 0), featurePrefs.getInt(cleanerKey, 0),
                featurePrefs.getInt(statusSaverKey, 0), featurePrefs.getInt(photoEditorKey, 0),
                featurePrefs.getInt(textToEmojiKey, 0), featurePrefs.getInt(asciiFacesKey, 0)};
        Log.d(tag, "NumberOfTimesFeaturesOpened: " + Arrays.toString(openCounts));
        ArrayList<Integer> mostUsedIndexes = findMostUsedIndexes(openCounts);
        Log.d(tag, "mostlyUsedByYouIndexes Size: " + mostUsedIndexes.size());
        for (Integer index : mostUsedIndexes) {
            Log.d(tag, "mostlyUsedByYouIndexes: " + index);
        }
        // Promotion happens only when three features each have a count of at least 2. With fewer,
        // the default layout stays as it is.
        if (mostUsedIndexes.size() >= 3) {
            if (AppState.language.equals("Bahasa Indonesia")) {
                mustTryText.setText("\uD83D\uDD25 banyak digunakan oleh Anda");
            } else {
                mustTryText.setText("\uD83D\uDD25 mostly used by you");
            }
            GridLayout mustTryLayout = (GridLayout) findViewById(R.id.must_try_mostly_used);
            GridLayout alsoCheckOutLayout = (GridLayout) findViewById(R.id.also_checkout_layout);
            // The three default tiles in the must-try grid are moved to the end of the
            // also-check-out grid, making room for the promoted ones.
            FrameLayout firstChild = (FrameLayout) mustTryLayout.getChildAt(0);
            FrameLayout secondChild = (FrameLayout) mustTryLayout.getChildAt(1);
            FrameLayout thirdChild = (FrameLayout) mustTryLayout.getChildAt(2);
            mustTryLayout.removeView(firstChild);
            mustTryLayout.removeView(secondChild);
            mustTryLayout.removeView(thirdChild);
            alsoCheckOutLayout.addView(firstChild);
            alsoCheckOutLayout.addView(secondChild);
            alsoCheckOutLayout.addView(thirdChild);
            View[] featureViews = {findViewById(R.id.walk_and_chat_layout),
                    findViewById(R.id.ll_home_whatsappMessage),
                    findViewById(R.id.ll_home_openwhatsapp),
                    findViewById(R.id.ll_home_whatsappPause),
                    findViewById(R.id.ll_home_whatsbubble),
                    findViewById(R.id.ll_home_WhatsappCleaner),
                    findViewById(R.id.ll_home_whatsappStatus),
                    findViewById(R.id.ll_home_photo_editor),
                    findViewById(R.id.ll_home_whatsappMessageDelete),
                    findViewById(R.id.ll_home_asciiface)};
            // Each promoted tile takes its gravity from its rank (right, centre, left). It is then
            // removed from the also-check-out grid and appended to the must-try grid. A default
            // tile that is promoted goes back after being moved out above.
            for (int i = 0; i < mostUsedIndexes.size(); i++) {
                Log.d(tag, "i: " + i);
                int index = mostUsedIndexes.get(i);
                Log.d(tag, "index: " + index);
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) featureViews[index].getLayoutParams();
                if (i == 0) {
                    lp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else if (i == 1) {
                    lp.setGravity(Gravity.CENTER);
                } else if (i == 2) {
                    lp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                featureViews[index].setLayoutParams(lp);
                alsoCheckOutLayout.removeView(featureViews[index]);
                mustTryLayout.addView(featureViews[index]);
            }
            // Computes the same column gravity as shuffleQuickFeatures. For LinearLayout children
            // it also sets the inner gravity; positions past 8 get gravity 0.
            for (int i = 0; i < alsoCheckOutLayout.getChildCount(); i++) {
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) alsoCheckOutLayout.getChildAt(i).getLayoutParams();
                int gravity = 0;
                if (i == 0 || i == 3 || i == 6) {
                    lp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
                if (i == 1 || i == 4 || i == 7) {
                    lp.setGravity(Gravity.CENTER);
                    gravity = Gravity.CENTER;
                }
                if (i == 2 || i == 5 || i == 8) {
                    lp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                try {
                    if (alsoCheckOutLayout.getChildAt(i) instanceof LinearLayout) {
                        ((LinearLayout) alsoCheckOutLayout.getChildAt(i)).setGravity(gravity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the Activity-level checkSelfPermission, which exists from Android 6 on.
     * PermissionThread calls it from its worker.
     */
    @SuppressLint("NewApi")
    boolean hasCameraPermission() {
        return (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRetry() {
        // Re-registers this activity as the purchase listener before relaunching the flow.
        billingHelper.setPurchasesListener(this);
        billingHelper.launchPurchaseFlow(this);
    }

    /**
     * Asks Settings whether this app may draw over other apps, then logs and returns the answer.
     */
    boolean hasOverlayPermission() {

        boolean ret = Settings.canDrawOverlays(this);

        Log.d("Hello", "overlay permission is " + String.valueOf(ret));

        return ret;

    }

    /**
     * Show a Rate us Dialog on launch of app
     **/
    public void showRateDialogIfNeeded() {


        // The counter starts at 1 and goes up by one each time this runs, until the user rates or
        // picks "never". The dialog is posted 3000 ms later on even counts, so on the 2nd, 4th and
        // 6th runs.
        rateAppGiven = defaultPrefs.getBoolean("giveRateApp", false);
        rateCounter = defaultPrefs.getInt("counterForRate", 1);
        if (!rateAppGiven) {
            if (rateCounter % 2 == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        try {
                            // Built on MainActivity.this, and not cancelable, so only one of the
                            // three buttons can close it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            if (AppState.language.equals("Bahasa Indonesia")) {
                                builder.setMessage("Jika Anda menyukai aplikasi kami, beri nilai 5 bintang di Google Play Store! Kami akan senang :)");
                            } else {
                                builder.setMessage("If you like our app, please rate us 5 stars on Google Play Store! We will be happy:)");
                            }

                            builder.setPositiveButton(R.string.sure_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Marks the app as rated before leaving, so the counter and
                                    // the dialog stop from then on.
                                    defaultPrefs.edit().putBoolean("giveRateApp", true).apply();
                                    Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // To count with Play market backstack, After pressing back button,
                                    // to taken back to our application, we need to add following flags to intent.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // When no app handles the market scheme, an
                                        // ActivityNotFoundException falls back to the web store
                                        // page.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName())));
                                    }
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton(R.string.not_now_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });

                            builder.setNeutralButton(R.string.never_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // "Never" sets the same flag as rating, which stops the prompt
                                    // for good.
                                    defaultPrefs.edit().putBoolean("giveRateApp", true).apply();
                                    dialog.dismiss();
                                }
                            });
                            Dialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }, 3000);
            }
            // Runs whether or not the dialog was posted, so counts go 1, 2, 3; a value stored as 3
            // means the next run shows it.
            defaultPrefs.edit().putInt("counterForRate", rateCounter + 1).apply();
        }

    }

    /**
     * Worker that checks the camera permission, then the overlay permission, pausing after each
     * request until onActivityResult calls notify on it. It writes its results into the activity's
     * cameraGranted and overlayGranted fields.
     */
    class PermissionThread extends Thread {

        private final String tag = PermissionThread.class.getSimpleName();
        final MainActivity activity;

        PermissionThread(MainActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        boolean ensureCameraPermission() {
            if (activity.hasCameraPermission()) {
                activity.cameraGranted = true;
            } else {
                Log.d(tag, " requiring CAMERA permission");
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            }
            return !activity.cameraGranted;
        }

        @SuppressLint("NewApi")
        boolean ensureOverlayPermission() {
            if (activity.hasOverlayPermission()) {
                activity.overlayGranted = true;
            } else {
                Log.d(tag, " requiring OVERLAY permission");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1);
            }
            return !activity.overlayGranted;
        }

        /**
         * synchronized so that wait() can release and later re-acquire this thread's monitor,
         * which onActivityResult holds while calling notify.
         */
        @Override
        public synchronized void run() {
            Log.d(tag, "Thread running");

            // Both flags are cleared first, so only results observed during this run count.
            activity.overlayGranted = false;
            activity.cameraGranted = false;

            if (ensureCameraPermission()) {
                Log.v(tag, "requiring CAMERA permission, waiting");
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(tag, "checking CAMERA permission");
            // The overlay step is reached only when camera permission was granted. Without it, the
            // run goes straight to the end.
            if (activity.cameraGranted) {
                if (ensureOverlayPermission()) {
                    Log.v(tag, "requiring OVERLAY permission, waiting");
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.d(tag, "checking OVERLAY permission");
                if (activity.overlayGranted) {
                    activity.cameraPermissionThread = null;
                }
            }
            Log.d(tag, "permission NOT correct");
            // Clears the activity's reference on every exit path, so the next 1234 result creates
            // a fresh thread.
            activity.cameraPermissionThread = null;
        }
    }

    private void setupWelcomeText() {
        // featurePrefs is (re)assigned here on every call, which is why onCreate calls this before
        // any counter or dark-mode access.
        featurePrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Appeared welcome text
        String userName = featurePrefs.getString("user_name", null);
        TextView openNameActTextView = (TextView) findViewById(R.id.title_welcome);
        // Tapping the greeting opens NameActivity, where the name shown here is kept under
        // "user_name".
        openNameActTextView.setOnClickListener(view -> openNameActivity(view));
        if (AppState.language.equals("Bahasa Indonesia")) {
            // The same stored name also fills the pro label, which updateProVisibility shows only
            // for ad-free users.
            openNameActTextView.setText("\uD83D\uDC4B Hai " + userName + ",");
            proLabel.setText("\uD83D\uDC4B Hai, " + userName + "\nAnda adalah pengguna Champ! (Iklan gratis) \uD83D\uDE0E");
        } else {
            openNameActTextView.setText("\uD83D\uDC4B Hi " + userName + ",");
            proLabel.setText("\uD83D\uDC4B Hi, " + userName + "\nYou're a Champ user! (Ads free) \uD83D\uDE0E ");
        }
            TextView txtAnimated = (TextView) findViewById(R.id.title_welcome_second_line);

            // A one-second fade-in with a 20 ms offset and no repeats. It is replayed each time a
            // new line of the welcome sequence appears.
            Animation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
            animationAlpha.setDuration(1000);
            animationAlpha.setStartOffset(20);
            animationAlpha.setRepeatMode(0);
            animationAlpha.setRepeatCount(0);
            txtAnimated.setAnimation(animationAlpha);

            final String[] sequence;
            if (AppState.language.equals("Bahasa Indonesia")) {
                sequence = new String[]{"Apa kabarnya hari ini?", "Ini WAPunch", "Ini memberi Anda 11 fitur dalam satu aplikasi", "Kami berharap ini bermanfaat bagi Anda", "Mari mulai menggunakannya.", "Apa yang akan kamu lakukan hari ini? \u263A\uFE0F"};
            } else {
                sequence = new String[]{"How are you today?", "This is WAPunch", "It brings you 11 features in one app", "We hope you find it useful", "Let's start using it.", "What would you like to do today? \u263A\uFE0F"};
            }

            final int[] numberOfLoops = {1};
            txtAnimated.setText(sequence[0]);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtAnimated.startAnimation(animationAlpha);

                    txtAnimated.setText(sequence[numberOfLoops[0]]);
                    numberOfLoops[0]++;
                    if (numberOfLoops[0] < sequence.length)
                        handler.postDelayed(this, 3000);
                }
            }, 3000);

    }

    /**
     * Set first run false
     */
    public void markFirstRunDone() {
        // Writes only when "isFirstRun" is still true. After that it is always false for later
        // runs.
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true)) {
            getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                    .edit().putBoolean("isFirstRun", false).apply();
        }
    }

    /**
     * Updates ads visibility.
     */
    public void updateProVisibility() {
        // The stored ads-removed flag decides both the pro label and the remove-ads drawer item.
        // Needs navigationView to be set.
        if (AdsRemovedStore.getAdsRemoved()) {
            proLabel.setVisibility(View.VISIBLE);
            navigationView.getMenu().findItem(R.id.remove_ads).setVisible(false);
        } else {
            proLabel.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.remove_ads).setVisible(true);
        }
    }

    /**
     * Called by the remove-ads confirm dialog and by the "removeAds" intent action. The dialog is
     * cancelled in a try block, this activity is registered as the purchase listener, and the
     * billing flow is launched.
     */
    @Override
    public void onConfirm() {
        try {
            removeAdsDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        billingHelper.setPurchasesListener(this);
        billingHelper.launchPurchaseFlow(this);
    }

    @Override
    public void onCancel() {

    }

    //setup photo editor button
    private void setupPhotoEditorButton() {
        // The activity itself is the click listener here, and its onClick switch handles this id.
        photoEditorButton = (ImageView) findViewById(R.id.photo_editor);
        photoEditorButton.setOnClickListener(this);
    }

    /**
     * The /_u/ path is opened inside the Instagram app when that app's launch intent exists.
     * Otherwise, or if starting it throws, the plain web URL opens in a browser.
     */
    private void openInstagramPage() {
        Uri uri = Uri.parse("https://instagram.com/_u/sample.profile");
        Uri backupUri = Uri.parse("https://instagram.com/sample.profile");
        try {
            Intent instagramIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (instagramIntent != null) {
                instagramIntent.setAction(Intent.ACTION_VIEW);
                instagramIntent.setData(uri);
                startActivity(instagramIntent);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(backupUri.toString()));
                startActivity(browserIntent);
            }
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(backupUri.toString()));
            startActivity(browserIntent);
        }
    }

    private void openPhotoEditor() {
        // On Android 6 and later, both storage permissions must be granted before the editor
        // opens; if either is missing, a toast is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(appContext,
                    "Storage permission is required", Toast.LENGTH_SHORT).show();
        } else {
            // Image source selection
            Intent intent = PhotoEditorOverviewActivity.createIntent(this);
            startActivity(intent);
        }
    }

    /**
     * Flips the shared one-element flag, saves it under "dark_mode", repaints through
     * applyThemeMode and sets the matching moon icon. The edit is applied once at the end.
     */
    private void toggleDarkMode(boolean[] isDarkModeOn, ImageView darkModeImageView, View view) {
        Editor editor = featurePrefs.edit();
        if (isDarkModeOn[0]) {
            isDarkModeOn[0] = false;
            editor.putBoolean("dark_mode", isDarkModeOn[0]);
            applyThemeMode(isDarkModeOn[0]);
            darkModeImageView.setImageResource(R.drawable.ic_moon);
        } else {
            isDarkModeOn[0] = true;
            editor.putBoolean("dark_mode", isDarkModeOn[0]);
            applyThemeMode(isDarkModeOn[0]);
            darkModeImageView.setImageResource(R.drawable.ic_moon_light);
        }
        editor.apply();
    }

    /**
     * Keeps a permission only when it is not granted and its permissionPrefs flag is not false.
     * Granted permissions and ones flagged off are dropped.
     */
    private ArrayList<String> filterNeededPermissions(ArrayList<String> source) {
        ArrayList<String> neededPermissions = new ArrayList<>();
        for (String permission : source) {
            if (!isPermissionGranted(permission) && shouldRequestPermission(permission))
                neededPermissions.add(permission);
        }
        return neededPermissions;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        // Checks against the application context. The annotation marks it as Android 6+ only, and
        // onCreate calls it only under that version check.
        return getApplicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldRequestPermission(String permission) {
        // A missing entry counts as true, so every permission may be requested until its flag is
        // stored as false.
        return permissionPrefs.getBoolean(permission, true);
    }


    private void onFollowInstaClick(View view) {
        openInstagramPage();
    }

    private void onInstagramLogoClick(View view) {
        openInstagramPage();
    }

    private void onShuffleClick(View view) {
        shuffleQuickFeatures();
    }

    private void openNameActivity(View view) {
        Intent intent = new Intent(this, NameActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the executor from onClickSocialMedia. The drawable is decoded on every call, but the
     * PNG is written to the cache folder only when the file doesn't exist yet; later shares reuse
     * it.
     */
    private void shareWpPunchImage(Handler handler, View v) {
        String path;
        OutputStream out;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.download_wapunch);
        path = getCacheDir(
        ) + "/Share-WaPunch.png";
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            try {
                // first create new invite file
                out = new FileOutputStream(imageFile);
                // Quality 100 is ignored for lossless PNG. A write failure is only printed, and
                // the URI below is still built for the path.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The authority is the package name plus ".provider", and it must match the provider
        // declared for GenericFileProvider.
        Uri imageUri = com.oblevan.editor.utils.GenericFileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI. NEW_TASK
        // starts it in its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_content_text));
        // The intent is started from the main thread through the handler, since this method runs
        // on the executor.
        handler.post(() -> shareToPackage(v, shareIntent));
    }

    /**
     * The id of the tapped share button picks the target package. A missing app raises
     * ActivityNotFoundException, which shows a toast naming that app; the common button uses an
     * open chooser instead.
     */
    private void shareToPackage(View v, Intent intent) {
        switch (v.getId()) {
            case R.id.btn_whatsapp:
                intent.setPackage("com.whatsapp");
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.btn_messenger:
                intent.setPackage("com.facebook.orca");
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "Please install messenger first", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                break;
            case R.id.btn_share_common:
                // The chooser is the only branch with no package pinned and no catch around
                // startActivity.
                startActivity(Intent.createChooser(intent, "Share with"));
                break;
            case R.id.btn_instagram:
                intent.setPackage("com.instagram.android");
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "Please install instagram first", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.btn_twitter:
                intent.setPackage("com.twitter.android");
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "Please install twitter first", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

}
