// Stand-in for the ad SDK's AdView, which is not served here: an empty frame usable in a layout.
// There is no ad network, so loadAd fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no check that an ad size and unit id are set, unlike the SDK, which throws.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
