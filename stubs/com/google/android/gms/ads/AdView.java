// Stand-in for the AdMob SDK's banner view, which no registry here serves; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context, "AdMob banner");
    }
}
