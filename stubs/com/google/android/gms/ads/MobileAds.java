// Stand-in for the ad SDK's entry point, which no registry here serves: initialisation completes
// at once; nothing reaches a network.
package com.google.android.gms.ads;

import android.content.Context;

import ads.AdConfig;
import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void setRequestConfiguration(AdConfig config) {
    }

    /**
     * Calls listener on the calling thread before returning.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
