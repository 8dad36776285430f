/*
 * Reacts to full-screen events of an interstitial loaded through AdMobStartLoader, starting the
 * loader's intent once the ad is dismissed or fails to show.
 */
package com.oblevan.editor.utils.ads;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobDismissCallback extends FullScreenContentCallback {

    final AdMobStartLoader loader;

    AdMobDismissCallback(AdMobStartLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        loader.context.startActivity(loader.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        // Clearing the handler's ad stops showAd from reusing it, and the intent still starts so
        // the user moves on.
        loader.handler.adMobInterstitial = null;
        loader.context.startActivity(loader.intent);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad shows so the same ad is not shown twice.
        loader.handler.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
