package com.oblevan.editor.asciiface.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.oblevan.editor.R;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

public class asciiActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ascii);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = new AsciiTabsFragment();
        Bundle bundle = new Bundle();
        if (!AdsRemovedStore.getAdsRemoved()) {

            final com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            final com.google.android.gms.ads.AdView googleAdView = findViewById(R.id.adView);
            LinearLayout fbLbl = findViewById(R.id.fb_lin);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    googleAdView.setVisibility(View.VISIBLE);
                    // Ad error callback
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    googleAdView.loadAd(adRequest);
                    // Ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
                    fbAdView.setBackground(drawable);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            fbLbl.addView(fbAdView);
            fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }


        bundle.putInt("tab_mode", 2);
        bundle.putString("tab_mode_title", "demo");
        fragment.setArguments(bundle);
        transaction.add(R.id.container, fragment);
        if (savedInstanceState == null) transaction.commit(); // a restored activity already holds the fragment
    }


}
