// Stand-in for Google Mobile Ads, which no registry serves: a banner that shows a plain
// placeholder once loaded, fetching nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Only paints grey; the real banner fetches an ad.
		setBackgroundColor(Color.LTGRAY);
	}

	public void resume() {
		// A placeholder has no refresh to pause or resume.
	}

	public void destroy() {
		setBackground(null);
	}
}
