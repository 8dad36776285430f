// Stand-in for com.google.android.gms.ads.MediaContent (play-services-ads 20.x, not served): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
