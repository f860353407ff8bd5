// Stand-in for Google Mobile Ads' MobileAds (the SDK is not rebuilt): records the initialisation.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
