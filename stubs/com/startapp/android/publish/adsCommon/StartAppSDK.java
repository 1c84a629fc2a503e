// Stand-in for the StartApp SDK's entry point, which no registry here serves: init only records
// the app id it was started with.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    private static String appId;

    public static void init(Activity activity, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
