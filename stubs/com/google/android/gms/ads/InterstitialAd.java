// Stand-in for the Google Mobile Ads SDK's full-screen ad, an ad service that is not rebuilt here.
// No ad ever loads: isLoaded() is always false, so the app goes on without one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
