/*
 * Measures and deletes the files in twelve fixed "Sent" folders under the WhatsApp tree on
 * external storage, shows an animated progress bar, and records the last three cleanups in default
 * preferences. onCreate wires up the buttons. Once storage permission is held, it calls
 * cleanJunkFiles, which totals the folder sizes through FileCleaner.sizeSum and shows that total
 * in the footer. The start button launches three things together: a thread that feeds 101 progress
 * steps to progressHandler, the deleting AsyncTask in startCleanupTask, and a task delayed by 8
 * seconds that shows the size, reloads a native ad and updates the history slots. The static
 * FileCleaner.sizeSum is shared state: each reader converts it to whole megabytes and then sets it
 * back to zero.
 */
package com.oblevan.editor.cleaner.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.oblevan.editor.R;
import com.oblevan.editor.common.ui.FreshDownloadView;
import com.oblevan.editor.cleanup.junk.FileCleaner;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity whose fields hold the views found in onCreate, the preference handles, snapshots of the
 * three history slots, and the native ad objects from the two ad networks.
 */
public class WpCleaner extends  AppCompatActivity {

    ActionBar actionBar;

    ImageView backButton;

    private FreshDownloadView progressView;

    /**
     * Loaded from the "remember" key of the MyPref file in onCreate, false when the key is absent.
     */
    boolean rememberChoice;

    /**
     * Latest Facebook native ad created by loadFacebookNativeAd; that ad's listener hands this
     * field, not its callback argument, to showFacebookAd.
     */
    private NativeAd facebookAd;

    // a failed native ad falls back to the other network once, not back and forth
    private boolean nativeAdFellBack;

    /**
     * Container looked up in showFacebookAd; the inflated native_ad_layout is added to it as a
     * child.
     */
    private NativeAdLayout facebookAdLayout;

    /**
     * The inflated native_ad_layout whose child views receive the Facebook ad's title, body, media
     * and button.
     */
    private LinearLayout adContainerView;

    /**
     * Shows the junk total in megabytes; fadeAnimator animates its alpha.
     */
    private TextView footerText;

    LinearLayout footerLayout;

    /**
     * Created anew before every footer update; it fades the footer text from alpha 0 to 1 over
     * 5000 ms.
     */
    ObjectAnimator fadeAnimator;

    ImageView startCleanButton;

    ImageView saveFilterButton;

    /**
     * Whole-megabyte string written by cleanJunkFiles and by the delayed task after a cleanup; the
     * delayed task also stores it in a history slot.
     */
    String junkSizeMb;

    /**
     * Sets up views and listeners, then initializes Mobile Ads unless ads are removed. The storage
     * check in the middle calls cleanJunkFiles at once if both permissions are already held;
     * otherwise the measurement waits for onRequestPermissionsResult.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_new);
        // settingsEditor is first an editor for "request_permissions", but a few lines below it is
        // replaced with an editor for MyPref, which is the value it keeps.
        this.permissionPrefs = getApplicationContext().getSharedPreferences(
                "request_permissions", Context.MODE_PRIVATE);
        this.settingsEditor = this.permissionPrefs.edit();
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        prefs.getBoolean("key_name1", false);
        this.permissionPrefs.getBoolean("whats_cleaner_first", false);
        TextView titletext = (TextView) findViewById(R.id.title_clener);
        TextView descText = (TextView) findViewById(R.id.txt_pause_desk);
        // AppState.language picks the text: "English" uses string resources, and any other value
        // uses the built-in Indonesian strings.
        if (AppState.language.equals("English")) {
            titletext.setText(getString(R.string.clear_junk_));
            descText.setText(getString(R.string.save_upto_2));
        } else {
            titletext.setText("Bersihkan Junk dan duplikat");
            descText.setText("Hemat hingga 2GB penyimpanan hanya dengan menghapus duplikat. Semua folder Terkirim dari media WhatsApp Anda dihapus. Namun, Anda tidak akan kehilangan data apa pun selama proses ini karena gambar / video / dokumen / audio yang dikirim adalah duplikat dari file asli di penyimpanan Anda.");
        }
        ((ImageView) findViewById(R.id.history)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens WpCleanerHistory, started from the application context.
                WpCleaner.this.startActivity(new Intent(WpCleaner.this.getApplicationContext(), WpCleanerHistory.class));
            }
        });
        this.actionBar = getSupportActionBar();
        // The action bar is hidden; back navigation goes through btnBackMain and onBackPressed
        // instead.
        this.actionBar.hide();
        this.appPrefs = getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        this.rememberChoice = this.appPrefs.getBoolean("remember",
                false);
        this.settingsEditor = this.appPrefs.edit();
        // FreshDownloadView that progressHandler advances step by step; the delayed task hides and
        // resets it.
        this.progressView = (FreshDownloadView) findViewById(R.id.pitt);

        this.backButton = (ImageView) findViewById(R.id.btnBackMain);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WpCleaner.this.finish();
            }
        });
        this.footerText = (TextView) findViewById(R.id.rl_footer);
        this.footerLayout = (LinearLayout) findViewById(R.id.footermain);
        this.startCleanButton = (ImageView) findViewById(R.id.startClean);
        this.saveFilterButton = (ImageView) findViewById(R.id.btnSaveFilterMain);
        // Each tap builds a new untitled dialog from whatsapp_cleaner_info_dialog. Its help text
        // is chosen by AppState.language, and its cancel button only dismisses it.
        this.saveFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(WpCleaner.this);
                LayoutInflater inflater = (LayoutInflater) WpCleaner.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View inflate = inflater.inflate(R.layout.whatsapp_cleaner_info_dialog, null);
                TextView txt_cleaner_first = (TextView) inflate.findViewById(R.id.txt_how_this_wrok);
                TextView txt_cleanr_first_desc = (TextView) inflate.findViewById(R.id.txt_cleanr_first_desc);
                if (AppState.language.equals("English")) {
                    txt_cleaner_first.setText(R.string.cleaner_title_englist);
                    txt_cleanr_first_desc.setText(R.string.cleaner_help_text_english);
                } else {
                    txt_cleaner_first.setText(R.string.cleaner_help_title_indo);
                    txt_cleanr_first_desc.setText(R.string.cleaner_help_text_indo);
                }
                // The key listener returns true for every key, so the dialog consumes all key
                // events. Only the hardware back key does anything, and it closes the whole
                // screen, not just the dialog.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event)

                    {

                        if (keyCode == KeyEvent.KEYCODE_BACK) //Hardware Back key

                        {
                            WpCleaner.this.finish();
                            dialog.dismiss();


                        }

                        return true;

                    }

                });
                Button btncancel = (Button) inflate.findViewById(R.id.btncancel);
                dialog.setContentView(inflate);
                dialog.show();
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Shows the footer so the size message that cleanJunkFiles sets during the permission
        // check is visible.
        this.footerLayout.setVisibility(View.VISIBLE);

        checkStoragePermission();
        // One tap runs the whole cleanup: progress animation, deletion in the background, and, 8
        // seconds later, the result text, an ad reload and a history update.
        this.startCleanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The footer and start button are swapped for the progress view here; the delayed
                // task swaps them back after 8000 ms.
                WpCleaner.this.footerLayout.setVisibility(View.INVISIBLE);
                WpCleaner.this.progressView.setVisibility(View.VISIBLE);
                WpCleaner.this.startCleanButton.setVisibility(View.INVISIBLE);
                // If a progress animation is still running, nothing else starts: no thread, no
                // deletion and no delayed task.
                if (WpCleaner.this.progressView.isRunning()) {
                    return;
                }
                // Sends 101 messages, for i from 0 to 100, one every 50 ms. That takes about 5050
                // ms, so the bar reaches its end before the 8000 ms task hides and resets it. Only
                // i == 100 is sent as MSG_DONE.
                new Thread(new Runnable() {
                    public void run() {
                        for (int i = 0; i <= 100; i++) {
                            try {
                                // An interrupt only prints a stack trace; the loop goes on to the
                                // next step without waiting.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The step travels in obj as an Integer, and handleMessage unboxes it;
                            // msg.what only marks whether this is the final step.
                            Message msg = Message.obtain();
                            msg.obj = Integer.valueOf(i);
                            msg.what = i == 100 ? WpCleaner.this.MSG_DONE : WpCleaner.this.MSG_PROGRESS;
                            WpCleaner.this.progressHandler.sendMessage(msg);
                        }
                    }
                }).start();
                // Deletion runs in parallel with the progress thread; the delayed task below does
                // not wait for it to finish.
                WpCleaner.this.startCleanupTask();

                 // This Handler is created inside a click callback, so it binds to the main thread
                 // and the runnable may touch views; the runnable runs 8000 ms after the tap.
                 new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!AdsRemovedStore.getAdsRemoved())
                        {
                            // Clearing the flag lets each cleanup make one fallback between the
                            // two ad networks again.
                            nativeAdFellBack = false;
                            loadAdmobNativeAd();
                        }
                        WpCleaner.this.startCleanButton.setVisibility(View.VISIBLE);
                        WpCleaner.this.footerLayout.setVisibility(View.VISIBLE);
                        try {
                            // Shows whatever FileCleaner.sizeSum holds at this moment, in whole
                            // megabytes. For example, 5,767,168 bytes is 5.5 MB, which the int
                            // cast truncates to "5". The total is then zeroed so that the next
                            // measurement starts from nothing.
                            fadeAnimator = ObjectAnimator.ofFloat(WpCleaner.this.footerText, "Alpha", 0.0f, 1.0f);
                            // Whole megabytes; the float text may use exponent notation for small sizes
                            junkSizeMb = String.valueOf((int) (FileCleaner.sizeSum / (1024.0f * 1024.0f)));
                            WpCleaner.this.footerText.setText(junkSizeMb + " " + getString(R.string.no_junk));
                            fadeAnimator.setDuration(5000);
                            fadeAnimator.start();
                            FileCleaner.sizeSum = 0.0f;
                        } catch (Exception e2) {
                            // If building the text throws, the animator in the field still runs
                            // and the total is still cleared.
                            WpCleaner.this.fadeAnimator.setDuration(5000);
                            FileCleaner.sizeSum = 0.0f;
                            WpCleaner.this.fadeAnimator.start();
                        }
                        WpCleaner.this.progressView.setVisibility(View.GONE);
                        // Resets the progress view so the next tap starts a fresh animation.
                        WpCleaner.this.progressView.reset();
                        // Snapshots the three history slots; an empty string means the slot was
                        // never written. Slot one uses the keys dateOne, mb and setTime, slot two
                        // uses dateTwo, mb1 and setTime1, and slot three uses dateThree, mb2 and
                        // setTime2.
                        WpCleaner.this.firstCleanDate = WpCleaner.this.defaultPrefs.getString("dateOne", "");
                        WpCleaner.this.secondCleanDate = WpCleaner.this.defaultPrefs.getString("dateTwo", "");
                        WpCleaner.this.thirdCleanDate = WpCleaner.this.defaultPrefs.getString("dateThree", "");
                        WpCleaner.this.firstCleanSize = WpCleaner.this.defaultPrefs.getString("mb", "");
                        WpCleaner.this.secondCleanSize = WpCleaner.this.defaultPrefs.getString("mb1", "");
                        WpCleaner.this.thirdCleanSize = WpCleaner.this.defaultPrefs.getString("mb2", "");
                        WpCleaner.this.firstCleanTime = WpCleaner.this.defaultPrefs.getString("setTime", "");
                        WpCleaner.this.secondCleanTime = WpCleaner.this.defaultPrefs.getString("setTime1", "");
                        WpCleaner.this.thirdCleanTime = WpCleaner.this.defaultPrefs.getString("setTime2", "");
                        // Only the date key decides whether a slot is empty. The first empty slot
                        // gets this cleanup; when all three are full, the last branch shifts them.
                        if (WpCleaner.this.firstCleanDate.isEmpty()) {
                            Calendar calender = Calendar.getInstance();
                            int date = calender.get(Calendar.DAY_OF_MONTH);
                            // Calendar.MONTH counts from zero, so adding 1 stores months as 1 to
                            // 12. The date is written as day/month/year with no padding.
                            int month = calender.get(Calendar.MONTH) + 1;
                            int year = calender.get(Calendar.YEAR);
                            // Calendar.HOUR is the 12-hour field, 0 to 11, and minutes are not
                            // padded. So five past noon is stored as "0:5 Pm", and half past nine
                            // in the morning as "9:30 Am".
                            int hour = calender.get(Calendar.HOUR);
                            int minute = calender.get(Calendar.MINUTE);
                            int amPm = calender.get(Calendar.AM_PM);
                            String am_pm = "Pm";
                            if (amPm == Calendar.AM) {
                                am_pm = "Am";
                            }
                            // Each value goes through its own editor and apply call. Later reads
                            // see it at once, while the disk write happens in the background.
                            WpCleaner.this.defaultPrefs.edit().putString("setTime", "" + hour + ":" + minute + " " + am_pm).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateOne", "" + date + "/" + month + "/" + year).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb", WpCleaner.this.junkSizeMb).apply();
                        } else if (WpCleaner.this.secondCleanDate.isEmpty()) {
                            Calendar calender2 = Calendar.getInstance();
                            int date2 = calender2.get(Calendar.DAY_OF_MONTH);
                            int month2 = calender2.get(Calendar.MONTH) + 1;
                            int year2 = calender2.get(Calendar.YEAR);
                            int hour2 = calender2.get(Calendar.HOUR);
                            int minute2 = calender2.get(Calendar.MINUTE);
                            int amPm2 = calender2.get(Calendar.AM_PM);
                            String am_pm2 = "Pm";
                            if (amPm2 == Calendar.AM) {
                                am_pm2 = "Am";
                            }
                            WpCleaner.this.defaultPrefs.edit().putString("setTime1", "" + hour2 + ":" + minute2 + " " + am_pm2).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateTwo", "" + date2 + "/" + month2 + "/" + year2).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb1", WpCleaner.this.junkSizeMb).apply();
                        } else if (WpCleaner.this.thirdCleanDate.isEmpty()) {
                            Calendar calender3 = Calendar.getInstance();
                            int date3 = calender3.get(Calendar.DAY_OF_MONTH);
                            int month3 = calender3.get(Calendar.MONTH) + 1;
                            int year3 = calender3.get(Calendar.YEAR);
                            int hour3 = calender3.get(Calendar.HOUR);
                            int minute3 = calender3.get(Calendar.MINUTE);
                            int amPm3 = calender3.get(Calendar.AM_PM);
                            String am_pm3 = "Pm";
                            if (amPm3 == Calendar.AM) {
                                am_pm3 = "Am";
                            }
                            WpCleaner.this.defaultPrefs.edit().putString("setTime2", "" + hour3 + ":" + minute3 + " " + am_pm3).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateThree", "" + date3 + "/" + month3 + "/" + year3).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb2", WpCleaner.this.junkSizeMb).apply();
                        } else {
                            // All three slots are full: slot two moves to slot one, slot three
                            // moves to slot two, and this cleanup goes into slot three. For
                            // example, slots (A, B, C) become (B, C, new), and A is lost.
                            Calendar calender4 = Calendar.getInstance();
                            int date4 = calender4.get(Calendar.DAY_OF_MONTH);
                            int month4 = calender4.get(Calendar.MONTH) + 1;
                            int year4 = calender4.get(Calendar.YEAR);
                            int hour4 = calender4.get(Calendar.HOUR);
                            int minute4 = calender4.get(Calendar.MINUTE);
                            int amPm4 = calender4.get(Calendar.AM_PM);
                            String am_pm4 = "Pm";
                            if (amPm4 == Calendar.AM) {
                                am_pm4 = "Am";
                            }
                            String currentDateTime = "" + date4 + "/" + month4 + "/" + year4;
                            // The shifted values come from the snapshots taken before the branch,
                            // so the writes in this branch cannot feed each other.
                            WpCleaner.this.defaultPrefs.edit().putString("setTime", WpCleaner.this.secondCleanTime).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("setTime1", WpCleaner.this.thirdCleanTime).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("setTime2", "" + hour4 + ":" + minute4 + " " + am_pm4).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateOne", WpCleaner.this.secondCleanDate).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateTwo", WpCleaner.this.thirdCleanDate).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("dateThree", currentDateTime).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb", WpCleaner.this.secondCleanSize).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb1", WpCleaner.this.thirdCleanSize).apply();
                            WpCleaner.this.defaultPrefs.edit().putString("mb2", WpCleaner.this.junkSizeMb).apply();
                        }
                    }
                }, 8000);

            }
        });
        // Mobile Ads is initialized only when ads are not removed; its completion callback does
        // nothing, and ad loads only begin in the delayed task after a cleanup.
        if(!AdsRemovedStore.getAdsRemoved()){
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
        }
    }

    /**
     * Both the read and the write storage permission must be held to measure right away. If either
     * is missing, both are requested with request code 0, which onRequestPermissionsResult checks
     * for.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(WpCleaner.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(WpCleaner.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WpCleaner.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        } else {
            cleanJunkFiles();
        }
    }



    /**
     * Measures and does not delete: it passes the twelve Sent folders to FileCleaner.measureSize,
     * then reports FileCleaner.sizeSum in the footer. The folder list matches the one in
     * startCleanupTask, so a change to one list must also be made in the other for the reported
     * size to match what gets deleted.
     */
    private void cleanJunkFiles() {

            try {
                // Paths are relative to the external storage root. A single catch covers every
                // call, so one measure call that throws skips the remaining folders and the
                // freeStorage call.
                File sentDir1 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Databases/Sent");
                FileCleaner.measureSize(sentDir1);
                File sentDir2 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Audio/Sent");
                FileCleaner.measureSize(sentDir2);
                File sentDir3 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Calls/Sent");
                FileCleaner.measureSize(sentDir3);
                File sentDir4 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Documents/Sent");
                FileCleaner.measureSize(sentDir4);
                File sentDir5 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Animated Gifs/Sent");
                FileCleaner.measureSize(sentDir5);
                File sentDir6 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/Sent");
                FileCleaner.measureSize(sentDir6);
                File sentDir7 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Profile Pictures/Sent");
                FileCleaner.measureSize(sentDir7);
                File sentDir8 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos/Sent");
                FileCleaner.measureSize(sentDir8);
                File sentDir9 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video/Sent");
                FileCleaner.measureSize(sentDir9);
                File sentDir10 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile/Sent");
                FileCleaner.measureSize(sentDir10);
                File sentDir11 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Voice Notes/Sent");
                FileCleaner.measureSize(sentDir11);
                File sentDir12 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Wallpaper/Sent");
                FileCleaner.measureSize(sentDir12);
                PackageManager packageManager = getPackageManager();
                // Invokes the package manager's hidden freeStorage method reflectively
                for (Method method : packageManager.getClass().getDeclaredMethods()) {
                    if (method.getName().equals("freeStorage")) {
                        method.invoke(packageManager, new Object[]{Long.valueOf(0), null});
                        break;
                    }
                }
            } catch (Exception e2) {
            }
            try {
                // Below 1 MB the text reports no junk. For example, 716,800 bytes is about 0.68
                // MB, which truncates to 0 and so counts as none.
                fadeAnimator = ObjectAnimator.ofFloat(footerText, "Alpha", 0.0f, 1.0f);
                // Whole megabytes; the float text may use exponent notation for small sizes
                junkSizeMb = String.valueOf((int) (FileCleaner.sizeSum / (1024.0f * 1024.0f)));
                if (Integer.parseInt(junkSizeMb) < 1) {
                    if (AppState.language.equals("English")) {
                        footerText.setText("AWESOME! No junk");
                    } else {
                        footerText.setText("LUAR BIASA! Tidak ada sampah");
                    }
                } else {
                    if (AppState.language.equals("English")) {
                        footerText.setText(junkSizeMb + " MB of junk available");
                    } else {
                        footerText.setText(junkSizeMb + " MB sampah tersedia");
                    }

                }
                fadeAnimator.setDuration(5000);
                fadeAnimator.start();
                // Zeroing after the display keeps the next measurement from adding onto this one;
                // the catch path zeroes it too.
                FileCleaner.sizeSum = 0.0f;
            } catch (Exception e3) {
                // Fallback when the text update throws: the animation still runs and the total is
                // still cleared.
                fadeAnimator.setDuration(5000);
                FileCleaner.sizeSum = 0.0f;
                fadeAnimator.start();
            }

    }

    /**
     * Created during construction on the main thread, so messages are handled there and may touch
     * progressView. obj carries the step, 0 to 100, and MSG_DONE additionally calls
     * finishProgress.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            int i = ((Integer) msg.obj).intValue();
            WpCleaner.this.progressView.updateProgress(i);
            if (msg.what == MSG_DONE) {
                WpCleaner.this.progressView.finishProgress();
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Back always closes the screen and does not wait for the running cleanup or the delayed
        // task.
        finish();
    }



    /**
     * Passes the same twelve Sent folders that cleanJunkFiles measures to FileCleaner.deleteFiles
     * on a background thread, then calls freeStorage the same way. doInBackground delegates to
     * runCleanup, which returns true even when a step throws.
     */
    public void startCleanupTask() {
        new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void[] params) {
                return runCleanup(params);
            }

            protected Boolean runCleanup(Void... params) {
                try {
                    // One catch covers all twelve calls and the freeStorage call, so a folder that
                    // throws stops the folders after it.
                    File sentDir1 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Databases/Sent");
                    FileCleaner.deleteFiles(sentDir1);
                    File sentDir2 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Audio/Sent");
                    FileCleaner.deleteFiles(sentDir2);
                    File sentDir3 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Calls/Sent");
                    FileCleaner.deleteFiles(sentDir3);
                    File sentDir4 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Documents/Sent");
                    FileCleaner.deleteFiles(sentDir4);
                    File sentDir5 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Animated Gifs/Sent");
                    FileCleaner.deleteFiles(sentDir5);
                    File sentDir6 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/Sent");
                    FileCleaner.deleteFiles(sentDir6);
                    File sentDir7 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Profile Pictures/Sent");
                    FileCleaner.deleteFiles(sentDir7);
                    File sentDir8 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos/Sent");
                    FileCleaner.deleteFiles(sentDir8);
                    File sentDir9 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video/Sent");
                    FileCleaner.deleteFiles(sentDir9);
                    File sentDir10 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile/Sent");
                    FileCleaner.deleteFiles(sentDir10);
                    File sentDir11 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Voice Notes/Sent");
                    FileCleaner.deleteFiles(sentDir11);
                    File sentDir12 = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/Wallpaper/Sent");
                    FileCleaner.deleteFiles(sentDir12);
                    // Same reflective lookup as in cleanJunkFiles: the first declared method named
                    // freeStorage is called with 0 and null.
                    PackageManager packageManager = WpCleaner.this.getPackageManager();
                    // Invokes the package manager's hidden freeStorage method reflectively
                    for (Method method : packageManager.getClass().getDeclaredMethods()) {
                        if (method.getName().equals("freeStorage")) {
                            method.invoke(packageManager, new Object[]{Long.valueOf(0), null});
                            break;
                        }
                    }
                } catch (Exception e2) {
                }
                return Boolean.valueOf(true);
            }

            protected void onResult(Boolean result) {
                // Passes the result on to the base onPostExecute; nothing else on this screen
                // reads it.
                super.onPostExecute(result);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onResult(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(new Void[0]);
    }

    /**
     * Handles request code 0 from checkStoragePermission; other codes go to the base class.
     * Success needs exactly two results with the first one, write access, granted, and then it
     * measures just as the already-granted path does. A cancelled request arrives as an empty
     * array, which fails the length test, so it shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestID, String[] permissions, int[] grantPermissions) {
        if (requestID == 0) {
            if (grantPermissions.length != 2 || grantPermissions[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Please grant permission", Toast.LENGTH_SHORT).show();
            } else {
                cleanJunkFiles();
            }
        } else {
            super.onRequestPermissionsResult(requestID, permissions, grantPermissions);
        }
    }

    /**
     * Handle on the "request_permissions" preferences file, opened in onCreate.
     */
    private SharedPreferences permissionPrefs;

    /**
     * Handle on the MyPref file, the source of rememberChoice.
     */
    SharedPreferences appPrefs;

    /**
     * Ends up as the editor for MyPref, after onCreate overwrites the first assignment.
     */
    SharedPreferences.Editor settingsEditor;

    /**
     * Default preferences that hold the three cleanup history slots.
     */
    SharedPreferences defaultPrefs;

    /**
     * Editor for MyPref, created in onCreate.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Slot-one snapshot taken by the delayed task just before the update; the shift branch drops
     * it.
     */
    String firstCleanDate;

    String firstCleanSize;

    String firstCleanTime;

    /**
     * Slot-two snapshot; when all slots are full, the shift branch copies it into slot one.
     */
    String secondCleanDate;

    String secondCleanSize;

    String secondCleanTime;

    /**
     * Slot-three snapshot; when all slots are full, the shift branch copies it into slot two.
     */
    String thirdCleanDate;

    String thirdCleanSize;

    String thirdCleanTime;

    /**
     * Value of msg.what for steps 0 to 99; the handler reads the step from obj for either code.
     */
    private final int MSG_PROGRESS = 10;

    /**
     * Value of msg.what only for step 100, which also triggers finishProgress.
     */
    private final int MSG_DONE = 11;

    private final String TAG = "WpCleaner";

    SharedPreferences cachedPrefs = null;

    private Dialog infoDialog = null;

    /**
     * Creates a new Facebook native ad, replacing facebookAd, and loads it. On success the ad is
     * shown through showFacebookAd; on failure it falls back to AdMob, unless a fallback has
     * already happened since the flag was last reset.
     */
    private void loadFacebookNativeAd() {
        this.facebookAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener(){

            public void onMediaDownloaded(Ad ad) {
                Log.e("WpCleaner", "Native ad finished downloading all assets.");
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("WpCleaner", "Native ad failed to load: " + adError.getErrorMessage());
                // Trace: AdMob fails, sets the flag and calls this method. If this load also
                // fails, the flag is already set, so loading stops there.
                if (!nativeAdFellBack) {
                    nativeAdFellBack = true;
                    WpCleaner.this.loadAdmobNativeAd();
                }
            }

            public void onAdLoaded(Ad ad) {
                Log.i("WpCleaner", "onAdLoaded: ");
                // The field is passed rather than the callback's ad; the two are the same object
                // unless a newer load has replaced facebookAd.
                WpCleaner.this.showFacebookAd(WpCleaner.this.facebookAd);
            }

            public void onAdClicked(Ad ad) {
                Log.d("WpCleaner", "Native ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d("WpCleaner", "Native ad impression logged!");
            }
        };
        // The listener must be attached through the load config before loadAd, or none of the
        // callbacks above would fire.
        this.facebookAd.loadAd(this.facebookAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Makes the container visible on the UI thread, inflates native_ad_layout into it, and places
     * the ad choices view. It then fills the text fields from the ad and registers the layout for
     * interaction.
     */
    private void showFacebookAd(NativeAd nativeAd) {
        runOnUiThread(new Runnable() {
            public void run() {
                WpCleaner.this.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            }
        });
        // Detaches the ad from any views it was registered to before it is bound to the new layout
        // below.
        nativeAd.unregisterView();
        this.facebookAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, this.facebookAdLayout, false);
        this.adContainerView = linearLayout;
        this.facebookAdLayout.addView(linearLayout);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        // The ad choices holder is cleared before the new options view goes in at index 0, so it
        // shows just this ad's view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = (MediaView) this.adContainerView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) this.adContainerView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) this.adContainerView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) this.adContainerView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) this.adContainerView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) this.adContainerView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) this.adContainerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // A missing call to action hides the button with INVISIBLE, which keeps its space; the
        // text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views go in as separate arguments.
        List<View> arrayList = new ArrayList<>();
        arrayList.add(nativeAdTitle);
        arrayList.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adContainerView, nativeAdMedia, nativeAdIcon, arrayList);
    }

    /**
     * Latest AdMob native ad, stored by onNativeAdLoaded.
     */
    private com.google.android.gms.ads.nativead.NativeAd admobAd;
    /**
     * Registers each asset view of ad_unified with the NativeAdView, then fills them. The headline
     * and media are always set, and each optional asset is hidden when the ad lacks it. A missing
     * body, call to action, price, store, rating or advertiser becomes INVISIBLE and keeps its
     * space, while a missing icon becomes GONE so the layout closes up around it. The final
     * setNativeAd call comes after every view is registered and filled.
     */
    private void bindAdmobAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media view gets the ad's media content directly and, unlike the optional assets, is
        // never hidden.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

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

        // getStarRating returns a boxed Double; a present value is shown on the RatingBar as a
        // float.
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

        // Attaches the populated view to this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Shows the placeholder on the UI thread and starts an AdMob native load. On success, the
     * placeholder's children are replaced with a freshly bound ad_unified view; on failure, it
     * falls back once to the Facebook ad.
     */
    private void loadAdmobNativeAd()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.fl_adplaceholder).setVisibility(View.VISIBLE);
            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                // Keeps the loaded ad in a field, then inflates a new ad_unified view for it.
                admobAd = unifiedNativeAd;
                FrameLayout frameLayout =
                        WpCleaner.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                WpCleaner.this.bindAdmobAd(unifiedNativeAd, adView);
                // Clearing the placeholder first means a later load replaces the shown ad instead
                // of stacking a second one beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });
        // Video ads start with sound on, because setStartMuted is false.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        com.google.android.gms.ads.nativead.NativeAdOptions nativeAdOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure, the Facebook ad is tried only if the flag is still clear; the flag
                // is set before that call, so a Facebook failure will not call back here.
                super.onAdFailedToLoad(loadAdError);
                Log.i("WpCleaner", "onAdFailedToLoad: " + loadAdError.toString());
                if (!nativeAdFellBack) {
                    nativeAdFellBack = true;
                    loadFacebookNativeAd();
                }
            }
        }).build();

        // Sends a default request; the results arrive through the listeners set on the builder
        // above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
