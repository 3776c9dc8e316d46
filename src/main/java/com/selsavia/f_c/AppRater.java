/*
 * Decides from counters kept in the private "apprater" preferences whether to show a rating
 * dialog. app_launched must run once per start: it raises launch_count, stamps date_firstlaunch on
 * the first start, commits, and then shows the dialog once both limits are met. The dialog's Rate
 * and No-thanks buttons set dontshowagain, and from then on app_launched returns at once without
 * counting.
 */
package com.selsavia.f_c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's starts and, once it has been used for a few days and a number of starts,
 * offers to rate it in the store, to be reminded later, or never to be asked again.
 */
public class AppRater {

	/**
	 * Measured from the first counted start: a first start at time t allows a prompt no earlier
	 * than t + 259,200,000 ms (3 × 86,400,000).
	 */
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final String PREFS_NAME = "apprater";

	/**
	 * The context both reads the preferences and hosts the dialog, so it is also the context the
	 * store page is started from.
	 */
	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Count this start
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		// The first start is dated once and kept
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		// commit() writes synchronously, so the new count and date are stored before the dialog
		// can open.
		editor.commit();

		// The 24L keeps the product in long; in int, any limit past 24 days would overflow.
		// Example: a 7th start on day 1 gives no prompt, but an 8th start on day 4 does, because
		// the count keeps growing past 7.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch
				+ DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate 5 Clues 1 Answer");
		builder.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!");
		builder.setIcon(R.drawable.ic_launcher);

		builder.setPositiveButton("Rate it",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The store link is built from the running package's name, so it follows
						// whatever package the app is installed as.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ context.getPackageName())));
						// Set only after startActivity returns, so Rate, like No thanks, stops all
						// later prompts.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						dialog.dismiss();
					}
				});
		// Later keeps the counts, so the prompt comes again at the next start
		builder.setNeutralButton("Later", null);
		builder.setNegativeButton("No, thanks",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						dialog.dismiss();
					}
				});
		builder.show();
	}
}
