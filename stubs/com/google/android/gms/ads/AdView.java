// Stand-in for the Google Mobile Ads SDK's banner, an ad service that is not rebuilt here: a plain,
// empty view group that layouts can hold, taking no room since no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for no ad: this stand-in has none to show. */
	public void loadAd(AdRequest request) {
	}
}
