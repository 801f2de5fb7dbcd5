/*
 * Stand-in for the ad service's StartAppAd, which no registry here serves and which is not
 * rebuilt: showAd shows no ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static boolean showAd(Context context) {
        return false;
    }
}
