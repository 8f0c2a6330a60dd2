/*
 * Robolectric tests drive MainActivity through its toggles, menu, dialogs and lifecycle, and check
 * the "luuTrangThai" preferences, started intents, toasts, drawable centre pixels and live
 * ToneThread instances. RecordingAudioTrack keeps the last tone buffer for assertTone, and since
 * tones play on background threads the helpers poll with ten-second limits. The stub ads change
 * state only when the main looper idles. launchWithCounter and counter share the "key" entry.
 */
package com.quaranex.antiwasp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Looped over to check that each toggle exists and that only one stays checked.
	 */
	private static final int[] TOGGLES = {R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3,
			R.id.toggleButton4, R.id.toggleButton5, R.id.toggleButton6};

	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.quaranex.antiwasp";
	/**
	 * Centre-pixel colours of the wasp image: WASP with no tone, WASP_ON while one plays.
	 */
	private static final int WASP = 0xFF757575;
	private static final int WASP_ON = 0xFFF5B700;

	@Test
	public void launchShowsTheLayoutAGreyBarTheMenuAndCountsLaunches() {
		// Seeding 0 means the last check sees one launch counted: 0 becomes 1.
		MainActivity activity = launchWithCounter(0);
		assertTrue(activity.findViewById(R.id.imageView) instanceof ImageView);
		for (int id : TOGGLES) {
			assertTrue(activity.findViewById(id) instanceof ToggleButton);
		}
		assertTrue(activity.findViewById(R.id.ad_view) instanceof AdView);
		assertEquals(Color.parseColor("#656464"), colourOf(activity.findViewById(R.id.action_bar_container).getBackground()));
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar toolbar = activity.findViewById(R.id.action_bar);
		assertNotNull(toolbar.getMenu().findItem(R.id.tai_trang));
		assertEquals(1, counter());

		// Each pair is a stored value and the value expected after one launch: 2 becomes 3 and 5
		// becomes 6, but 3 stays 3.
		int[][] rule = {{2, 3}, {3, 3}, {5, 6}};
		for (int[] step : rule) {
			launchWithCounter(step[0]);
			assertEquals(step[1], counter());
		}
	}

	@Test
	@Config(shadows = RecordingAudioTrack.class)
	public void switchingATogglePlaysItsPitchShowsWaspOnAndSwitchesTheOthersOff() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ImageView wasp = activity.findViewById(R.id.imageView);
		activity.findViewById(R.id.toggleButton1).performClick();
		assertTone(45);
		assertEquals(WASP_ON, colourOf(wasp.getDrawable()));

		// toggleButton3 is bound to the field toggle2, whose pitch is TanSo 50.
		ToggleButton other = activity.findViewById(R.id.toggleButton3);
		other.performClick();
		assertTone(50);
		for (int id : TOGGLES) {
			assertEquals(id == R.id.toggleButton3, ((ToggleButton) activity.findViewById(id)).isChecked());
		}
		assertEquals(WASP_ON, colourOf(wasp.getDrawable()));
		// The switch called playTone twice, yet only one tone thread is left playing.
		assertEquals(1, toneThreadsAfterWaiting(1));
		other.performClick();
	}

	@Test
	@Config(shadows = RecordingAudioTrack.class)
	public void switchingTheLitToggleOffOrLeavingEndsEveryToneThreadAndShowsThePlainWasp() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.toggleButton1).performClick();
		activity.findViewById(R.id.toggleButton6).performClick();
		// toggleButton6 takes over at TanSo 70; clicking it again leaves no toggle lit, so every
		// tone thread must end and the plain colour return.
		assertTone(70);
		activity.findViewById(R.id.toggleButton6).performClick();
		assertEquals(0, toneThreadsAfterWaiting(0));
		assertEquals(WASP, colourOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()));

		activity.findViewById(R.id.toggleButton1).performClick();
		controller.pause().stop().destroy();
		assertEquals(0, toneThreadsAfterWaiting(0));
	}

	@Test
	public void switchingAToggleOffRollsForAnInterstitialAndTheNextIsRequestedWhenItCloses() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The field is private, so reflection fetches the instance the activity shows and reloads.
		Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.isLoaded());
		// About two rolls in three show the ad: forty tries all miss once in 10^19 runs.
		View toggle = activity.findViewById(R.id.toggleButton1);
		// Each pass switches on then off, which rolls for the ad; the loop stops once a shown ad
		// clears isLoaded.
		for (int i = 0; i < 40 && ad.isLoaded(); i++) {
			toggle.performClick();
			toggle.performClick();
		}
		assertFalse(ad.isLoaded());
		// Closing requests the next ad at once: loading now, loaded after the next idle.
		assertTrue(ad.isLoading());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.isLoaded());
	}

	@Test
	public void theBannerLoadsAtLaunchAndIsDestroyedWithTheActivity() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AdView banner = controller.get().findViewById(R.id.ad_view);
		// The stub banner paints a background on loadAd and drops it on destroy, so the background
		// shows both steps happened.
		assertNotNull(banner.getBackground());
		controller.pause().resume().stop().destroy();
		assertNull(banner.getBackground());
	}

	@Test
	public void backAsksBeforeQuittingCancelStaysAndExitFinishes() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		// Negative leaves the activity running; a second back press opens a fresh dialog whose
		// positive button finishes it.
		assertEquals("Quit App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsAndRateAskForFiveStarsAndOpenThisAppsStorePage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] {R.id.action_moreapp, R.id.action_rate}) {
			ShadowToast.reset();
			// clickMenuItem returns true only when the item was handled; both items toast the same
			// plea and view this app's page.
			assertTrue(shadowOf(activity).clickMenuItem(id));
			assertEquals("If you like this app, please rate 5* for us. Thanks!", ShadowToast.getTextOfLatestToast());
			assertView(STORE_PAGE, shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void shareSendsThisAppsStoreLinkThroughAChooser() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(R.id.main_action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The link sits in the send intent wrapped inside the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void taiTrangOpensTheMakersStorePage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(R.id.tai_trang);
		assertView("https://play.google.com/store/apps/developer?id=Quaranex", shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theRateDialogStoresFiveAndOpensTheStorePageOnYesAndTwoOnNo() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.dialogRate();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// The rate dialog writes the launch counter's "key": yes stores 5, no stores 2.
		assertEquals(5, counter());
		assertView(STORE_PAGE, shadowOf(activity).getNextStartedActivity());
		activity.dialogRate();
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, counter());
	}

	private static void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs work the listener posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertView(String page, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(page, intent.getDataString());
	}

	// Robolectric keeps no short[] written to an AudioTrack: this keeps the last buffer.
	@Implements(AudioTrack.class)
	public static class RecordingAudioTrack extends ShadowAudioTrack {
		/**
		 * Volatile because tone threads write last while the test thread reads it; writes lets
		 * assertTone wait for new buffers.
		 */
		static volatile short[] last;
		static final AtomicInteger writes = new AtomicInteger();

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			// Copying keeps the checked samples fixed if the writer later refills its array.
			last = Arrays.copyOfRange(data, offset, offset + size);
			writes.incrementAndGet();
			return size;
		}
	}

	// Waits for fresh buffers, then checks that the last one is a sine of (tanSo + 1) * 880 Hz at
	// 44100 Hz and amplitude 10000: for such a sine s[i - 1] + s[i + 1] = 2 cos(step) s[i].
	private static void assertTone(int tanSo) throws InterruptedException {
		// Waiting for ten writes past mark makes the checked buffer come from the tone now
		// playing, not an earlier one.
		int mark = RecordingAudioTrack.writes.get();
		long end = System.currentTimeMillis() + 10000;
		while (RecordingAudioTrack.writes.get() < mark + 10 && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		short[] s = RecordingAudioTrack.last;
		double twoCos = 2 * Math.cos(2 * Math.PI * (tanSo + 1) * 880 / 44100);
		int peak = 0;
		for (int i = 1; i + 1 < s.length; i++) {
			// Tolerance 4 absorbs the rounding of samples to short.
			assertEquals(twoCos * s[i], s[i - 1] + s[i + 1], 4);
			peak = Math.max(peak, Math.abs(s[i]));
		}
		// The peak bound rejects a silent buffer, which meets the recurrence trivially, and a
		// wrong amplitude.
		assertTrue(peak > 9000 && peak <= 10000);
	}

	// Waits up to ten seconds until at most atMost tone threads are alive, and returns how many are.
	private static int toneThreadsAfterWaiting(int atMost) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			int alive = 0;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof MainActivity.ToneThread && thread.isAlive()) {
					alive++;
				}
			}
			// The count is returned even after the deadline so the caller's assertEquals reports
			// how many are alive.
			if (alive <= atMost || System.currentTimeMillis() > end) {
				return alive;
			}
			Thread.sleep(10);
		}
	}

	private static int colourOf(Drawable drawable) {
		// A ColorDrawable has intrinsic width -1, so the floor of 4 still leaves a centre pixel.
		int size = Math.max(drawable.getIntrinsicWidth(), 4);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(size / 2, size / 2);
	}

	private static MainActivity launchWithCounter(int stored) {
		// commit writes synchronously, so the activity launched next reads the seeded value.
		prefs().edit().putInt("key", stored).commit();
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static int counter() {
		// -1 sets a missing entry apart from any stored count.
		return prefs().getInt("key", -1);
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("luuTrangThai", Context.MODE_PRIVATE);
	}
}
