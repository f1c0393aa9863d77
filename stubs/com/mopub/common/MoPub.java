/*
 * Stand-in for the MoPub SDK's MoPub (a plain stand-in for the ad service): initialisation
 * completes at once and calls the listener back when one is given.
 */
package com.mopub.common;

import android.content.Context;

public final class MoPub {
    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        if (listener != null) listener.onInitializationFinished();
    }
}
