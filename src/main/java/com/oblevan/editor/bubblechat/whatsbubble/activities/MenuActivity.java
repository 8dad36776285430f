/*
 * Runs the settings screen for a chat-bubble feature and walks the user through its permissions in
 * order: overlay drawing first, then notification-listener access together with the bubble
 * service, then contacts and phone calls. Each step uses a dialog that leads either to a system
 * screen or to a runtime request. The same screen toggles the bubble service, sound and dark mode,
 * picks a bubble size and a background image, and can show a demo bubble. Choices are kept in two
 * SharedPreferences stores, the default one and the named appPrefs file, and size and background
 * changes are also passed to BubbleChatManager's static setters. A chosen image goes from the
 * picker result to a worker thread that decodes, rotates and saves it, then back to the main
 * thread through a Handler for view updates.
 */
package com.oblevan.editor.bubblechat.whatsbubble.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.oblevan.editor.MyApplication;
import com.oblevan.editor.R;
import com.oblevan.editor.bubblechat.whatsbubble.common.BubbleChatManager;
import com.oblevan.editor.bubblechat.whatsbubble.common.MyNewNotifyingService;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.utils.AppState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

@SuppressLint("NewApi")
public class MenuActivity extends Activity {

	/**
	 * Request code for the overlay-permission screen; onActivityResult matches on it to decide
	 * whether to finish or go on to the call-permission check.
	 */
	private static final int SETTINGS_REQUEST = 1245;
	Typeface typeface;
	private int clickCount = 0;
	/**
	 * Assigned near the end of onCreate, so it is null for the earlier steps there;
	 * fixOrientation, the service start and the demo bubble read it only from callbacks that run
	 * later.
	 */
	private Context activityContext;
	/**
	 * Static, so one value is shared across instances; it is loaded in onCreate and read by
	 * onResume, the click handlers and the worker thread started from onActivityResult.
	 */
	static SharedPreferences appPrefs;
	static View backgroundColorView;
	GradientDrawable backgroundDrawable;
	Bitmap chatBackgroundBitmap;
	boolean bubbleWasEnabled;

	TextView mainTitleView;
	TextView soundPunchName;

	View donateDivider;
	BottomSheetDialog overlayDialog,notificationDialog;
	/**
	 * bubbleToggleState and bubbleEnabled both start from "whatsbubblenable" and are flipped
	 * together on every tap of the enable button, so they stay equal; the button styling reads
	 * bubbleToggleState.
	 */
	boolean bubbleToggleState, bubbleEnabled, soundEnabled, darkModeEnabled;
	String savedPassword;
	private ImageView deleteWallpaperButton;
	ToggleButton nightModeButton;

	/**
	 * Shared by showPermissionDialog, its three button handlers and the permission-result
	 * callback; the handlers can dismiss it because it is assigned before the dialog is shown and
	 * its buttons can be tapped.
	 */
	private androidx.appcompat.app.AlertDialog permissionDialog;

	SharedPreferences defaultPrefs;
	SharedPreferences permissionPrefs;
	TextView bubbleSizeText;
	TextView bgImageFileName;
	ProgressBar loadingBgImage;
	ToggleButton soundSwitch;

	/**
	 * Builds a non-cancellable dialog. When isForever is true, its OK button opens the app's
	 * system settings page; when false, it re-runs the runtime request for contacts and call
	 * permissions. Cancel only dismisses it, and each call replaces permissionDialog with the new
	 * dialog.
	 */
	private void showPermissionDialog(Context context, boolean isForever) {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
		View view = getLayoutInflater().inflate(R.layout.permission_request_dialog, null);
		builder.setView(view);
		ImageView imageView = view.findViewById(R.id.dialog_image);
		imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bubble_call_permission));
		TextView text = view.findViewById(R.id.text);
		View ok = view.findViewById(R.id.btn_ok_dialog);

		if (isForever) {
			text.setText(Html.fromHtml(getString(R.string.bubble_permission_app_settings)));
			ok.setOnClickListener(this::openAppSettings);
		}
		else {
			text.setText(Html.fromHtml(getString(R.string.please_grant_call_permissions)));
			ok.setOnClickListener(this::requestCallPermissions);
		}

		view.findViewById(R.id.btn_cancel_dialog).setOnClickListener(this::dismissPermissionDialog);
		builder.setCancelable(false);
		permissionDialog = builder.create();
		permissionDialog.show();

	}

	private String getFileName(Context context, Uri uri) {
		if (uri != null) {
			if ("file".equals(uri.getScheme())) {
				return new File(uri.getPath()).getName();
			}
			else if ("content".equals(uri.getScheme())) {
				Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
				if (returnCursor != null && returnCursor.moveToFirst()) {
					String fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
					returnCursor.close();
					return fileName;
				}
			}
		}
		return null;
	}

	/**
	 * Shows the request dialog while either READ_CONTACTS or CALL_PHONE is missing; once both are
	 * granted it closes a dialog that is still open. Callers reach it only after overlay drawing
	 * is allowed.
	 */
	private void refreshPermissionDialog() {
		if (!((androidx.core.content.ContextCompat.checkSelfPermission(MenuActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat
				.checkSelfPermission(MenuActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED))) {
			showPermissionDialog(this, false);
		}
		else if (permissionDialog != null && permissionDialog.isShowing()) {
			permissionDialog.dismiss();
		}

	}

	/**
	 * The secure setting holds flattened component names joined by colons, such as
	 * pkg.a/pkg.a.Listener:pkg.b/pkg.b.Other; each is unflattened and only its package is
	 * compared, so any listener component of this app counts. An empty or missing setting means
	 * none is enabled.
	 */
	private boolean isNotificationListenerEnabled() {
		String pkgName = getPackageName();
		final String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (String name : names) {
				final ComponentName cn = ComponentName.unflattenFromString(name);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Opens this app's details page in system settings as a new task, where permissions can be
	 * granted by hand once the runtime prompt no longer appears.
	 */
	private void openAppSettings(View view) {
		permissionDialog.dismiss();
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		i.setData(uri);
		startActivity(i);
	}

	/**
	 * Both permissions go in one request; code 0 is what onRequestPermissionsResult matches, and
	 * it checks the two results in this order.
	 */
	private void requestCallPermissions(View view) {
		permissionDialog.dismiss();
		ActivityCompat.requestPermissions(MenuActivity.this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 0);
	}

	private void dismissPermissionDialog(View view) {
		permissionDialog.dismiss();
	}

	private void logEvent(String item) {
		Bundle bundle = new Bundle();
		bundle.putString("item_name", item);
		bundle.putString("content_type", item);
	}

	/**
	 * Matches the service by fully qualified class name among the services ActivityManager reports
	 * as running; on recent platform versions that list holds the caller's own services, which is
	 * all this check needs.
	 */
	@SuppressLint("WrongConstant")
	private boolean isBubbleServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (MyNewNotifyingService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the EXIF orientation of the picked image and returns a rotated copy for the 90, 180
	 * and 270 cases; any other value, including undefined and the mirrored ones, and any exception
	 * while reading leave the input bitmap unchanged.
	 */
	private Bitmap fixOrientation(Bitmap bm, Uri mUri) {
		Bitmap bitmap = bm;
		try {
			InputStream input = activityContext.getContentResolver().openInputStream(mUri);
			androidx.exifinterface.media.ExifInterface ei;
			// Above API 23 the EXIF data is read from the content stream; on API 23 and below the
			// URI's path is opened as a file path instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
				ei = new androidx.exifinterface.media.ExifInterface(input);
			else
				ei = new androidx.exifinterface.media.ExifInterface(mUri.getPath());
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					bitmap = rotateBitmap(bm, 90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					bitmap = rotateBitmap(bm, 180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					bitmap = rotateBitmap(bm, 270);
					break;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * Opens the system list of notification-listener access; onResume closes the notification
	 * dialog when the user comes back with access or a running service.
	 */
	private void openNotificationSettings() {
		Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
		startActivity(intent);
	}

	/**
	 * Rotates the whole bitmap with filtering; createBitmap fits the result to the rotated bounds,
	 * so a 400x300 source turned by 90 becomes 300x400, while 180 keeps 400x300.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Writes into one fixed file in the app-private directory from getDir("imageDir"), so each new
	 * background overwrites the last. The return value is the directory's absolute path; the file
	 * name is not part of it.
	 */
	private String saveBitmapToFile(Bitmap bitmapImage) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File mypath = new File(directory, "profile.jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				fos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return directory.getAbsolutePath();
	}


	/**
	 * Styles the button for the action the next tap takes: when isOn it offers disabling, with its
	 * icon on the right and white text, otherwise enabling, with its icon on the left. For any
	 * language other than "English" the string-resource label is replaced by a fixed literal.
	 */
	private void styleToggleButton(Button toggleButton, boolean isOn) {
		if (isOn) {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.disable_white_icon, 0);
			toggleButton.setText(getString(R.string.disable));
			toggleButton.setTextColor(getResources().getColor(android.R.color.white));
			toggleButton.setBackground(getResources().getDrawable(R.drawable.btn_disable_bg, null));

			if (!AppState.language.equals("English")) {
				toggleButton.setText("nonaktifkan");
			}
		}
		else {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.enable_black_icon, 0, 0, 0);
			toggleButton.setText(getString(R.string.enable));
			toggleButton.setTextColor(getResources().getColor(R.color.btn_enable_color));
			toggleButton.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg, null));

			if (!AppState.language.equals("English")) {
				toggleButton.setText("memungkinkan");
			}
		}
	}


	/**
	 * Handles two cases and ignores all others. For the overlay screen, a still-missing permission
	 * ends the activity and a granted one moves on to the call-permission check. For a successful
	 * image pick under request code 12345, the new background is processed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		if (requestCode == SETTINGS_REQUEST) {
			if (!Settings.canDrawOverlays(activityContext)) {
				Toast.makeText(activityContext, "Please give overlay Permission", Toast.LENGTH_LONG).show();
				finish();
			}
			else {
				refreshPermissionDialog();
			}
		}
		else if (requestCode == 12345 && resultCode == RESULT_OK) {
			try {
				// A null result intent throws here and lands in the outer catch, which resets the
				// background views and shows a toast.
				Uri uri = resultIntent.getData();

				// The loading spinner replaces the name label and delete button until the worker
				// thread posts its result.
				loadingBgImage.setVisibility(View.VISIBLE);
				bgImageFileName.setVisibility(View.GONE);
				deleteWallpaperButton.setVisibility(View.GONE);
				// Created on the main thread, so every runnable the worker posts to it runs there,
				// which the view updates below need.
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						try {
							String fileName = getFileName(getApplicationContext(), uri);

							if (fileName != null) {
								handler.post(() -> bgImageFileName.setText(fileName));
								appPrefs.edit().putString("whatsbubbleBgImageName", fileName).apply();
								// Decoding, rotation and the file write all run on the worker
								// thread; both preferences are stored before the final post
								// restores the views.
								InputStream inputStream = getContentResolver().openInputStream(uri);
								Bitmap srcBitmap = BitmapFactory.decodeStream(inputStream);
								Bitmap correctRotationBitmap = fixOrientation(srcBitmap, uri);
								String path = saveBitmapToFile(correctRotationBitmap);
								appPrefs.edit().putString("whatsbubbleBgImage", path).apply();
								appPrefs.edit().putString("whatsbubbleBgImageName", fileName).apply();
								chatBackgroundBitmap = correctRotationBitmap;
								// The rotated bitmap is handed to BubbleChatManager directly, in
								// addition to being written to disk.
								BubbleChatManager.setBackgroundBitmap(correctRotationBitmap);
								handler.post(new Runnable() {
									@Override
									public void run() {
										loadingBgImage.setVisibility(View.GONE);
										bgImageFileName.setVisibility(View.VISIBLE);
										setBgImageButton.setText("Change");
										deleteWallpaperButton.setVisibility(View.VISIBLE);
									}
								});
							}
							else {
								handler.post(() -> bgImageFileName.setVisibility(View.GONE));
							}
						}
						catch (FileNotFoundException e) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									bgImageFileName.setVisibility(View.GONE);
									setBgImageButton.setText(getResources().getString(R.string.select));
									deleteWallpaperButton.setVisibility(View.GONE);
									loadingBgImage.setVisibility(View.GONE);
									Toast.makeText(MenuActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
								}
							});
							e.printStackTrace();
						}
					}
				};
				// The bitmap and file work runs off the main thread; onActivityResult returns as
				// soon as the thread is started.
				Thread t = new Thread(runnable);
				t.start();
			}
			catch (Exception e) {
				bgImageFileName.setVisibility(View.GONE);
				deleteWallpaperButton.setVisibility(View.GONE);
				setBgImageButton.setText(getResources().getString(R.string.select));
				loadingBgImage.setVisibility(View.GONE);
				Toast.makeText(this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by onCreate, the delete handler and the picker flow; its label switches between the
	 * select string and "Change" depending on whether a background name is saved.
	 */
	private Button setBgImageButton;

	/**
	 * Builds the screen in a fixed order: the overlay dialog, the notification dialog, view lookup
	 * and labels, saved state for each control, then the "changeBg" shortcut and the
	 * call-permission check, which waits until overlay and listener access are both in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bubble_chat_new);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		permissionPrefs = getApplicationContext().getSharedPreferences("request_permissions", Context.MODE_PRIVATE);
		try {
			// Shown only when overlay drawing is not allowed and "whatsabubble" is false; onResume
			// stores true there once the permission is granted, which keeps the dialog away on
			// later launches.
			if (!defaultPrefs.getBoolean("whatsabubble", false) && !Settings.canDrawOverlays(this)) {
				View overlayView = LayoutInflater.from(this).inflate(R.layout.overlay_permission_dialog, null);
				overlayDialog = new BottomSheetDialog(this);
				overlayDialog.setContentView(overlayView);
				overlayDialog.setCanceledOnTouchOutside(false);
				overlayDialog.setCancelable(false);

				Button btnOverlayPermission = overlayView.findViewById(R.id.btn_overlay);
				btnOverlayPermission.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						overlayDialog.dismiss();
						// On API 23 and later opens this app's overlay permission page if still
						// not granted; the outcome arrives in onActivityResult under
						// SETTINGS_REQUEST.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (!Settings.canDrawOverlays(MenuActivity.this)) {
								Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
								Log.e("Packagename", getPackageName());
								startActivityForResult(myIntent, SETTINGS_REQUEST);
							}
						}
					}
				});
				overlayDialog.show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		boolean isBubbleRunning = isBubbleServiceRunning();
		// Asked only once overlay drawing is allowed; a stopped service or missing listener access
		// is enough, e.g. a running service with access off still shows the dialog.
		if ((!isBubbleRunning || !isNotificationListenerEnabled()) && Settings.canDrawOverlays(this)) {
			View notificationDialogView = LayoutInflater.from(this).inflate(R.layout.notificationservice_dialog, null);
			notificationDialog = new BottomSheetDialog(this);
			notificationDialog.setContentView(notificationDialogView);
			notificationDialog.setCanceledOnTouchOutside(false);
			notificationDialog.setCancelable(false);
			Button btnNotificationAcc = notificationDialogView.findViewById(R.id.btn_notification_access);
			btnNotificationAcc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						openNotificationSettings();
					}
					catch (Throwable th) {
					}
				}
			});
			// Back finishes the activity and closes the dialog; returning true for every key
			// consumes all keys, Back or not.
			notificationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						finish();
						dialog.dismiss();
					}
					return true;
				}
			});
			notificationDialog.show();
		}
		loadingBgImage = findViewById(R.id.loading_bg_image);
		bgImageFileName = (TextView) findViewById(R.id.bubble_bg_image_file_name);
		soundPunchName = (TextView) findViewById(R.id.bubble_sound_punch_name);
		bubbleSizeText = (TextView) findViewById(R.id.bubble_size_text);
		ImageView btnBack=(ImageView)findViewById(R.id.btnBackMain);

		TextView mainTitle=(TextView) findViewById(R.id.mainTitle);
		TextView soundBubbleTitle= (TextView) findViewById(R.id.sound_bubble_title);
		TextView bgImageTitle= (TextView)findViewById(R.id.bg_image_title);
		TextView bubbleSizeTitle= (TextView) findViewById(R.id.bubble_size_title);
		TextView darkModeTitle= (TextView) findViewById(R.id.dark_mode_title);
		TextView bubble_size_text= (TextView) findViewById(R.id.bubble_size_text);

		// The language comes from AppState; any value other than exactly "English" gets the
		// alternative literal labels.
		if (AppState.language.equals("English")){
			mainTitle.setText(getString(R.string.bubble_chat_for_wp));
			soundPunchName.setText("Punch");
			soundBubbleTitle.setText("Sound");
			bgImageTitle.setText("Background Image");
			bubbleSizeTitle.setText("Bubble Size");
			darkModeTitle.setText("Dark Mode");
		}else {
			mainTitle.setText(R.string.bubble_chat_indo);
			soundPunchName.setText("meninju");
			soundBubbleTitle.setText("suara");
			bgImageTitle.setText("Gambar latar belakang");
			bubbleSizeTitle.setText("Ukuran gelembung");
			darkModeTitle.setText("Mode Gelap");
		}

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		boolean notification = isNotificationListenerEnabled();
		if (notification) {
			// Written only when access is on; the stored value is a second, fresh check negated,
			// so it is false unless access changed between the two calls.
			defaultPrefs.edit().putBoolean("bubbletriedfirsttime", !isNotificationListenerEnabled()).apply();
		}

		Log.i("MenuActivity", "onCreate: ");
		savedPassword = defaultPrefs.getString("password", "");
		typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		appPrefs = getSharedPreferences("bubbledev.whatsbubble.SHARED_PREFERENCES", Context.MODE_PRIVATE);

		donateDivider = (View) findViewById(R.id.donateDivisor);

		backgroundColorView = (View) findViewById(R.id.backgroundColorView);
		backgroundColorView.setBackgroundResource(R.drawable.roundrect);
		backgroundDrawable = (GradientDrawable) backgroundColorView.getBackground();
		// The colour is an ARGB int; the literal applies when "chatBackgroundColor" was never
		// saved.
		backgroundDrawable.setColor(appPrefs.getInt("chatBackgroundColor", 0xFF065E54));


		mainTitleView = (TextView) findViewById(R.id.mainTitle);

		setBgImageButton = ((Button) findViewById(R.id.bubble_set_bg_image));


		// The saved size is an index into R.array.bubbleSize, default 2, so it must stay within
		// that array; setBubbleSizeClicked writes an index chosen from the same array.
		int bubbleSize = appPrefs.getInt("bubbleSize", 2);
		bubble_size_text.setText(getResources().getStringArray(R.array.bubbleSize)[bubbleSize]);
		deleteWallpaperButton=(ImageView)findViewById(R.id.delete_bubble_wallpaper);
		// The saved display name sets the initial state: absent hides the label and delete button
		// and shows the select label, present shows the name and "Change".
		String lastSelectedWallpaper = appPrefs.getString("whatsbubbleBgImageName", null);
		if (lastSelectedWallpaper == null) {
			bgImageFileName.setVisibility(View.GONE);
			setBgImageButton.setText(getResources().getString(R.string.select));
			deleteWallpaperButton.setVisibility(View.GONE);
		}
		else {
			bgImageFileName.setText(lastSelectedWallpaper);
			bgImageFileName.setVisibility(View.VISIBLE);
			setBgImageButton.setText("Change");
			deleteWallpaperButton.setVisibility(View.VISIBLE);
		}

		deleteWallpaperButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Putting null removes each key, and apply updates the in-memory values at once,
				// so the read on the next lines already sees null and the views reset.
				// BubbleChatManager is then given no background bitmap.
				appPrefs.edit().putString("whatsbubbleBgImage", null).apply();
				appPrefs.edit().putString("whatsbubbleBgImageName", null).apply();
				String path = appPrefs.getString("whatsbubbleBgImageName", null);
				if (path == null) {
					bgImageFileName.setVisibility(View.GONE);
					setBgImageButton.setText("Select");
					deleteWallpaperButton.setVisibility(View.GONE);
				}
				BubbleChatManager.setBackgroundBitmap(null);
			}
		});

		mainTitleView.setTypeface(typeface);

		backgroundDrawable.setColor(appPrefs.getInt("chatBackgroundColor", 0xFF065E54));

		bubbleEnabled = defaultPrefs.getBoolean("whatsbubblenable", false);
		bubbleToggleState = bubbleEnabled;

		Button enableDisableBubbleService = (Button) findViewById(R.id.enableDisableBubbleChat);
		styleToggleButton(enableDisableBubbleService, bubbleEnabled);

		// Each tap flips both state fields, restyles the button to offer the opposite action and
		// saves the new state to "whatsbubblenable"; only a switch to on starts
		// MyNewNotifyingService.
		enableDisableBubbleService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bubbleToggleState = !bubbleToggleState;
				bubbleEnabled = !bubbleEnabled;
				if (bubbleToggleState) {
					Intent intent = new Intent(activityContext, MyNewNotifyingService.class);
					startService(intent);
				}
				styleToggleButton(enableDisableBubbleService, bubbleToggleState);
				defaultPrefs.edit().putBoolean("whatsbubblenable", bubbleToggleState).apply();
			}
		});

		nightModeButton = (ToggleButton) findViewById(R.id.switch_dark_mode_bubble);
		darkModeEnabled = appPrefs.getBoolean("whatsbubbledarkmode", false);
		nightModeButton.setChecked(darkModeEnabled);
		// The field flips on each click instead of reading the button, so it matches the
		// ToggleButton because both start from the same saved value and both change on every
		// click.
		nightModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				darkModeEnabled = !darkModeEnabled;
				appPrefs.edit().putBoolean("whatsbubbledarkmode", darkModeEnabled).apply();
			}
		});


		// Sound button

		soundSwitch = ((ToggleButton) findViewById(R.id.soundenable));
		soundEnabled = defaultPrefs.getBoolean("whatsbubblenablesound", false);
		if (soundEnabled) {
			soundPunchName.setVisibility(View.VISIBLE);
		}
		else {
			soundPunchName.setVisibility(View.GONE);
		}

		soundSwitch.setChecked(soundEnabled);

		// The field, not the button's checked state, picks the branch. Turning sound on plays the
		// punch clip once and shows its name; turning it off hides the name.
		soundSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (soundEnabled) {
					soundEnabled = false;
					defaultPrefs.edit().putBoolean("whatsbubblenablesound", false).apply();
					soundPunchName.setVisibility(View.GONE);
				}
				else {
					MediaPlayer punch = MediaPlayer.create(MyApplication.getAppContext(), R.raw.punch);
					punch.start();
					soundEnabled = true;
					defaultPrefs.edit().putBoolean("whatsbubblenablesound", true).apply();
					soundPunchName.setVisibility(View.VISIBLE);
				}
			}
		});

		// Assigned before the performClick below and before any listener registered above can run.
		activityContext = this;
		// An intent action of "changeBg" simulates a tap on the background-image button straight
		// after setup.
		if (Objects.equals(getIntent().getAction(), "changeBg")) {
			findViewById(R.id.bubble_set_bg_image).performClick();
		}
		// The contacts and call check starts only when both earlier steps are done, keeping the
		// three permission steps in order.
		if (Settings.canDrawOverlays(activityContext)) {
			if (isNotificationListenerEnabled()) {
				refreshPermissionDialog();
			}
		}
	}

	/**
	 * Request code 0 comes from requestCallPermissions. Anything short of both grants reopens the
	 * dialog. When CALL_PHONE needs no rationale, as after the user chose not to be asked again,
	 * the dialog points to app settings instead of asking again. Other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 0) {
			// grantResults is empty if the request was interrupted, and that also counts as not
			// granted here.
			if (!(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
				if (permissionDialog != null && permissionDialog.isShowing()) {
					permissionDialog.dismiss();
				}
				showPermissionDialog(this, !shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE));
			}
			else {
				if (permissionDialog != null && permissionDialog.isShowing()) {
					permissionDialog.dismiss();
				}
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	/**
	 * On each return to the screen, hides the divider once a donation is saved and closes the
	 * notification dialog when the service runs or listener access is on. It also records overlay
	 * permission in "whatsabubble" so onCreate skips the overlay dialog later.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean hasDonated = appPrefs.getBoolean("hasDonated", false);
		if (hasDonated) {
			donateDivider.setVisibility(View.GONE);
		}

		if (isBubbleServiceRunning() || isNotificationListenerEnabled()) {
			if (notificationDialog != null) {
				if (notificationDialog.isShowing()) {
					notificationDialog.cancel();
				}
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.canDrawOverlays(this)) {
				defaultPrefs.edit().putBoolean("whatsabubble", true).apply();
			}
		}
	}

	/**
	 * Opens a single-choice list preselected with the saved index. Choosing an entry applies it to
	 * BubbleChatManager, saves it as "bubbleSize", updates the label and closes the dialog; e.g.
	 * choosing the first entry stores 0.
	 */
	public void setBubbleSizeClicked(View view) {
		try {
			int valueToPass = clickCount % 2 == 0 ? 0 : 1;
			clickCount++;
			logEvent("clicked_set_bubble_size");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.bubble_size));
			int savedSize = appPrefs.getInt("bubbleSize", 2);
			builder.setSingleChoiceItems(getResources().getStringArray(R.array.bubbleSize), savedSize, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BubbleChatManager.setBubbleSize(which);
					appPrefs.edit().putInt("bubbleSize", which).apply();
					String[] stringSizeArray = getResources().getStringArray(R.array.bubbleSize);
					bubbleSizeText.setText(stringSizeArray[which]);
					dialog.dismiss();
				}
			});

			final AlertDialog dialog = builder.create();
			dialog.show();
		}
		catch (Exception e) {

		}
	}

	/**
	 * Opens an image picker; the result comes back to onActivityResult under request code 12345,
	 * which must match the check there.
	 */
	public void setChatBackgroundImageClicked(View view) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		startActivityForResult(pickIntent, 12345);
	}

	public void setMessagePreviewsClicked(View view) {
		int valueToPass = clickCount % 2 == 0 ? 0 : 1;
		clickCount++;
	}


	/**
	 * Posts a sample message bubble through a new BubbleChatManager only while "whatsbubblenable"
	 * is false; otherwise a toast asks the user to disable the feature.
	 */
	public void showDemoBubble(View v) {
		bubbleWasEnabled = defaultPrefs.getBoolean("whatsbubblenable", false);

		if (!bubbleWasEnabled) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.naman_profile);

			Intent settingsIntent = new Intent(activityContext, MainActivity.class);

			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The pending intent opens MainActivity in a new task. API 31 and later require a
			// mutability flag such as FLAG_IMMUTABLE; ONE_SHOT lets it fire once, and
			// UPDATE_CURRENT updates an existing one under request code 1002.
			PendingIntent replyPending = PendingIntent.getActivity(activityContext, 1002, settingsIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			NotificationCompat.Action back = new NotificationCompat.Action(R.drawable.ic_emoji_icon, "WAPunch", replyPending);

			BubbleChatManager bubbleChatManager = new BubbleChatManager(getApplicationContext());
			bubbleChatManager.onConfigurationChanged();
			bubbleChatManager.onMessageReceived("11223344555544332211", "Alex", "Hiiii", iconBitmap, replyPending, back, 1, true);
		}
		else {
			Toast.makeText(activityContext, "Please disable the Bubble feature", Toast.LENGTH_LONG).show();
		}
	}
}
