// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads 20.x, not served): a request that no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
