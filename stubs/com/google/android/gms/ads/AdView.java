/*
 * Stand-in for the ads library's banner AdView. An ad service is not rebuilt here: the view takes
 * its place in the layout, and loadAd never brings an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty: no request is made and no listener is ever called, unlike the real view.
     */
    public void loadAd(AdRequest request) { }
}
