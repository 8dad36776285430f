// Stand-in for com.facebook.ads.Ad (Audience Network, not served): the supertype of every ad. The stand-in ads never
// fill and never call their listeners.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
