// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads 20.x, not served). There is no ad SDK to start:
// initialize does nothing and does not call back.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "ads stand-in: no ad SDK to initialize");
    }
}
