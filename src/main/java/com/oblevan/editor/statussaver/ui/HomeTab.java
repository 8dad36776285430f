/*
 * Hosts the status saver screen: a tabbed ViewPager whose page set and titles come from two
 * boolean shared-preference flags, plus a banner ad, an interstitial ad handler and the shared
 * image loader. onCreate builds the localized title arrays and loads ads unless they were removed.
 * It then sets up the loader, the tab strip and a custom action bar, and calls setupViewPager,
 * which creates a StatusPagerAdapter and publishes it and the pager through HomeState. Permission
 * handling uses request code 0: a denial opens a dialog that either asks again or sends the user
 * to app settings, and a grant rebuilds the pager. Static fields expose the current instance and
 * its ad handler, and onDestroy clears them.
 */
package com.oblevan.editor.statussaver.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.oblevan.editor.R;
import com.oblevan.editor.statussaver.util.HomeState;
import com.oblevan.editor.statussaver.util.PreferenceWriter;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads.InterstitialAdHandler;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home tab on status saver screen
 */
public class HomeTab extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    private static final File statusDirectory;
    /**
     * Static handles that let other classes reach the live instance and its ad handler; onDestroy
     * clears them only when they still belong to the instance being destroyed.
     */
    public static Activity activity;
    public static InterstitialAdHandler adManager;

    static {
        statusDirectory = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
    }

    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    ViewPager viewPager;
    TabLayout tabLayout;
    AdView adView;
    LinearLayout adChoiceContainer;
    List<String> recentTitles = new ArrayList<>();
    List<String> savedTitles = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    boolean hasPermission = false;
    int currentTab = 0;
    private AlertDialog permissionDialog;
    /**
     * Built once in onCreate from the three lists. getPageTitle indexes them by page position, so
     * each needs at least as many entries as pages: two for the first two arrays and three for
     * allTabTitles.
     */
    CharSequence[] whatsappTabTitles, businessTabTitles, allTabTitles;
    private SharedPreferences preferences;

    private void showPermissionDialog(Context context, boolean shouldOpenSettings) {
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
        View dialogView = getLayoutInflater().inflate(R.layout.permission_request_dialog, null);
        builder.setView(dialogView);
        // shouldOpenSettings is true once the system will no longer show the permission prompt, so
        // OK opens app settings; otherwise OK repeats the request.
        if (shouldOpenSettings) {
            ((TextView) dialogView.findViewById(R.id.text)).setText(getString(R.string.grant_permission_app_settings));
            dialogView.findViewById(R.id.btn_ok_dialog).setOnClickListener(this::openAppSettings);
        } else {
            ((TextView) dialogView.findViewById(R.id.text)).setText(getString(R.string.please_grant_storage_status_saver_permissions));
            dialogView.findViewById(R.id.btn_ok_dialog).setOnClickListener(this::requestStoragePermission);
        }

        dialogView.findViewById(R.id.btn_cancel_dialog).setOnClickListener(this::dismissPermissionDialog);
        // Not cancelable, so only the buttons close the dialog: after OK it stays up until a grant
        // dismisses it in onRequestPermissionsResult, and Cancel dismisses it and leaves the
        // screen.
        builder.setCancelable(false);
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    private void initImageLoader() {
        // Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
        // instead of four for ARGB_8888, with a 400 ms fade-in.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400))
                .build();

        // A weak-reference memory cache lets cached bitmaps be reclaimed under memory pressure;
        // the config initializes the process-wide ImageLoader singleton, which onDestroy tears
        // down.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).defaultDisplayImageOptions(options).build();

        this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.init(config);

    }

    /**
     * Must run after tabLayout is assigned, because it links the tabs to the new pager. onCreate
     * calls it, and so does a permission grant, each time replacing the adapter stored in
     * HomeState.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.pager);

        StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager(), this);
        HomeState.homePagerAdapter = adapter;
        viewPager.setAdapter(adapter);

        HomeState.homeViewPager = viewPager;

        tabLayout.setupWithViewPager(viewPager);

        // The offscreen limit matches the page count, three when both flags are set and two
        // otherwise, so every page stays attached while swiping.
        if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
            viewPager.setOffscreenPageLimit(3);
        } else {
            if (preferences.getBoolean("whatsapponly", false)) {
                viewPager.setOffscreenPageLimit(2);
            } else if (preferences.getBoolean("whatsappbusiness", false)) {
                viewPager.setOffscreenPageLimit(2);
            } else {
                viewPager.setOffscreenPageLimit(2);
            }

        }

    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK opens settings in its own task, and the package URI selects this app's details
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void requestStoragePermission(View view) {
        // Request code 0 ties the answer to the branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 0);
    }

    private void dismissPermissionDialog(View view) {
        permissionDialog.dismiss();
        // Declining leaves the status saver entirely by going back.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panorama_status_main);


        // Created first and kept in a static field so other classes can reach it while this screen
        // lives.
        adManager = new InterstitialAdHandler(this, this);
        adManager.loadAds(getApplicationContext());

        activity = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Any language value other than "English" gets the alternative titles; both branches add
        // two entries to each of the first two lists and three to titleList.
        if (AppState.language.equals("English")) {
            recentTitles.add("Last 48 hours");
            recentTitles.add("Saved in Phone");

            savedTitles.add("Last 48 hours");
            savedTitles.add("Saved in Phone");

            titleList.add("Personal");
            titleList.add("Business");
            titleList.add("Saved in Phone");
        } else {
            recentTitles.add("48 jam terakhir");
            recentTitles.add("Disimpan di Telepon");

            savedTitles.add("48 jam terakhir");
            savedTitles.add("Disimpan di Telepon");

            titleList.add("WhatsApp");
            titleList.add("Business");
            titleList.add("Disimpan di Telepon");
        }

        whatsappTabTitles = recentTitles.toArray(new CharSequence[recentTitles.size()]);
        businessTabTitles = savedTitles.toArray(new CharSequence[savedTitles.size()]);
        allTabTitles = titleList.toArray(new CharSequence[titleList.size()]);


        // The banner and its container are loaded and made visible only when ads have not been
        // removed; otherwise adView stays null.
        if (!AdsRemovedStore.getAdsRemoved()) {


            adView = findViewById(R.id.adView);
            adChoiceContainer = findViewById(R.id.adchoice_container);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adChoiceContainer.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        }

        initImageLoader();

        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setOnTabSelectedListener(this);


        // DISPLAY_SHOW_CUSTOM replaces the standard title with the inflated abs_layout view, whose
        // title text is chosen by language below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.abs_layout, null);
        getSupportActionBar().setCustomView(actionBarView);


        TextView title = actionBarView.findViewById(R.id.status_title);
        if (AppState.language.equals("English")) {
            title.setText("Status Saver");
        } else {
            title.setText("penghemat status");
        }

        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static fields; comparing with this keeps
        // that instance's references intact.
        if (activity == this) {
            activity = null;
            adManager = null;
        }
        try {
            // Destroying the singleton releases its caches, and initImageLoader initializes it
            // again on the next onCreate.
            if (com.nostra13.universalimageloader.core.ImageLoader.getInstance() != null) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 0) {
            boolean granted = false;
            // Only the first result, write storage, is checked, and only when both results are
            // present; an empty array from an interrupted request counts as denied.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }

            if (!granted) {
                // A false rationale after a denial means the prompt will not appear again, so the
                // dialog then points to app settings.
                showPermissionDialog(this, !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                // A grant builds a fresh adapter and pager setup.
                setupViewPager();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stores the time this screen was last shown, in epoch milliseconds, under
        // "saverOpenedAt".
        new PreferenceWriter(this).putLong("saverOpenedAt", System.currentTimeMillis());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only logs the selection; page changes follow from the link that setupViewPager makes
        // between the tabs and the pager.
        Log.i("Hometab", "onTabSelected: tab" + tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Page count, titles and fragments are recomputed from the preference flags on every call, so
     * a changed flag changes the tabs once the adapter is notified.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {
        Context context;
        final int pageCountSmall = 2;
        final int pageCountLarge = 3;


        public StatusPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Three pages only when both flags are true; every other combination gives two.
            if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
                return pageCountLarge;
            } else {
                if (preferences.getBoolean("whatsapponly", false)) {
                    return pageCountSmall;
                } else if (preferences.getBoolean("whatsappbusiness", false)) {
                    return pageCountSmall;
                } else {
                    return pageCountSmall;
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // With the business flag alone, businessTabTitles is used; it holds the same two
            // strings as whatsappTabTitles.
            if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
                return allTabTitles[position];
            } else {
                if (preferences.getBoolean("whatsapponly", false)) {
                    return whatsappTabTitles[position];
                } else if (preferences.getBoolean("whatsappbusiness", false)) {
                    return businessTabTitles[position];
                } else {
                    return whatsappTabTitles[position];
                }
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        @Override
        public Fragment getItem(int position) {

            // Both flags give status, business status, then saved; the business flag alone gives
            // business status then saved; every other case gives status then saved. Positions past
            // these return null, and getCount keeps them out of range.
            if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
                if (position == 0) {
                    return StatusSaverFragment.newInstance(5);
                } else if (position == 1) {
                    return BusinessStatusFragment.newInstance(5);
                } else if (position == 2) {
                    return SavedStatusesFragment.newInstance(6);
                }
            } else {
                if (preferences.getBoolean("whatsapponly", false)) {
                    if (position == 0) {
                        return StatusSaverFragment.newInstance(5);
                    } else if (position == 1) {
                        return SavedStatusesFragment.newInstance(6);
                    }
                } else if (preferences.getBoolean("whatsappbusiness", false)) {
                    if (position == 0) {
                        return BusinessStatusFragment.newInstance(5);
                    } else if (position == 1) {
                        return SavedStatusesFragment.newInstance(6);
                    }
                } else {
                    if (position == 0) {
                        return StatusSaverFragment.newInstance(5);
                    } else if (position == 1) {
                        return SavedStatusesFragment.newInstance(6);
                    }
                }
                return null;
            }

            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that no current page keeps its place, so
            // notifyDataSetChanged removes and re-adds every page.
            return POSITION_NONE;
        }
    }

}
