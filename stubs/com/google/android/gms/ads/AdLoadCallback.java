// Stand-in for com.google.android.gms.ads.AdLoadCallback (play-services-ads 20.x, not served): the base of the
// interstitial, app-open and rewarded load callbacks. The stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
