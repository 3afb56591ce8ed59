// Stand-in for the Google Mobile Ads SDK's ad listener, an ad service that is not rebuilt here.
// No ad is ever shown, so none of its calls come.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
