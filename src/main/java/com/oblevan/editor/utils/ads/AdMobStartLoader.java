/*
 * Receives the outcome of an interstitial load started by InterstitialAdHandler.loadAndStartIntent
 * and keeps the context and intent to launch later. On success it stores the ad on the handler and
 * attaches an AdMobDismissCallback that reads these fields. On failure it clears the handler's ad.
 */
package com.oblevan.editor.utils.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

class AdMobStartLoader extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    final InterstitialAdHandler handler;
    final Context context;
    final Intent intent;
    AdMobStartLoader(InterstitialAdHandler handler, Context context, Intent intent) {
        this.handler = handler;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onAdFailedToLoad( LoadAdError loadAdError) {
        // Handle the error
        Log.i("AdRequestHandler_Fb", loadAdError.getMessage());
        handler.adMobInterstitial = null;
    }
    @Override
    public void onAdLoaded( com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        handler.adMobInterstitial = interstitialAd;
        Log.i("AdRequestHandler_Fb", "onAdLoaded");
        // The dismiss callback needs this loader's context and intent, so it is attached here when
        // the ad arrives.
        handler.adMobInterstitial.setFullScreenContentCallback(new AdMobDismissCallback(this));
    }

}
