/*
 * Stand-in for the StartApp ads SDK's start call, which is not served here: it logs the app id it
 * was given and shows no ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId) {
        Log.i("StartAppSDK", "init " + appId);
    }
}
