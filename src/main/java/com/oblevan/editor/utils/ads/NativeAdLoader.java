/*
 * Starts Facebook native banner ad loads into a given NativeAdLayout and hands each result to a
 * new NativeAdLoadListener. It holds an optional failure callback and static timing values shared
 * by all instances.
 */
package com.oblevan.editor.utils.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class NativeAdLoader {
    public interface NativeAdFailureCallback {
        void onAdFailed();
    }

    NativeAdFailureCallback callback;

    public void setCallback(NativeAdFailureCallback callback){
        this.callback = callback;
    }

    /**
     * Static and shared: set to 3 minutes on each load, and raised to 30 minutes by
     * NativeAdLoadListener on error code 1002.
     */
    static long retryDelayMillis;
    private static long lastLoadTime = 0L;
    static final String LOG_TAG = "NativeAdLoader";

    public void loadNativeAd(final Context context, final NativeAdLayout adView,
                             String adId) {
        Log.d(LOG_TAG, "Loading ad -- ");

        final NativeBannerAd bannerAd = new NativeBannerAd(context, adId);

        // Set listeners for the Native ad
        NativeAdListener listener = new NativeAdLoadListener(this, bannerAd, adView, context, adId);

        long currentTime = System.currentTimeMillis();
        // load the ad
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());

        // Recorded after the load request is made, using the time read before the request.
        NativeAdLoader.lastLoadTime = currentTime;
        retryDelayMillis = 3 * 60 * 1000L;
    }

}
