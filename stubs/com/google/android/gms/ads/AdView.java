// Stand-in for the Google Mobile Ads SDK's banner, an ad service that is not rebuilt here: a plain,
// empty View that layouts can hold. No ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for no ad: this stand-in has none to show. */
	public void loadAd(AdRequest request) {
	}
}
