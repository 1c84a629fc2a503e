// Stand-in for the AdMob SDK's native express ad view, which no registry here serves; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context, "AdMob native ad");
    }
}
