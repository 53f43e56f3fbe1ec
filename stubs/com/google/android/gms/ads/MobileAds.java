// Stand-in for Google Mobile Ads, which is not served here: only what the app calls, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
