// Stand-in for Google Mobile Ads, which no registry serves: there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * The real call starts the ads SDK.
	 */
	public static void initialize(Context context, String applicationId) {
		// Nothing to set up: the stand-in ads need no account and no network.
	}
}
