/*
 * Builds Play Store intents from two fixed URLs: goToApp and shareLinkGP append the running
 * package name to STORE_APP, one to view the page and one to send it as plain text, while
 * goToStore views the developer page.
 */
package com.quaranex.antiwasp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// Opens and shares the store pages of this app and of its maker.
public class EntertainmentPrank {

	private static final String STORE_APP = "https://play.google.com/store/apps/details?id=";
	private static final String STORE_DEVELOPER = "https://play.google.com/store/apps/developer?id=Quaranex";

	public static void goToApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP + activity.getPackageName())));
	}

	public static void shareLinkGP(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, STORE_APP + activity.getPackageName());
		// The chooser lets the user pick the receiving app on each share.
		activity.startActivity(Intent.createChooser(share, "Share"));
	}

	public static void goToStore(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_DEVELOPER)));
	}
}
