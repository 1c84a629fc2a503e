// Stand-in for the AdMob SDK's ad views, which no registry here serves. No ad is fetched: the view
// is a plain labelled box, and loadAd reports later on the main thread, loaded when the ad unit id
// has AdMob's form (ca-app-pub-, 16 digits, a slash, 10 digits), else failed as an invalid request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class BaseAdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
    }

    public void setAdSize(AdSize adSize) {
        if (adSize.getHeight() > 0) {
            setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Releases the view: a load still pending reports to no one. */
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean valid = adUnitId != null && adUnitId.matches("ca-app-pub-\\d{16}/\\d{10}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (valid) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }
}
