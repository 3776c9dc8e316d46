/*
 * Main menu of a clue-and-answer word game. On creation it shows a one-time rules dialog
 * (remembered by a preference flag), sets up analytics and banner/interstitial ads, and seeds the
 * private file word.dat with "1|1" if it is missing. Play reads the whole answers.txt asset and
 * passes it to PlayActivity as the "word" extra. Reset overwrites word.dat with "1|1" after a
 * confirmation dialog, and Share sends a store link built from the package name. Pressing back
 * shows the interstitial if one has loaded, then lets the default key handling run.
 */
package com.selsavia.f_c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class MainActivity extends Activity {

	Button _btPlay, _btReset, _btShare;
	TextView txtreset, txtshare;

	static boolean shortcut = false;
	/**
	 * Name of the private SharedPreferences file that holds the "dialogShown" flag.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	/*
	 * below are used to screen tracking in google analytics
	 */
	public static GoogleAnalytics analytics;
	/**
	 * Public static, so each run of onCreate replaces the instance that any other class reads
	 * through these fields.
	 */
	public static Tracker tracker;

	private AdView mAdView;
	/**
	 * Loaded once in onCreate and shown only from onKeyDown when the back key is pressed.
	 */
	private InterstitialAd mInterstitial;

	Typeface caviar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/*
		 * below line removes the title bar
		 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Comes after requestWindowFeature, because Android refuses window feature requests once
		// content has been set.
		setContentView(R.layout.main_activity);
		/*
		 * below line makes the volume keys control the media stream that the game's sounds play on
		 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/**
		 * rating activity
		 */
		AppRater.app_launched(MainActivity.this);
		
		
		/*
		 * initialize google analytics
		 */

		analytics = GoogleAnalytics.getInstance(this);
		// The period is in seconds, so queued hits are batched and sent every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker("UA-00000000-0"); // Replace with actual
															// tracker/property
															// Id
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to false on the first launch, so the rules dialog appears then.
		boolean dialogShown = settings.getBoolean("dialogShown", false);

		if (!dialogShown) {
			// Building Alert Dialog
			new AlertDialog.Builder(this)
					.setTitle("Rules!")
					.setMessage(
							"1.TAP THE LINES ONE BY ONE TO GET MORE CLUES. \n\n\n"
									+ "2.LESS CLUES EQUAL TO MORE COINS.\n\n\n\t\t\t\t\t\tENJOY IT")
					.setIcon(R.drawable.ic_launcher).setNeutralButton("OK?",
							null).show();

			// We need an Editor object to make preference changes.
			// All objects are from android.context.Context
			SharedPreferences.Editor editor = settings.edit();
			// Set as soon as the dialog is shown rather than in a button handler, so the rules
			// never reappear however the dialog is closed.
			editor.putBoolean("dialogShown", true);

			// Commit the edits!
			editor.commit();

		}

		caviar = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
		_btReset = (Button) findViewById(R.id.btnReset);
		_btShare = (Button) findViewById(R.id.btnShareApp);
		txtreset = (TextView) findViewById(R.id.txt2);
		txtshare = (TextView) findViewById(R.id.txt3);

		txtreset.setTypeface(caviar);
		txtshare.setTypeface(caviar);

		_btPlay = (Button) findViewById(R.id.btnPlay);

		/*
		 * below codes are for {AdMob}
		 */
		// banner ad
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequestBuilder.build());
		// interstitial, shown when the back key is pressed
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId( getResources().getString(R.string.intrestrial_id));

		// build() is called again on the same builder, giving the interstitial its own request.
		mInterstitial.loadAd(adRequestBuilder.build());

		// Seeds word.dat only when it is absent, so saved progress survives restarts; Reset writes
		// the same starting value.
		if (!fileExist()) {
			writeData("1|1");
		}

		_btPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i1 = new Intent(getApplicationContext(),
						PlayActivity.class);
				// The asset is reread on every tap; if reading fails, PlayActivity receives an
				// empty string.
				i1.putExtra("word", readWordsasset());

				startActivity(i1);
			}
		});

		_btReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setTitle("Reset the game");
				builder.setMessage("Are you sure what you want to reset the game?");
				builder.setIcon(R.drawable.ic_action_replay);

				builder.setPositiveButton("Yes!",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Overwrites the whole of word.dat with the starting value used in
								// onCreate.
								writeData("1|1");

								Toast bread = Toast.makeText(
										getApplicationContext(),
										"your game has been reset",
										Toast.LENGTH_SHORT);
								bread.show();

								dialog.dismiss();
							}
						});
				builder.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();

			}

		});

		_btShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pkgName = getApplicationContext().getPackageName();
				String link = "https://play.google.com/store/apps/details?id="
						+ pkgName;

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "5 Clues 1 Answer App"
						+ "\n" + link);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}

		});

	}

	/**
	 * Reads answers.txt in a single read into a buffer sized by available() and decodes it with
	 * the platform default charset; returns "" if an IOException occurs.
	 */
	public String readWordsasset() {

		String str = "";

		try {
			InputStream is = getAssets().open("answers.txt");

			// We guarantee that the available method returns the total
			// size of the asset... of course, this does something
			// distinctly different from the C stdlib call
			// available().
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			str = new String(buffer);

		} catch (IOException e) {

			e.getStackTrace();

		}

		return str;
	}

	public boolean fileExist() {
		// This is the same file that writeData creates through openFileOutput in the app's private
		// files directory.
		File file = new File(getFilesDir() + File.separator + "word.dat");
		return file.exists();
	}

	/**
	 * MODE_PRIVATE truncates rather than appends, so each call replaces the file's content. IO
	 * errors are caught here, so the caller is not told whether the write happened.
	 */
	private void writeData(String s) {
		shortcut = false;
		try {
			OutputStreamWriter fos = new OutputStreamWriter(openFileOutput(
					"word.dat", Context.MODE_PRIVATE), "utf-8");
			fos.write(s);
			fos.close();
		} catch (IOException e) {
			e.getStackTrace();
		}
		return;
	}

	private void addShortcut() {
		 shortcut = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The ad is shown only if it has finished loading; the key is then passed on to the
		// default handling either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && mInterstitial.isLoaded()) {
			mInterstitial.show();
		}

		return super.onKeyDown(keyCode, event);
	}

}
