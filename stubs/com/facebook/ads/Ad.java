// Stand-in for com.facebook.ads.Ad (Audience Network, not served): the supertype of every ad. The stand-in ads never
// fill and never call their listeners.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();

    /** The load configuration each ad builds with its listener; the stand-in ads load nothing with it. */
    final class LoadConfig {
        LoadConfig() {
        }
    }

    final class LoadConfigBuilder<L> {
        LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }
}
