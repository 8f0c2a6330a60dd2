package com.quaranex.antiwasp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final int[] TOGGLES = {R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3,
			R.id.toggleButton4, R.id.toggleButton5, R.id.toggleButton6};

	@Test
	public void launchShowsTheLayoutAGreyBarTheMenuAndCountsLaunches() {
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

		int[][] rule = {{2, 3}, {3, 3}, {5, 6}};
		for (int[] step : rule) {
			launchWithCounter(step[0]);
			assertEquals(step[1], counter());
		}
	}

	private static int colourOf(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 4, 4);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(2, 2);
	}

	private static MainActivity launchWithCounter(int stored) {
		prefs().edit().putInt("key", stored).commit();
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static int counter() {
		return prefs().getInt("key", -1);
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("luuTrangThai", Context.MODE_PRIVATE);
	}
}
