/*
 * Runs a one-screen app that plays a steady sine tone whose pitch is picked with six toggle
 * buttons, and shows banner and interstitial ads. Each toggle listener sets the shared TanSo
 * value, calls playTone to start a ToneThread that streams samples to an AudioTrack, and then
 * unchecks the other toggles. Unchecking a toggle fires its own listener, which restarts the tone
 * for whichever toggle is still checked or calls TatWasp to stop it. The UI thread and the tone
 * thread share isRunning, toneThread and TanSo, and a tone thread keeps playing only while
 * isRunning is set and it is still the current toneThread. A launch counter kept in shared
 * preferences is advanced in onCreate, and the rating dialog writes fixed values into it.
 */
package com.quaranex.antiwasp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds a random roll only while an ad decision is made; the toggle listeners reset it to 0
	 * right after.
	 */
	private int adRoll;

	/**
	 * Set by the toggle listeners to 45, 50, 55, 60, 65 or 70 before each playTone call, and read
	 * by the tone thread at the start of every buffer.
	 */
	private int TanSo = 0;
	/**
	 * Written on the UI thread and read in the tone thread's loop; volatile makes a cleared flag
	 * visible there so the loop ends.
	 */
	private volatile boolean isRunning = true;
	/**
	 * Sample rate in Hz, used both to build the AudioTrack and to work out the phase step per
	 * sample.
	 */
	private int sr = 44100;
	private ToggleButton toggle1, toggle2, toggle3, toggle4, toggle5, toggle6;
	/**
	 * Marks the one thread that may keep playing; volatile for the same cross-thread reason as
	 * isRunning.
	 */
	private volatile Thread toneThread;
	private ImageView wasp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#656464")));
		getOverflowMenu();
		// With nothing saved the counter reads 0. Values other than 1 and 3 go up by one on each
		// launch, so 0 becomes 1 and then stays, 2 becomes 3 and then stays, and 5 becomes 6, then
		// 7, and so on.
		int trangThai = GetPreferences();
		if (trangThai != 1 && trangThai != 3) {
			SavingPreferences(trangThai + 1);
		}
		// Views are only found after setContentView has inflated the layout.
		mAdView = findViewById(R.id.ad_view);
		wasp = findViewById(R.id.imageView);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// The listener must be set before requestNewInterstitial so that every later close triggers
		// a reload.
		mInterstitialAd.setAdListener(new AdClosedListener());
		requestNewInterstitial();

		// Must run before the listeners are attached, or the toggle fields are still null.
		findToggles();
		toggle1.setOnCheckedChangeListener(new Toggle1Listener());
		toggle2.setOnCheckedChangeListener(new Toggle2Listener());
		toggle3.setOnCheckedChangeListener(new Toggle3Listener());
		toggle4.setOnCheckedChangeListener(new Toggle4Listener());
		toggle5.setOnCheckedChangeListener(new Toggle5Listener());
		toggle6.setOnCheckedChangeListener(new Toggle6Listener());
	}

	/**
	 * toggle2 holds the view with id toggleButton3 and toggle3 holds toggleButton2, so for those
	 * two the field number and the layout id differ.
	 */
	public void findToggles() {
		toggle1 = findViewById(R.id.toggleButton1);
		toggle2 = findViewById(R.id.toggleButton3);
		toggle3 = findViewById(R.id.toggleButton2);
		toggle4 = findViewById(R.id.toggleButton4);
		toggle5 = findViewById(R.id.toggleButton5);
		toggle6 = findViewById(R.id.toggleButton6);
	}

	/**
	 * isRunning is set back to true first, so a TatWasp from earlier does not stop the new
	 * thread's loop at once.
	 */
	public void playTone() {
		isRunning = true;
		// Each call starts a new thread. A thread that is already running ends at its next buffer,
		// as toneThread no longer points to it.
		toneThread = new ToneThread();
		toneThread.start();

	}

	/**
	 * Returns without waiting; the thread stops after the buffer it is writing, then stops and
	 * releases its track.
	 */
	public void TatWasp() {
		isRunning = false;
		// The cleared isRunning flag and the dropped reference both end the thread's loop.
		toneThread = null;
	}

	// Plays a sine tone of (TanSo + 1) * 880 Hz until isRunning is cleared.
	class ToneThread extends Thread {
		/**
		 * Builds a mono, 16-bit, streaming track at sr with the minimum buffer size, and uses that
		 * same count as the length of the sample array. If play() throws, the track is released
		 * and the thread ends without writing.
		 */
		@Override
		public void run() {
			setPriority(Thread.MAX_PRIORITY);
			int buffsize = AudioTrack.getMinBufferSize(sr, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sr, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, buffsize, AudioTrack.MODE_STREAM);
			short[] samples = new short[buffsize];
			// A peak of 10000 stays inside the short range of -32768 to 32767, so the cast in the
			// fill loop never wraps.
			int amp = 10000;
			// 8 * atan(1) equals 2π.
			double twopi = 8.0 * Math.atan(1.0);
			double ph = 0.0;

			// start audio
			try {
				audioTrack.play();
			} catch (Exception e) {
				audioTrack.release();
				return;
			}
			// isRunning and toneThread are checked only between buffers, so after TatWasp, or once
			// playTone starts another thread, this one finishes its current write and then stops and
			// releases the track.
			while (isRunning && toneThread == this) {
				// fr is worked out again for every buffer; for example, TanSo 50 gives 50 * 880 +
				// 880 = 44880 Hz.
				double fr = TanSo * 880 + 880;
				// fill buffer
				for (int i = 0; i < buffsize; i++) {
					samples[i] = (short) (amp * Math.sin(ph));
					// Phase moves by 2π * fr / sr each sample. With TanSo 45, fr is 40480, so each
					// step is 2π * 40480 / 44100. The phase carries over between buffers, so the
					// wave runs on without a jump at buffer edges.
					ph += twopi * fr / sr;
				}
				audioTrack.write(samples, 0, buffsize);
			}
			// Each thread owns the AudioTrack it made and frees it here once its loop exits.
			audioTrack.stop();
			audioTrack.release();
		}
	}

	/**
	 * Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false, so the action bar
	 * acts as if there were no hardware menu key. getDeclaredField throws rather than returning
	 * null, so a missing field or a denied access ends in the catch, which prints the trace and
	 * goes on.
	 */
	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The rate and more-apps items both show the same toast and call goToApp. Handled items return
	 * true, and any other id goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_moreapp:
				Toast.makeText(MainActivity.this, "If you like this app, please rate 5* for us. Thanks!", Toast.LENGTH_LONG).show();
				EntertainmentPrank.goToApp(this);
				break;
			case R.id.action_rate:
				Toast.makeText(MainActivity.this, "If you like this app, please rate 5* for us. Thanks!", Toast.LENGTH_LONG).show();
				EntertainmentPrank.goToApp(this);
				break;
			case R.id.main_action_share:
				EntertainmentPrank.shareLinkGP(this);
				break;

			case R.id.tai_trang:
				EntertainmentPrank.goToStore(this);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wasp, menu);
		return true;
	}

	/**
	 * Handles toggle 1 (TanSo 45). When it is checked, it starts the tone and unchecks the rest.
	 * When it is unchecked, it may show an ad, shows the off image, and then either plays the
	 * first other toggle still checked or stops the tone.
	 */
	class Toggle1Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// setChecked only fires a listener when the state actually changes. Unchecking a
			// toggle that was on runs that toggle's else branch. That branch finds this toggle
			// checked and calls playTone again with the same TanSo. Toggles that were already off
			// are not notified.
			if (toggle1.isChecked()) {
				TanSo = 45;
				playTone();
				toggle6.setChecked(false);
				toggle2.setChecked(false);
				toggle3.setChecked(false);
				toggle4.setChecked(false);
				toggle5.setChecked(false);
				// The image is set after the other toggles are unchecked, because each of their
				// else branches sets the off image; setting it last leaves wasp_on showing.
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));
			} else {
				Random r = new Random();
				// nextInt(60) + 40 gives 40 to 99, and 40 of those 60 values are 60 or more, so an
				// interstitial is tried about two times in three.
				adRoll = r.nextInt(60) + 40;
				if (adRoll >= 60) {
					showInterstitial();
				}
				adRoll = 0;
				// The toggle is already unchecked here, so this call changes nothing and fires no
				// listener.
				toggle1.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				// Another toggle is checked here only when its own checked branch is what
				// unchecked this one; the checks run in a fixed order and the first hit replays
				// that toggle's tone.
				if (toggle2.isChecked()) {
					TanSo = 50;
					playTone();
					toggle6.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle3.isChecked()) {
					TanSo = 55;
					playTone();
					toggle2.setChecked(false);
					toggle6.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);

				} else if (toggle4.isChecked()) {
					TanSo = 60;
					playTone();
					toggle2.setChecked(false);
					toggle3.setChecked(false);
					toggle6.setChecked(false);
					toggle5.setChecked(false);

				} else if (toggle5.isChecked()) {
					TanSo = 65;
					playTone();
					toggle2.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle6.setChecked(false);

				} else if (toggle6.isChecked()) {
					TanSo = 70;
					playTone();
					toggle2.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);

				} else {
					// Reached when the user turns off the active toggle and none is left checked,
					// so the sound stops.
					TatWasp();
				}

			}
		}
	}

	/**
	 * Same pattern as toggle 1 for toggle 2 at TanSo 50, including the chance of an ad when it is
	 * unchecked.
	 */
	class Toggle2Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (toggle2.isChecked()) {
				TanSo = 50;
				playTone();

				toggle1.setChecked(false);
				toggle6.setChecked(false);
				toggle3.setChecked(false);
				toggle4.setChecked(false);
				toggle5.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));
			} else {
				Random r = new Random();
				adRoll = r.nextInt(60) + 40;
				if (adRoll >= 60) {
					showInterstitial();
				}
				adRoll = 0;
				toggle2.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				if (toggle1.isChecked()) {
					TanSo = 45;
					playTone();
					toggle6.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle3.isChecked()) {
					TanSo = 55;
					playTone();
					toggle1.setChecked(false);
					toggle6.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle4.isChecked()) {
					TanSo = 60;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle6.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle5.isChecked()) {
					TanSo = 65;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle6.setChecked(false);
				} else if (toggle6.isChecked()) {
					TanSo = 70;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);

				} else {
					TatWasp();
				}

			}
		}
	}

	/**
	 * Same pattern for toggle 3 at TanSo 55, with the same ad chance on uncheck.
	 */
	class Toggle3Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (toggle3.isChecked()) {
				TanSo = 55;
				playTone();
				toggle1.setChecked(false);
				toggle2.setChecked(false);
				toggle6.setChecked(false);
				toggle4.setChecked(false);
				toggle5.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));
			} else {
				Random r = new Random();
				adRoll = r.nextInt(60) + 40;
				if (adRoll >= 60) {
					showInterstitial();
				}
				adRoll = 0;
				toggle3.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				if (toggle1.isChecked()) {
					TanSo = 45;
					playTone();
					toggle6.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle2.isChecked()) {
					TanSo = 50;
					playTone();
					toggle1.setChecked(false);
					toggle6.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle4.isChecked()) {
					TanSo = 60;
					playTone();
					toggle1.setChecked(false);
					toggle2.setChecked(false);
					toggle6.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle5.isChecked()) {
					TanSo = 65;
					playTone();
					toggle1.setChecked(false);
					toggle2.setChecked(false);
					toggle4.setChecked(false);
					toggle6.setChecked(false);
				} else if (toggle6.isChecked()) {
					TanSo = 70;
					playTone();
					toggle1.setChecked(false);
					toggle2.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else {
					TatWasp();
				}
			}
		}
	}

	/**
	 * Same pattern for toggle 4 at TanSo 60, with the same ad chance on uncheck.
	 */
	class Toggle4Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (toggle4.isChecked()) {
				TanSo = 60;
				playTone();
				toggle1.setChecked(false);
				toggle2.setChecked(false);
				toggle3.setChecked(false);
				toggle6.setChecked(false);
				toggle5.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));
			} else {
				Random r = new Random();
				adRoll = r.nextInt(60) + 40;
				if (adRoll >= 60) {
					showInterstitial();
				}
				adRoll = 0;
				toggle4.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				if (toggle1.isChecked()) {
					TanSo = 45;
					playTone();
					toggle6.setChecked(false);
					toggle3.setChecked(false);
					toggle2.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle3.isChecked()) {
					TanSo = 55;
					playTone();
					toggle2.setChecked(false);
					toggle6.setChecked(false);
					toggle1.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle2.isChecked()) {
					TanSo = 50;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle6.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle5.isChecked()) {
					TanSo = 65;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle2.setChecked(false);
					toggle6.setChecked(false);
				} else if (toggle6.isChecked()) {
					TanSo = 70;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle2.setChecked(false);
					toggle5.setChecked(false);
				} else {
					TatWasp();
				}
			}
		}
	}

	/**
	 * Same pattern for toggle 5 at TanSo 65, but its else branch rolls for no ad.
	 */
	class Toggle5Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (toggle5.isChecked()) {
				TanSo = 65;
				playTone();
				toggle1.setChecked(false);
				toggle2.setChecked(false);
				toggle3.setChecked(false);
				toggle4.setChecked(false);
				toggle6.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));

			} else {
				toggle5.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				if (toggle1.isChecked()) {
					TanSo = 45;
					playTone();
					toggle6.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle2.setChecked(false);
				} else if (toggle3.isChecked()) {
					TanSo = 55;
					playTone();
					toggle1.setChecked(false);
					toggle6.setChecked(false);
					toggle4.setChecked(false);
					toggle2.setChecked(false);
				} else if (toggle4.isChecked()) {
					TanSo = 60;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle6.setChecked(false);
					toggle2.setChecked(false);
				} else if (toggle2.isChecked()) {
					TanSo = 50;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle6.setChecked(false);
				} else if (toggle6.isChecked()) {
					TanSo = 70;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle2.setChecked(false);
				} else {
					TatWasp();
				}

			}

		}

	}

	/**
	 * Same pattern for toggle 6 at TanSo 70; like toggle 5, unchecking it rolls for no ad.
	 */
	class Toggle6Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (toggle6.isChecked()) {
				TanSo = 70;
				playTone();
				toggle1.setChecked(false);
				toggle2.setChecked(false);
				toggle3.setChecked(false);
				toggle4.setChecked(false);
				toggle5.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp_on));
			} else {
				toggle6.setChecked(false);
				wasp.setImageDrawable(getResources().getDrawable(R.drawable.wasp));
				if (toggle1.isChecked()) {
					TanSo = 45;
					playTone();
					toggle2.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle3.isChecked()) {
					TanSo = 55;
					playTone();
					toggle1.setChecked(false);
					toggle2.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle4.isChecked()) {
					TanSo = 60;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle2.setChecked(false);
					toggle5.setChecked(false);
				} else if (toggle5.isChecked()) {
					TanSo = 65;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle2.setChecked(false);
				} else if (toggle2.isChecked()) {
					TanSo = 50;
					playTone();
					toggle1.setChecked(false);
					toggle3.setChecked(false);
					toggle4.setChecked(false);
					toggle5.setChecked(false);
				} else {
					TatWasp();
				}
			}
		}
	}

	/**
	 * commit writes to disk before it returns, so a value saved here is there for GetPreferences
	 * on the next launch.
	 */
	public void SavingPreferences(int i) {
		SharedPreferences pre = getSharedPreferences("luuTrangThai", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("key", i);
		editor.commit();
	}

	/**
	 * Gives 0 when the counter has never been saved.
	 */
	public int GetPreferences() {
		SharedPreferences pre = getSharedPreferences("luuTrangThai", MODE_PRIVATE);
		return pre.getInt("key", 0);
	}

	/**
	 * Only calls the superclass, so the tone thread keeps playing while the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * When no ad is loaded yet, nothing is shown this time and a load is started for a later call.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise request a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		// Request a new ad if one isn't already loading or loaded.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * TatWasp makes the tone thread leave its loop after its current buffer, so the sound does not
	 * outlive the activity.
	 */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		TatWasp();
		super.onDestroy();
	}

	/**
	 * Resumes the banner view, if it was found, whenever the activity comes back to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * Together with the load in onCreate, each close starts loading the next ad, so a later
	 * showInterstitial usually finds one ready.
	 */
	class AdClosedListener extends AdListener {
		/**
		 * Called when an ad closes.
		 */
		@Override
		public void onAdClosed() {
			requestNewInterstitial();
		}
	}

	/**
	 * Yes stores 5, which the next launches turn into 6, 7 and so on; No stores 2, which the next
	 * launch turns into 3, and 3 is then kept.
	 */
	public void dialogRate() {
		new AlertDialog.Builder(this)
				.setIcon(R.mipmap.ic_launcher)
				.setTitle("Anti Wasp")
				.setMessage("If you like this app, please rate 5* for us. Thanks!!!")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SavingPreferences(5);
						EntertainmentPrank.goToApp(MainActivity.this);
					}
				})
				.setNegativeButton("No", new DeclineRateListener())
				.show();
	}

	class DeclineRateListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			SavingPreferences(2);
		}
	}

	/**
	 * super is not called, so Back only opens this dialog and the activity closes only through
	 * Exit.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Quit App");

		// Setting Dialog Message
		alertDialog.setMessage("Do you want to exit? ");

		// Setting Positive "Exit" Button
		alertDialog.setPositiveButton("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						// Same roll of about two in three as the toggles; finish is called
						// straight after, whether or not an ad was shown.
						Random r = new Random();
						adRoll = r.nextInt(60) + 40;
						if (adRoll >= 60) {
							showInterstitial();
						}
						finish();
					}
				});

		// Setting Negative "Cancel" Button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}
}
