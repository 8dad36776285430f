// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads 20.x, not served). The stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
