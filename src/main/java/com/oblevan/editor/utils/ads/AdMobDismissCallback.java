package com.oblevan.editor.utils.ads;

import android.util.Log;

import com.google.android.gms.ads.k;

class AdMobDismissCallback extends k {

    final AdMobStartLoader loader;

    AdMobDismissCallback(AdMobStartLoader loader) {
        this.loader = loader;
    }

    @Override
    public void b() {
        Log.d("TAG", "The ad was dismissed.");
        loader.context.startActivity(loader.intent);
    }

    @Override
    public void c(com.google.android.gms.ads.a adError) {
        Log.d("TAG", "The ad failed to show.");
        loader.handler.adMobInterstitial = null;
    }
    @Override
    public void e() {
        loader.handler.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
