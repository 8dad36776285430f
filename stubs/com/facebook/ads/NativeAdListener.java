// Stand-in for com.facebook.ads.NativeAdListener (Audience Network, not served).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
