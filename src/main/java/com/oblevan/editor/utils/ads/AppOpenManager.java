package com.oblevan.editor.utils.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.h_2;
import androidx.lifecycle.m;
import androidx.lifecycle.v;
import androidx.lifecycle.w;

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;
import com.oblevan.editor.MyApplication;
import com.oblevan.editor.main.ui.SplashScreenActivity;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

/** Loads app open ads and shows them when the app moves to the foreground. */
public class AppOpenManager implements m, Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";

  private com.google.android.gms.ads.x.a appOpenAd = null;
  private com.google.android.gms.ads.x.a.a_2 loadCallback;
  private final MyApplication application;
  private Activity currentActivity;

  public AppOpenManager(MyApplication application) {
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
    preferences = this.application.getSharedPreferences("ad", Application.MODE_PRIVATE);
    w.h().getLifecycle().a(this);
    loadAd();
  }


  private SharedPreferences preferences;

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
        new com.google.android.gms.ads.x.a.a_2() {

          @Override
          public void a( l loadAdError) {
            super.a(loadAdError);
            Log.i(LOG_TAG,"error :" + loadAdError.c() + " "+loadAdError.toString() );
          }

          @Override
          public void b( com.google.android.gms.ads.x.a ad) {
            super.b(ad);
            Log.i(LOG_TAG,"add loaded");
            appOpenAd = ad;
          }
        };
      f_2 request = buildAdRequest();
      com.google.android.gms.ads.x.a.a(
              application, "YOUR_APP_OPEN_AD_UNIT_ID", request, 1, loadCallback);
  }

  /** Creates and returns ad request. */
  private f_2 buildAdRequest() {
    return new f_2.a().c();
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null ;
  }

  /** Shows the loaded ad on the current activity. */
  private void showAd() {
        k fullScreenContentCallback =
            new k() {
              @Override
              public void b() {
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
              }

              @Override
              public void c(com.google.android.gms.ads.a adError) {}
              @Override
              public void e() {
                isShowingAd = true;
              }
            };
        if (currentActivity != null){
        appOpenAd.b(fullScreenContentCallback);
        appOpenAd.c(currentActivity);
      }
        }

          /**
           * LifecycleObserver method that shows the app open ad when the app moves to foreground.
           */
          @v(h_2.b_2.ON_START)
          public void onStart() {
            Log.d(LOG_TAG, "onStart " + currentActivity);
            if (currentActivity instanceof SplashScreenActivity || AdsRemovedStore.getAdsRemoved()){
              return;
            }else{
              tryToShowAd();
            }
          }

          public void tryToShowAd(){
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
