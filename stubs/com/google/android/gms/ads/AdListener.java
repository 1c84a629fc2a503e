// Stand-in for the AdMob SDK's AdListener, which no registry here serves: hears how a load ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
