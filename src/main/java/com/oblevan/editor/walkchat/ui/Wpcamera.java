/*
 * Shows a settings screen for a camera overlay, with an opacity picker and an enable toggle, and
 * puts it behind a rewarded ad unless ads were removed by purchase. onCreate builds the
 * purchase-offer dialog, starts loading the rewarded ad and wires the controls. Each control
 * writes straight to default SharedPreferences ("value_alpha", "overlayCamera", "overlayImage").
 * On each onResume, the reward prompt is shown first. A reward is stored in "myVideoRewaredd",
 * after which the activity restarts. The next stage checks overlay permission, then the
 * accessibility service, then camera permission, each through a dialog that opens the matching
 * system screen. The rewarded ad, the dialogs and the preference flags are shared between these
 * callbacks.
 */
package com.oblevan.editor.walkchat.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads.InterstitialAdHandler;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;
import com.oblevan.editor.utils.ads2.BillingManager;
import com.oblevan.editor.utils.ads2.BillingPopupDialog;

import eu.faircode.netguard.BasicAccessibilityService;

import java.util.List;

public class Wpcamera extends AppCompatActivity {

    ActionBar actionBar;
    SharedPreferences prefs;
    private AlertDialog permissionDialog;
    private AlertDialog failureDialog;
    /**
     * Mirrors the "overlayCamera" preference; it is read in onCreate and flipped by the send
     * button.
     */
    private boolean overlayEnabled = false;
    /**
     * Reloaded from "myVideoRewaredd" on every onResume, and decides whether the reward prompt or
     * the permission stage runs.
     */
    private boolean rewardWatched;
    /**
     * Stays null until the first onResume that needs the prompt; onAdLoaded and the delayed
     * runnable check it before touching its views.
     */
    Dialog rewardDialog;
    private BillingManager billingManager;

    /**
     * True only while a RewardedAd.load call is waiting for its callback.
     */
    private boolean adLoading;
    /**
     * Non-null from a successful load until the ad is shown, fails to show or is dismissed;
     * loadRewardedAd starts a new load only when this is null.
     */
    private RewardedAd rewardedAd;
    /**
     * Builds, but does not show, the dialog offered when no rewarded ad is available;
     * failureDialog is shown later from the reward prompt's button. Its purchase listener
     * acknowledges every returned purchase. Purchases in PURCHASED state are recorded in
     * AdsRemovedStore and a success popup is shown. Any response code other than OK, including a
     * user cancel, shows the failure popup.
     */
    private void showRewardFailureDialog(Context context) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        View view = getLayoutInflater().inflate(R.layout.dialog_reward_ad_failure,null);
        builder.setView(view);
        builder.setCancelable(false);

        TextView tv = (TextView) view.findViewById(R.id.text);
        // Html.fromHtml renders the markup held in the string resource.
        tv.setText(Html.fromHtml(getString(R.string.reward_ad_failure_dialog_desc)));

        BillingManager.PurchasesListener pListener = new BillingManager.PurchasesListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // An OK result with a null purchase list leaves the store untouched and shows no
                // popup.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    if(purchases != null){
                        for (Purchase purchase: purchases) {

                            Log.d(tag, "Purchased ORDER ID - "+purchase.getOrderId());

                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingManager.getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                }
                            });


                            // A purchase in any other state, such as pending, is still
                            // acknowledged but does not mark ads as removed.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                AdsRemovedStore.setAdsRemoved(true);
                                AdsRemovedStore.setDeviceId("google");
                                AdsRemovedStore.setReceiptData(purchase.getPurchaseToken());
                                AdsRemovedStore.setAccountId(purchase.getOriginalJson());

                                BillingPopupDialog paymentPopup = new BillingPopupDialog(context , R.drawable.checked, R.string.payment_success);
                                paymentPopup.show();
                            }
                        }
                    }
                } else {
                    new BillingPopupDialog(context, R.drawable.x_mark, R.string.payment_unsuccess).show();
                }
            }
        };

        view.findViewById(R.id.btn_remove_ads_reward_ad_failure_dialog).setOnClickListener((v)->{
            onRemoveAdsClick(pListener,v);
        });
        view.findViewById(R.id.btn_cancel_reward_ad_failure_dialog).setOnClickListener((v)->{
            onCancelAdFailureClick(v);
        });

        // failureDialog is created once per onCreate, and both button handlers dismiss this same
        // instance.
        failureDialog = builder.create();
    }
    private String tag = Wpcamera.class.getSimpleName();
    /**
     * forceOpenAppSettings is true when the system will no longer show the camera prompt. In that
     * case the picture is chosen by language and the OK button opens this app's settings page.
     * Otherwise OK asks for the permission again. Cancel leaves the screen in both cases.
     */
    private void showPermissionDialog(Context context, boolean forceOpenAppSettings){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        View view = getLayoutInflater().inflate(R.layout.permission_request_dialog,null);
        builder.setView(view);

        ImageView imgView = (ImageView) view.findViewById(R.id.dialog_image);
        // This is the default picture; the app-settings branch replaces it.
        imgView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.walk_chat_camera_permission_dialog));

        if (forceOpenAppSettings){
            if(AppState.language.equals("English")) {
                imgView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.walk_chat_camera_permission_app_settings_dialog));
            }
            else{
                imgView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.walk_chat_camera_permission_app_settings_dialog_indo));

            }
            TextView tv = (TextView) view.findViewById(R.id.text);
            tv.setText(Html.fromHtml(getString(R.string.grant_permission_app_settings_walk_chat)));
            view.findViewById(R.id.btn_ok_dialog).setOnClickListener((v)->{
                onOpenAppSettingsClick(v);
            });
        }else {
            TextView tv = (TextView) view.findViewById(R.id.text);
            tv.setText(Html.fromHtml(getString(R.string.please_grant_camera_permissions)));
            view.findViewById(R.id.btn_ok_dialog).setOnClickListener((v)->{
                onRequestCameraClick(v);
            });
        }

        view.findViewById(R.id.btn_cancel_dialog).setOnClickListener((v)->{
            onPermissionCancelClick(v);
        });

        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // pick one of its two buttons.
        builder.setCancelable(false);
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    /**
     * If the permission is already granted, any permission dialog still showing is closed.
     * Otherwise a normal request dialog is shown, so this can be called repeatedly.
     */
    private void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)==
                PackageManager.PERMISSION_GRANTED){

            if (permissionDialog!=null && permissionDialog.isShowing())
                permissionDialog.dismiss();

        }else{
            showPermissionDialog(this,false);
        }
    }

    /**
     * Reads the secure setting that lists enabled accessibility services as flattened component
     * names separated by ':'. Each entry is turned back into a ComponentName and compared with the
     * one built from context and the class. For example, "a/.X:b/.Y" is checked as two entries.
     * Entries that do not parse are skipped. A missing setting means no services are enabled and
     * gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        ComponentName expectedComponentName = new ComponentName(context, accessibilityService);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null)
            return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            if (enabledService != null && enabledService.equals(expectedComponentName))
                return true;
        }

        return false;
    }

    /**
     * Before API 23 the overlay permission is granted at install time, so only newer versions
     * query Settings.canDrawOverlays.
     */
    private boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }

        return true;
    }

    /**
     * Installs this dialog's listener on billingManager before the flow starts, so the result of
     * this purchase reaches the handler built in showRewardFailureDialog.
     */
    private void onRemoveAdsClick(BillingManager.PurchasesListener pListener,View v){        
        if (failureDialog.isShowing())
            failureDialog.dismiss();

        billingManager.setPurchasesListener(pListener);        
        billingManager.launchPurchaseFlow(this);
    }

    /**
     * Sends the user to MainActivity; this activity is not finished here.
     */
    private void onCancelAdFailureClick(View v){
        if (failureDialog.isShowing())
            failureDialog.dismiss();

        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * The package URI targets this app's own details page in system settings.
     */
    private void onOpenAppSettingsClick(View v){
        permissionDialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Request code 0 is the one handled by onRequestPermissionsResult.
     */
    private void onRequestCameraClick(View v){
        permissionDialog.dismiss();
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
    }

    private void onPermissionCancelClick(View v){
        permissionDialog.dismiss();
        onBackPressed();
    }
    BottomSheetDialog overlayDialog;
    /**
     * Request 5000 comes from the accessibility settings screen. The camera check runs on return
     * whatever the result code is, while the toast appears only for RESULT_OK. Request 1245 has no
     * branch here; the checks in onResume run again when the screen returns.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5000) {
                Toast.makeText(this.getApplicationContext(), "Rewarded Video" , Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode ==5000){
            checkCameraPermission();
        }

    }

/**
 * The result of this request comes back to onActivityResult as 5000, which then checks the camera
 * permission.
 */
private void onOpenAccessibilitySettingsClick(View v){
    overlayDialog.dismiss();
    startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 5000);
}

    private void onOverlayCancelClick(View v){
        onBackPressed();
    }

/**
 * The overlay permission screen is opened for this package; onResume checks the permission again
 * afterwards.
 */
private void onOpenOverlaySettingsClick(View v){
    overlayDialog.dismiss();
    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + getPackageName()));
    Log.e("Packagename",getPackageName());
    startActivityForResult(intent, 1245);
}

    /**
     * Does nothing while an ad is already held. On success it stores the ad and, if the reward
     * prompt exists, hides its spinner and enables its button. On failure it clears the ad and
     * writes false to "myVideoRewaredd" with commit, which relies on prefs having been set in
     * onCreate before this call.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            adLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(
                    this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.

                            Log.d(tag, "reward ad failed to load"+ loadAdError.getMessage());
                            rewardedAd = null;
                            adLoading = false;
                            prefs.edit().putBoolean("myVideoRewaredd", false).commit();
                        }

                        @Override
                        public void onAdLoaded(RewardedAd  ad) {
                            // the reward dialog only exists when the feature is still locked
                            if (rewardDialog != null) {
                                rewardDialog.findViewById(R.id.progress_bar_ad).setVisibility(View.GONE);
                                rewardDialog.findViewById(R.id.btnedit).setEnabled(true);
                            }
                            rewardedAd = ad;
                            Log.d(tag, "onAdLoaded");
                            adLoading = false;

                        }


                    });
        }
    }

    /**
     * Reuses the overlay layout, hiding its switch row and showing a cancel button and the
     * accessibility texts. Its main button opens accessibility settings with request 5000. The
     * sheet ignores touches outside it, but back still cancels it, which leaves the screen.
     */
    private void showAccessibilityDialog() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.overlay_permission_dialog, null);

        overlayDialog= new BottomSheetDialog(this);
        overlayDialog.setContentView(sheetView);
        overlayDialog.setCanceledOnTouchOutside(false);
        overlayDialog.setCancelable(true);
        overlayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        Button btnRequestOverlayPermission = sheetView.findViewById(R.id.btn_overlay);
        Button btn_overlay_cancel = sheetView.findViewById(R.id.btn_overlay_cancel);
        btn_overlay_cancel.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = sheetView.findViewById(R.id.wapunch_switch);
        linearLayout.setVisibility(View.GONE);
        TextView title = sheetView.findViewById(R.id.title);
        title.setText(R.string.ab_permission);
        TextView explainer = sheetView.findViewById(R.id.explainer_text);
        explainer.setText(Html.fromHtml(getString(R.string.ab_explainer)));

        btnRequestOverlayPermission.setOnClickListener((v)->{
            onOpenAccessibilitySettingsClick(v);
        });

        btn_overlay_cancel.setOnClickListener((v)->{
            onOverlayCancelClick(v);
        });


        overlayDialog.show();
    }
    /**
     * Shows the sheet only on API 23+ when overlays are not yet allowed, so it is a no-op
     * otherwise. Its button opens the overlay permission screen. Cancelling it with back leaves
     * the screen.
     */
    private void showOverlayDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && !Settings.canDrawOverlays(this)) {
            View sheetView = LayoutInflater.from(this).inflate(R.layout.overlay_permission_dialog, null);

            overlayDialog= new BottomSheetDialog(this);
            overlayDialog.setContentView(sheetView);
            overlayDialog.setCanceledOnTouchOutside(false);
            overlayDialog.setCancelable(true);
            overlayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });
            Button btnRequestOverlayPermission = sheetView.findViewById(R.id.btn_overlay);

            btnRequestOverlayPermission.setOnClickListener((v)->{
                onOpenOverlaySettingsClick(v);
            });

            overlayDialog.show();
            TextView explainer = sheetView.findViewById(R.id.explainer_text);
            explainer.setText(R.string.overlay_explain_text);
        }
    }

    /**
     * Registers the full-screen callback before showing the ad. A failure to show only drops the
     * ad, while a dismissal drops it and preloads the next one. Earning the reward stores it,
     * drops the ad and shows a success dialog that cannot be cancelled. Tapping that dialog's
     * button restarts the activity. When no ad is held, nothing happens beyond a log line.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {

			rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdShowedFullScreenContent() {
					Log.d(tag, "onAdShowedFullScreenContent");
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {

					Log.d(tag, "onAdFailedToShowFullScreenContent");
					rewardedAd = null;
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					rewardedAd = null;
					Log.d(tag, "onAdDismissedFullScreenContent");

					loadRewardedAd();
				}
			});
	        rewardedAd.show(Wpcamera.this, new OnUserEarnedRewardListener() {
                // Sets "rewar_msg_shown" before starting a fresh instance, so the new instance's
                // onResume moves on to the permission stage instead of the reward prompt.
                private void restartActivity(){

                    prefs.edit().putBoolean("rewar_msg_shown",true).apply();
                    finish();
                    Intent myIntent = new Intent(getApplicationContext(), Wpcamera.class);
                    startActivity(myIntent);
                    finish();

                }
				@Override
				public void onUserEarnedReward(RewardItem rewardItem) {
					Log.d("TAG", "The user earned the reward.");

					rewardItem.getType();
					rewardItem.getAmount();
					// MainActivity is notified through its static method before the flag below is
					// written.
					MainActivity.onRewardEarned();
		    		// commit writes the flag synchronously, so it is already stored before the
		    		// restart reads it back in onResume.
		    		prefs.edit().putBoolean("myVideoRewaredd", true).commit();
					rewardedAd = null;

                    Dialog dialog = new WatchAdSuccessDialog(Wpcamera.this, new WatchAdSuccessDialog.UnlockCallback() {
                        @Override
                        public void onUnlocked() {
                            restartActivity();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

				}
			});
		} else {
			Log.d("TAG", "The rewarded ad wasn't ready yet.");
		}

	}


	/**
	 * prefs must be assigned before loadRewardedAd, whose failure callback writes to them.
	 * failureDialog must be built here because onResume's reward button may show it.
	 */
	@Override
	protected void onCreate(Bundle bundle) {


		super.onCreate(bundle);
		setContentView(R.layout.activity_walk_chat_new);
		actionBar = getSupportActionBar();
        final SeekBar alphaSeekBar;

		actionBar.hide();
        InterstitialAdHandler handler = new InterstitialAdHandler(this, this);
        handler.loadAds(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        billingManager = BillingManager.getInstance();
        overlayEnabled = prefs.getBoolean("overlayCamera", false);

        showRewardFailureDialog(this);
        loadRewardedAd();


        alphaSeekBar = findViewById(R.id.seekBar);
        // Only the position at release is stored. 0 gives 0.5f, 1 to 3 give 0.1f, 4 to 6 give
        // 0.5f, and 7 to 10 give 0.7f. For example, releasing at 5 stores 0.5f, while a position
        // above 10 writes nothing.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                Log.e("Value",""+progresValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (progress == 0){
                    prefs.edit().putFloat("value_alpha",0.5f).apply();
                }
                if (progress == 1 || progress == 2 || progress == 3){
                    prefs.edit().putFloat("value_alpha",0.1f).apply();
                }
                if (progress == 4 || progress == 5 || progress == 6){
                    prefs.edit().putFloat("value_alpha",0.5f).apply();
                }
                if (progress == 7 || progress == 8 || progress == 9 || progress == 10){
                    prefs.edit().putFloat("value_alpha",0.7f).apply();
                }


            }
        });
		MaterialSpinner spinner = (MaterialSpinner) findViewById(R.id.spinner);
		// The positions map to "High" = 0.7f, "Medium" = 0.5f and "Low" = 0.1f, using the same
		// "value_alpha" key as the seek bar, so whichever control changed last sets the value.
		String[] items={"High","Medium","Low"};

		spinner.setItems(items);
		spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

			@Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
               
				if (position == 2){

					prefs.edit().putFloat("value_alpha",0.1f).apply();}
                if (position == 1){

                    prefs.edit().putFloat("value_alpha",0.5f).apply();}
                if (position == 0){

                    prefs.edit().putFloat("value_alpha",0.7f).apply();}

            }
		});
		 TextView txt_pause_desk = (TextView)findViewById(R.id.txt_pause_desk);
		 TextView title = (TextView)findViewById(R.id.title_clener);

        if (AppState.language.equals("English")) {
            txt_pause_desk.setText(getString(R.string.once_you_en));
            title.setText(R.string.walk_and_ch);

        } else {
            txt_pause_desk.setText("Setelah Anda mengaktifkan fitur ini, itu akan menambahkan lapisan Camera (realtime) ke layar Anda dengan opacity lebih sedikit ketika WhatsApp digunakan untuk Anda untuk melihat apa yang ada di depan Anda saat berjalan dan mengobrol. \\n Catatan: Kami tidak menjamin bahwa fitur ini sepenuhnya dapat diandalkan. Harap hindari menggunakan ponsel Anda saat berjalan di jalanan.");
			title.setText("berjalan dan ngobrol");

        }


        // Each click flips overlayEnabled, restyles the button and saves "overlayCamera". Turning
        // the camera overlay on also sets "overlayImage" to false if it was true.
        Button sendButton=(Button)findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayEnabled = !overlayEnabled;
                if(overlayEnabled) {
                    sendButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.disable_white_icon,0);
                    sendButton.setText(getString(R.string.disable));
                    sendButton.setTextColor(getResources().getColor(android.R.color.white));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.btn_disable_bg, null));
                    if (!AppState.language.equals("English")) {
                        sendButton.setText("nonaktifkan");}

                    prefs.edit().putBoolean("overlayCamera", true).apply();
                    if (prefs.getBoolean("overlayImage", false)) {
                        prefs.edit().putBoolean("overlayImage", false).apply();
                    }
                }
                else{
                    sendButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.enable_black_icon,0,0,0);
                    sendButton.setText(getString(R.string.enable));
					sendButton.setTextColor(getResources().getColor(R.color.btn_enable_color));
					sendButton.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg, null));
                    if (!AppState.language.equals("English")) {
                        sendButton.setText("memungkinkan");}
                    prefs.edit().putBoolean("overlayCamera", false).apply();
                }

            }
        });
        if (overlayEnabled) {
            // the button first shows the saved state: a click from "off" shows "Disable" and keeps the overlay on
            overlayEnabled = false;
            sendButton.performClick();
        }
		ImageView btnBackMain = (ImageView) findViewById(R.id.btnBackMain);
		btnBackMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
        // The camera permission is checked here only when the accessibility service is already on.
        // Otherwise it is checked after returning from accessibility settings through request
        // 5000.
        if (isAccessibilityServiceEnabled(getApplicationContext(), BasicAccessibilityService.class)){
            checkCameraPermission();
        }
	}

/**
 * An empty or denied result counts as a refusal and shows the dialog again. If the system gives no
 * rationale after a denial, the dialog switches to the app-settings variant. For example, a first
 * denial usually allows a rationale and asks again, while a "don't ask again" denial opens
 * settings instead.
 */
@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 0) {
			if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionDialog(this,!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));
			}else{
				//camera permission granted
                if (permissionDialog!=null && permissionDialog.isShowing())
                    permissionDialog.dismiss();

			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}





	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Runs in two stages. The reward prompt appears when ads are not removed, no reward is stored
     * and no prompt is already showing. The permission stage follows, as long as no permission
     * sheet is already showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        rewardWatched = prefs.getBoolean("myVideoRewaredd", false);
        if (!AdsRemovedStore.getAdsRemoved() && !rewardWatched && (rewardDialog == null || !rewardDialog.isShowing())){

		rewardDialog = new Dialog(Wpcamera.this);
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			rewardDialog.requestWindowFeature(1);
			View rootView = layoutInflater.inflate(R.layout.rewardedvideo_dialog, null);
			rootView.setClipToOutline(true);
			// The dialog cannot be cancelled. The key listener consumes every key, and back
			// finishes the whole screen instead of just closing the prompt.
			rewardDialog.setCancelable(false);

		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_ad);
			progressBar.setVisibility(View.VISIBLE);

		Button btnedit = (Button) rootView.findViewById(R.id.btnedit);
			btnedit.setClipToOutline(true);
			// The button stays disabled until an ad loads, the ad is already held, or the 3-second
			// timer below fires.
			btnedit.setEnabled(false);

            rewardDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        rewardDialog.dismiss();
                    }
                    return true;
                }
            });



			rewardDialog.setContentView(rootView);
			rewardDialog.show();

			btnedit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// With an ad held, it is shown. Without one, the purchase-offer dialog built
					// in onCreate is shown instead.
					if (rewardedAd != null) {
						showRewardedAd();
						rewardDialog.dismiss();
					} else {
						rewardDialog.dismiss();
                        failureDialog.show();

					}

				}
			});

		// If the ad loaded before this prompt existed, onAdLoaded already ran and will not enable
		// the button, so it is enabled here.
		if (rewardedAd != null){
			progressBar.setVisibility(View.GONE);
			btnedit.setEnabled(true);
		}

			// After 3000 ms the button is enabled even without an ad, so a failed or slow load
			// still lets the user reach the purchase-offer dialog.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {

					if (rewardDialog != null && rewardDialog.isShowing()) {
						rewardDialog.findViewById(R.id.progress_bar_ad).setVisibility(View.GONE);
						rewardDialog.findViewById(R.id.btnedit).setEnabled(true);
					}

				}
			}, 3000);
		}


        // This stage runs when ads are removed, or when the reward is stored and the success
        // dialog's restart has set "rewar_msg_shown". For example, a reward earned before its OK
        // button is tapped gives rewardWatched true but no flag yet, so no permission sheet
        // appears.
        if ((prefs.getBoolean("rewar_msg_shown",false)|| AdsRemovedStore.getAdsRemoved()) && (AdsRemovedStore.getAdsRemoved() || rewardWatched)
                && (overlayDialog == null || !overlayDialog.isShowing())) {

            // Overlay permission is asked for first; the accessibility sheet appears only once
            // overlays are allowed.
            if (!hasOverlayPermission()){
                showOverlayDialog();
            }else {
                if (!isAccessibilityServiceEnabled(getApplicationContext(), BasicAccessibilityService.class)) {
                    showAccessibilityDialog();
                }
            }
        }
    }
}
