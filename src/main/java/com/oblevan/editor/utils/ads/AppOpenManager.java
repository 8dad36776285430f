/*
 * Keeps one app open ad loaded and shows it when the process comes to the foreground. The
 * constructor registers for activity callbacks, which track the current activity, and for process
 * lifecycle events, whose ON_START reaches onStart; it then starts the first load. onStart skips
 * the splash screen and the case where ads are removed; otherwise tryToShowAd shows the stored ad
 * or requests a load. After an ad is dismissed its reference is cleared and a new load begins, so
 * at most one ad is held at a time.
 */
package com.oblevan.editor.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.oblevan.editor.MyApplication;
import com.oblevan.editor.main.ui.SplashScreenActivity;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

/** Loads app open ads and shows them when the app moves to the foreground. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";

  /**
   * Non-null means a loaded ad that has not yet been dismissed; isAdAvailable checks only this
   * field.
   */
  private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = null;
  private com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final MyApplication application;
  private Activity currentActivity;

  public AppOpenManager(MyApplication application) {
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
    preferences = this.application.getSharedPreferences("ad", Application.MODE_PRIVATE);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    loadAd();
  }


  private SharedPreferences preferences;

  /**
   * Static, so it is shared by all instances. It is set when an ad appears and cleared on dismiss,
   * which keeps tryToShowAd from starting a second ad on top.
   */
  private static boolean isShowingAd = false;

  /**
   * Request an ad.
   */
  public void loadAd() {
    // Do not load ad if there is an unused ad.
    if (isAdAvailable()) {
      return;
    }
    loadCallback =
        new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdFailedToLoad( LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            Log.i(LOG_TAG,"error :" + loadAdError.getMessage() + " "+loadAdError.toString() );
          }

          @Override
          public void onAdLoaded( com.google.android.gms.ads.appopen.AppOpenAd ad) {
            super.onAdLoaded(ad);
            Log.i(LOG_TAG,"add loaded");
            // Stored for the next foreground start. A failed load leaves appOpenAd null, so the
            // next onStart requests a new load.
            appOpenAd = ad;
          }
        };
      AdRequest request = buildAdRequest();
      com.google.android.gms.ads.appopen.AppOpenAd.load(
              application, "YOUR_APP_OPEN_AD_UNIT_ID", request, 1, loadCallback);
  }

  /** Creates and returns ad request. */
  private AdRequest buildAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null ;
  }

  /** Shows the loaded ad on the current activity. */
  private void showAd() {
        FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null;
                // Clearing the flag and loading again gets an ad ready for the next foreground
                // start.
                isShowingAd = false;
                loadAd();
              }

              @Override
              public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {}
              @Override
              public void onAdShowedFullScreenContent() {
                isShowingAd = true;
              }
            };
        // With no current activity nothing is shown, and the ad stays available.
        if (currentActivity != null){
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
      }
        }

          /**
           * LifecycleObserver method that shows the app open ad when the app moves to foreground.
           */
          @OnLifecycleEvent(Lifecycle.Event.ON_START)
          public void onStart() {
            Log.d(LOG_TAG, "onStart " + currentActivity);
            // Returns early for the splash screen and whenever AdsRemovedStore reports ads
            // removed; in both cases no load is requested either.
            if (currentActivity instanceof SplashScreenActivity || AdsRemovedStore.getAdsRemoved()){
              return;
            }else{
              tryToShowAd();
            }
          }

          public void tryToShowAd(){
                // Shows only when an ad is ready and none is on screen. Otherwise it requests a
                // load, which returns at once if an ad is already held, as it is while one is
                // showing.
                if (!isShowingAd && isAdAvailable()) {
                  Log.d(LOG_TAG, "Will show ad.");
                  showAd();
                }else {
                  Log.d(LOG_TAG, "Can not show ad. "+isAdAvailable());
                  loadAd();
                }
          }

          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
              // Loading when the splash screen is created starts the fetch early, so an ad may be
              // ready by the next foreground start.
              this.currentActivity = activity;
              if (activity instanceof SplashScreenActivity){
                loadAd();
              }
          }

          @Override
          public void onActivityPaused(Activity activity) {

          }

          @Override
          public void onActivityResumed(Activity activity) {
            this.currentActivity = activity;
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

          }

          @Override
          public void onActivityDestroyed(Activity activity) {
              // Any destroyed activity clears the reference; the next started or resumed activity
              // sets it again.
              currentActivity = null;

          }

          @Override
          public void onActivityStarted(Activity activity) {
              this.currentActivity = activity;
          }

          @Override
          public void onActivityStopped(Activity activity) {

          }
}
