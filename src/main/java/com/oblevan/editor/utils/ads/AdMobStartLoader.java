package com.oblevan.editor.utils.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.l;

class AdMobStartLoader extends com.google.android.gms.ads.c0.b_2 {

    final InterstitialAdHandler handler;
    final Context context;
    final Intent intent;
    AdMobStartLoader(InterstitialAdHandler handler, Context context, Intent intent) {
        this.handler = handler;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void a( l loadAdError) {
        // Handle the error
        Log.i("AdRequestHandler_Fb", loadAdError.c());
        handler.adMobInterstitial = null;
    }
    @Override
    public void b( com.google.android.gms.ads.c0.a interstitialAd) {
        handler.adMobInterstitial = interstitialAd;
        Log.i("AdRequestHandler_Fb", "onAdLoaded");
        handler.adMobInterstitial.b(new AdMobDismissCallback(this));
    }

}
