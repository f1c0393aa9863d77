/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (a plain stand-in for the ad service): no ad
 * network is reached; initialisation completes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
