/*
 * Stand-in for the MoPub SDK's SdkConfiguration.
 */
package com.mopub.common;

/**
 * Builds an empty configuration; this stub's Builder ignores the ad unit ID, which MoPub's real
 * Builder keeps.
 */
public final class SdkConfiguration {
    private SdkConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
