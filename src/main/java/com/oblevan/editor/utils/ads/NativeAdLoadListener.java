/*
 * Handles the result of one NativeBannerAd load started by NativeAdLoader. On success it inflates
 * custom_native_banner_ad into the given NativeAdLayout, fills the title, social context,
 * sponsored label and call-to-action from the ad, and registers the title and button as clickable.
 * On error it may lengthen the loader's retry delay and notifies the loader's failure callback. A
 * click schedules RetryAdLoadTask, which loads a new ad into the same layout three seconds later.
 */
package com.oblevan.editor.utils.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.oblevan.editor.R;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements NativeAdListener {

    /**
     * Gives access to the loader's callback and, through RetryAdLoadTask, to loadNativeAd for
     * reloads.
     */
    final NativeAdLoader loader;
    final NativeBannerAd bannerAd;
    final NativeAdLayout layout;
    final Context context;
    /**
     * Kept so a reload after a click uses the same placement.
     */
    final String placementId;

    NativeAdLoadListener(NativeAdLoader loader, NativeBannerAd bannerAd, NativeAdLayout layout, Context context, String placementId) {
        this.loader = loader;
        this.bannerAd = bannerAd;
        this.layout = layout;
        this.context = context;
        this.placementId = placementId;

    }

    @Override
    public void onError(final Ad ad, AdError error) {
        // Ad error callback
        Log.e(NativeAdLoader.LOG_TAG, "Ad load failed: " + error.getErrorCode() + " " + error.getErrorMessage());

        // For error code 1002 the shared delay becomes 30 * 60 * 1000 = 1,800,000 ms, or 30
        // minutes; loadNativeAd resets it to 3 minutes on the next load.
        if( error.getErrorCode() == 1002){
            NativeAdLoader.retryDelayMillis = 30 * 60 * 1000L;
        }

        // The callback is optional; without one the failure is only logged.
        if(loader.callback != null)
            loader.callback.onAdFailed();


    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(NativeAdLoader.LOG_TAG, "Native ad is loaded and ready to be displayed!");

        // Ignores any ad other than the one this listener was built for, and also any ad the SDK
        // has invalidated.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }
        if(bannerAd.isAdInvalidated()) {
            return;
        }

        // Unregister last ad
        bannerAd.unregisterView();

        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_native_banner_ad, layout, false);
        layout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is cleared before the AdOptionsView is inserted at index 0, so only one
        // choices view is shown.
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and button respond to clicks; the icon view is passed as the ad's icon.
        bannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(NativeAdLoader.LOG_TAG, "Native ad clicked!");

        // new Handler() binds to the calling thread's looper; after 3 * 1000 = 3000 ms a new ad is
        // loaded into the same layout.
        new Handler().postDelayed(new RetryAdLoadTask(this), 3 * 1000);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(NativeAdLoader.LOG_TAG, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(NativeAdLoader.LOG_TAG, "Native ad finished downloading all assets.");
    }

}
