// Stand-in for the Appnext ad SDK, an ad service that is not rebuilt here: it shows no ads.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

	public Appnext(Context context) {
	}

	public void setAppID(String appId) {
	}

	public void showBubble() {
	}
}
