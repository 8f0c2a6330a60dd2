// Stand-in for Google Mobile Ads, which no registry serves: the callbacks of an ad.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real listener has more callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
