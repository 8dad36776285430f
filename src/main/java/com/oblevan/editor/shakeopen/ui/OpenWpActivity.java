/*
 * Shows a screen where the user turns a shake gesture on or off; while it is on, a shake detected
 * while this screen is resumed launches WhatsApp. The on/off state lives in shakeEnabled and is
 * mirrored in the "openWhatsapp" default preference. toggleShakeService flips both, starts or
 * stops ShakeService and posts or cancels an ongoing notification, and updateToggleButton must
 * follow it to redraw the button. On Android Q and later, turning the feature on first needs the
 * overlay permission, which is requested through a bottom sheet and finished in onActivityResult.
 * A native ad loads from AdMob, and nativeAdFellBack makes a failure fall back to Facebook at most
 * once.
 */
package com.oblevan.editor.shakeopen.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.oblevan.editor.R;
import com.oblevan.editor.shakeopen.service.ShakeDetector;
import com.oblevan.editor.shakeopen.service.ShakeService;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads.NativeAdLoader;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

/**
 * Implements the Facebook AdListener, so Facebook banner callbacks arrive here: onAdLoaded adds a
 * border, and onError switches to an AdMob banner.
 */
public class OpenWpActivity extends AppCompatActivity implements AdListener {
    private static final String logTag = OpenWpActivity.class.getSimpleName();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    androidx.appcompat.app.ActionBar actionBar;
    /**
     * Read from preferences in onCreate and changed only by toggleShakeService. updateToggleButton
     * reads it to pick the button style, and the shake listener reads it to decide whether to
     * launch.
     */
    boolean shakeEnabled;
    /**
     * A fresh detector is created and started in each onResume and stopped in onPause, so sensors
     * are only listened to while this screen is in the foreground.
     */
    private ShakeDetector shakeDetector;
    private SensorManager sensorManager;
    /**
     * Facebook banner; onDestroy releases it and clears the field when it is not null.
     */
    private AdView adView;
    // a failed native ad falls back to the other network once, not back and forth
    private boolean nativeAdFellBack;

    private Button toggleButton;

    com.google.android.material.bottomsheet.BottomSheetDialog overlayDialog;
    ImageView shakeGif;

    /**
     * Returns true when getPackageInfo finds the package and false on NameNotFoundException. Any
     * other exception reaches the caller, which in onShake is caught and ignored.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Requests one AdMob native ad. On success the ad_unified layout is inflated, filled by
     * populateNativeAdView and placed in fl_adplaceholder; on failure the Facebook native ad is
     * tried once.
     */
    private void loadAdmobNativeAd() {

        AdLoader.Builder builder = new AdLoader
                .Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");


        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Show the ad.
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateNativeAdView(unifiedNativeAd, adView);
                // Clearing the placeholder first keeps at most one ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start with sound, since setStartMuted is false.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();


        com.google.android.gms.ads.nativead.NativeAdOptions.Builder optionsBuilder = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(videoOptions);

        builder.withNativeAdOptions(optionsBuilder.build());

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Log the failure and fall back to the Facebook native ad.
                super.onAdFailedToLoad(adError);

                Log.i(logTag, "onAdFailedToLoad: " + adError);
                // The flag is shared with loadFacebookNativeAd. For example, AdMob fails, the flag
                // becomes true and Facebook loads; if Facebook then fails, the flag is already
                // true, so AdMob is not requested again and there is no endless loop.
                if (!nativeAdFellBack) {
                    nativeAdFellBack = true;
                    loadFacebookNativeAd();
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookNativeAd() {


        // A new loader is made on each call and draws into the native_ad layout, not into
        // fl_adplaceholder.
        final NativeAdLoader nativeAdLoader = new NativeAdLoader();

        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad);

        nativeAdLoader.loadNativeAd(this, nativeAdLayout,
                "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");

        // The failure callback is registered after loadNativeAd has been called. It goes back to
        // AdMob only if no fallback has happened yet.
        nativeAdLoader.setCallback(new NativeAdLoader.NativeAdFailureCallback() {
            @Override
            public void onAdFailed() {
                if (!nativeAdFellBack) {
                    nativeAdFellBack = true;
                    loadAdmobNativeAd();
                }
            }
        });
    }

    /**
     * Binds each asset view to the NativeAdView first, then fills the values through those
     * bindings, and registers the ad with setNativeAd only after all assets are set.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and media content are set unconditionally.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // The remaining assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE instead, so its space collapses when the ad has no icon.
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating comes as a Double and is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Register the populated view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The button shows the action the next tap will perform. When enabled it reads "disable" with
     * a white icon at the end; when disabled it reads "enable" with the icon at the start. For
     * "Bahasa Indonesia", a literal string replaces the resource text after it is set.
     */
    private void updateToggleButton() {
        if (shakeEnabled) {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.disable_white_icon, 0);
            toggleButton.setText(getString(R.string.disable));
            toggleButton.setTextColor(getResources().getColor(android.R.color.white));
            toggleButton.setBackground(getResources().getDrawable(R.drawable.btn_disable_bg, null));
            if (AppState.language.equals("Bahasa Indonesia")){

                toggleButton.setText("nonaktifkan");
            }

        } else {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.enable_black_icon, 0, 0, 0);
            toggleButton.setText(getString(R.string.enable));
            toggleButton.setTextColor(getResources().getColor(R.color.btn_enable_color));
            toggleButton.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg, null));
            if (AppState.language.equals("Bahasa Indonesia")){

                toggleButton.setText("memungkinkan");
            }
        }
    }

    /**
     * Builds a new bottom sheet on each call and keeps it in overlayDialog so the button listener
     * can dismiss it.
     */
    private void showOverlayPermissionDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.overlay_permission_dialog, null);
        overlayDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        overlayDialog.setContentView(dialogView);
        overlayDialog.setCanceledOnTouchOutside(true);
        overlayDialog.setCancelable(true);

        TextView textView = dialogView.findViewById(R.id.explainer_text);
        textView.setText(getString(R.string.overlay_shake_open_whatsapp));

        Button btnOverlay = dialogView.findViewById(R.id.btn_overlay);
        btnOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayDialog.dismiss();
                // Opens the system overlay settings only on Q and later and only when permission
                // is still missing; the result comes back to onActivityResult with request code
                // 1245.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Settings.canDrawOverlays(OpenWpActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1245);
                    }
                }
            }
        });

        overlayDialog.show();
    }

    /**
     * Flips shakeEnabled first, then carries out the matching side effects and persists the new
     * state. The caller must call updateToggleButton afterwards, because the button is not redrawn
     * here.
     */
    public void toggleShakeService() {
        try {
            if (shakeEnabled) {
                shakeEnabled = false;

                prefsEditor.putBoolean("openWhatsapp", false);

                NotificationManager notificationManager = (NotificationManager)
                        getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 1 matches the id used by notify in showShakeNotification, so this removes the
                // ongoing notification posted when the feature was turned on.
                notificationManager.cancel(1);
                stopService(new Intent(getApplicationContext(), ShakeService.class));

                // commit writes the preference synchronously, so the stored state matches
                // shakeEnabled before this method returns.
                prefsEditor.commit();
            } else {
                shakeEnabled = true;
                showShakeNotification(getApplicationContext(), getString(R.string.shake_service_notification_title),
                        getString(R.string.shake_service_running),
                        new Intent(getApplicationContext(), OpenWpActivity.class));
                startService(new Intent(getApplicationContext(), ShakeService.class));

                prefsEditor.putBoolean("openWhatsapp", true);
                prefsEditor.commit();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts an ongoing notification with id 1 that the user cannot swipe away; tapping it starts
     * the given intent through a TaskStackBuilder.
     */
    public void showShakeNotification(Context context, String title, String message,
                                      Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later a notification needs a channel, so "channel-01" is created before the
        // builder below refers to the same id. Creating it again with the same id on each call
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channel-01")
                        .setSmallIcon(R.drawable.notification_unpresed)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setOngoing(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates the same pending intent on
        // each call; FLAG_IMMUTABLE is required on recent Android versions.
        PendingIntent pintent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(pintent);

        notificationManager.notify(1, mBuilder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1245 is the request code sent by showOverlayPermissionDialog. The dialog is only shown
        // while the feature is off, so the toggle here turns it on; if permission is still
        // missing, a toast is shown and the state stays off.
        if (requestCode == 1245) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "Please give overlay Permission for this feature to work in background", Toast.LENGTH_LONG).show();
                } else {
                    toggleShakeService();
                    updateToggleButton();
                }
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Adds a border to the Facebook banner once it has loaded.
        Drawable background = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
        adView.setBackground(background);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_whatsapp_new);

        shakeGif = findViewById(R.id.gifShake);
        TextView txt = findViewById(R.id.txt_pause_desk);
        TextView title = findViewById(R.id.title_clener);

        // Only the exact value "English" uses string resources; any other language value gets the
        // Indonesian literal text.
        if (AppState.language.equals("English")) {
            txt.setText(getString(R.string.this_simple));
            title.setText(getString(R.string.shake_to_op));
        }else {
            txt.setText("FFitur sederhana ini membantu Anda mengakses WhatsApp dengan pintasan cepat. \\n Aktifkan fitur ini untuk mengakses WhatsApp dengan menggoyangkan ponsel Anda di mana saja, kapan saja! Harap dicatat bahwa dibutuhkan 3-4 detik untuk berfungsi jika ponsel digunakan di Layar Beranda.");
            title.setText("Kocok untuk Membuka WhatsApp");
        }

        // Glide loads the animated GIF from the app assets through the android_asset file path.
        com.bumptech.glide.Glide.with(getApplicationContext()).load("file:///android_asset/shakegif.gif").into(shakeGif);


        try {
            actionBar = getSupportActionBar();
            actionBar.hide();
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Defaults to false when the preference has never been written, so a fresh install
            // starts with the feature off.
            shakeEnabled = prefs.getBoolean("openWhatsapp", false);
            prefsEditor = prefs.edit();
            toggleButton = findViewById(R.id.send);
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning on may need overlay permission on Q and later, so in that case the
                    // dialog is shown instead of toggling. Turning off never needs permission and
                    // toggles at once.
                    if (!shakeEnabled) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!Settings.canDrawOverlays(OpenWpActivity.this)) {
                                showOverlayPermissionDialog();
                            } else {
                                toggleShakeService();
                                updateToggleButton();
                            }
                        } else {
                            toggleShakeService();
                            updateToggleButton();
                        }
                    } else {
                        toggleShakeService();
                        updateToggleButton();
                    }
                }
            });
            // Draws the initial button state. It must come after shakeEnabled has been loaded and
            // toggleButton has been found.
            updateToggleButton();

            ImageView imageView = findViewById(R.id.btnBackMain);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            // Setup failures are only logged, and execution continues, so ads below are still
            // requested.
            ex.printStackTrace();
        }
        // Ads are requested only when they have not been removed, starting with AdMob, with
        // Facebook as the fallback.
        if (!AdsRemovedStore.getAdsRemoved()) {
            loadAdmobNativeAd();
        }
    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Facebook banner failure: the error is logged, then the AdMob banner view is made visible
        // and loaded in its place.
        Log.e("Ad failed to load:", "" + adError.getErrorMessage());
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // A new detector and listener are created on each resume, so the listener always reads
            // the current shakeEnabled value.
            shakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake() {
                    // Shakes are detected even while the feature is off, but they are ignored
                    // unless shakeEnabled is true.
                    if (shakeEnabled) {
                        try {
                            if (isPackageInstalled("com.whatsapp")) {

                                Intent launchAppIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                                // FLAG_ACTIVITY_NEW_TASK starts WhatsApp in its own task instead
                                // of on top of this activity.
                                launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(launchAppIntent);

                            }
                        } catch (Exception e2) {

                        }
                    }
                }
            });
            shakeDetector.start(sensorManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The null check covers a pause that comes before onResume has created a detector.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        super.onPause();
    }

}
