/*
 * Loads full-screen interstitials from AdMob and Facebook and shows whichever is ready, with AdMob
 * taking priority. loadAds only preloads. loadAndStartIntent also preloads, but its callbacks
 * launch a given intent once the ad closes, through AdMobStartLoader for AdMob and the listener's
 * dismiss callback for Facebook. showAd and showAdOrStartIntent then display the stored ad; the
 * second starts the intent directly when no ad is ready or ads are removed. Each load and show
 * method first checks AdsRemovedStore.
 */
package com.oblevan.editor.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.oblevan.editor.R;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

public class InterstitialAdHandler{

    /**
     * Used by showAdOrStartIntent to start activities; the load methods use their own context
     * argument instead.
     */
    Context context;
    final Activity activity;

    /**
     * Replaced with a new instance on every load call; the show methods check isAdLoaded before
     * showing it.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Package-private so AdMobStartLoader and AdMobDismissCallback can set and clear it; null
     * means no AdMob ad is ready.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;


    public InterstitialAdHandler(Context context, Activity activity)
    {
        this.context = context;
        this.activity = activity;

        AdsRemovedStore.getAdsRemoved();

    }

    /**
     * Preloads one ad from each network with no follow-up action, so dismissing these ads starts
     * nothing.
     */
    public void loadAds(final Context context) {

        if (!AdsRemovedStore.getAdsRemoved()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad unit ID comes from the int_id string resource.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, context.getResources().getString(R.string.int_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad( LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("AdRequestHandler_Fb", loadAdError.getMessage());
                        // After a failed load no AdMob ad is held, so showAd falls through to the
                        // Facebook ad.
                        adMobInterstitial = null;
                    }
                    @Override
                    public void onAdLoaded( com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        Log.i("AdRequestHandler_Fb", "onAdLoaded");
                        adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                              // Set the ad reference to null so you don't show the ad a second time.
                            adMobInterstitial = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });

            //======================End of Loading Admob Interstitial Ads=================================

            this.facebookInterstitial = new InterstitialAd(this.activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            //===========================Start Of Facebook Interstitial================================

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("AdRequestHandler_Fb", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    Log.e("AdRequestHandler_Fb", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("AdRequestHandler_Fb", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("AdRequestHandler_Fb", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("AdRequestHandler_Fb", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("AdRequestHandler_Fb", "Interstitial ad impression logged!");
                }
            };

            // This listener only logs, so the load result changes nothing here; showAd later asks
            // isAdLoaded.
            this.facebookInterstitial.loadAd(
                this.facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());


        }
//================End Of Interstitial Ads=======================
    }


    /**
     * Works like loadAds but ties the given intent to the ads, so closing whichever ad is shown
     * opens that screen.
     */
    public void loadAndStartIntent(final Context context, final Intent intent) {
        if (!AdsRemovedStore.getAdsRemoved()) {

            AdRequest adRequest = new AdRequest.Builder().build();

            // AdMobStartLoader keeps the context and intent and, on load, attaches
            // AdMobDismissCallback, which starts the intent on dismiss or on a failed show.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, context.getResources().getString(R.string.int_id), adRequest,
                new AdMobStartLoader(this, context, intent));
            //======================End of Loading Admob Interstitial Ads=================================

            this.facebookInterstitial = new InterstitialAd(this.activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            //===========================Start Of Facebook Interstitial================================

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("AdRequestHandler_Fb", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    Log.e("AdRequestHandler_Fb", "Interstitial ad dismissed.");

                    // Starting the intent here completes the navigation that showAdOrStartIntent
                    // left to the ad.
                    context.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("AdRequestHandler_Fb", "Interstitial ad failed to load: " + adError.getErrorMessage());

                    // Clearing the reference makes both show methods skip the Facebook ad.
                    facebookInterstitial = null;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("AdRequestHandler_Fb", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("AdRequestHandler_Fb", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("AdRequestHandler_Fb", "Interstitial ad impression logged!");
                }
            };

            this.facebookInterstitial.loadAd(
                this.facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
//================End Of Interstitial Ads=======================
        }

    }


    /**
     * Tries AdMob first, then a loaded Facebook ad; with neither, nothing happens.
     */
    public void showAd(){
        if (!AdsRemovedStore.getAdsRemoved()) {
            if(this.adMobInterstitial != null){
                adMobInterstitial.show(this.activity);
            }else if ((this.facebookInterstitial != null) && (this.facebookInterstitial.isAdLoaded())) {
                this.facebookInterstitial.show();
            }
        }
    }

    /**
     * When an ad is shown, the intent is not started here; it starts from the ad's dismiss
     * callback only if the ad came from loadAndStartIntent.
     */
    public void showAdOrStartIntent(Intent intent){
        if (!AdsRemovedStore.getAdsRemoved()) {
            if(this.adMobInterstitial != null){
                adMobInterstitial.show(this.activity);
            }else if ((this.facebookInterstitial != null) && (this.facebookInterstitial.isAdLoaded())) {
                this.facebookInterstitial.show();
            } else {
                // No ad is ready, so navigation happens at once.
                this.context.startActivity(intent);
            }
        }else {
            // With ads removed, navigation is immediate.
            this.context.startActivity(intent);
        }
    }



}
