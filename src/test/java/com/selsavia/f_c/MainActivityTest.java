/*
 * Drives MainActivity under Robolectric. start() builds a fresh activity, shows it and drains the
 * main looper, so any dialog opened at start is already showing. Progress lives in word.dat as
 * "level|coins" text, which the helpers read and write directly. latestAlert and press also drain
 * the looper, so work posted by a click has run before the test checks anything. PlayActivityTest
 * reuses start, progress, saveProgress and press. The rating tests move date_firstlaunch in the
 * "apprater" preferences back in time instead of waiting for days.
 */
package com.selsavia.f_c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen's jobs, each run as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start and resume and makes the window visible; idle() then runs any
	 * messages those steps posted.
	 */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String progress() throws Exception {
		return new String(Files.readAllBytes(wordDat().toPath()), StandardCharsets.UTF_8);
	}

	static void saveProgress(String levelAndCoins) throws Exception {
		Files.write(wordDat().toPath(), levelAndCoins.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * This is the same file MainActivity seeds with "1|1" when it is missing, taken from the
	 * application under test, so both sides use one path.
	 */
	private static File wordDat() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "word.dat");
	}

	/**
	 * Returns the newest AlertDialog ever shown in the test, which is not necessarily still
	 * visible; tests use assertSame on it to prove that no new dialog appeared.
	 */
	private static AlertDialog latestAlert() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * which is a DialogInterface.BUTTON_* constant; getButton gives null if the dialog has no such
	 * button, and performClick would then throw.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startHidesTheTitleAndSeedsProgressOnlyWhenMissing() throws Exception {
		assertTrue(start().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("1|1", progress());

		saveProgress("7|20");
		start();
		assertEquals("7|20", progress());
	}

	@Test
	public void rulesShowOnTheFirstStartOnly() {
		start();
		AlertDialog rules = latestAlert();
		assertEquals("Rules!", shadowOf(rules).getTitle().toString());

		start();
		// The same object means the second start opened no new AlertDialog.
		assertSame(rules, latestAlert());
	}

	@Test
	public void playOpensThePuzzleWithTheWholeWordList() throws Exception {
		MainActivity activity = start();
		activity.findViewById(R.id.btnPlay).performClick();

		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		try (InputStream answers = app.getAssets().open("answers.txt")) {
			// The whole asset goes as one string; PlayActivityTest splits it on "_" to get one
			// answer per level.
			assertEquals(new String(answers.readAllBytes()), play.getStringExtra("word"));
		}
	}

	@Test
	public void resetAsksFirstAndOnlyYesStartsAgain() throws Exception {
		MainActivity activity = start();
		saveProgress("9|30");

		activity.findViewById(R.id.btnReset).performClick();
		// No is pressed first, and the progress must still be unchanged before Yes writes "1|1".
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("9|30", progress());

		activity.findViewById(R.id.btnReset).performClick();
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("1|1", progress());
		assertEquals("your game has been reset", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheStoreLinkOfThePackage() {
		MainActivity activity = start();
		activity.findViewById(R.id.btnShareApp).performClick();

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("\nhttps://play.google.com/store/apps/details?id=com.selsavia.f_c"));
	}

	@Test
	public void backClosesTheScreen() {
		MainActivity activity = start();
		// Both down and up are sent, because the back key acts on its release.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePromptComesPastBothThresholdsAndLaterAsksAgain() {
		AlertDialog rules = null;
		// Each start() is a new launch and counts once in app_launched; i == 0 keeps the Rules
		// dialog shown on the first start for the identity check.
		for (int i = 0; i < 7; i++) {
			start();
			if (i == 0) rules = latestAlert();
		}
		// Seven starts on the first day: not yet
		assertSame(rules, latestAlert());

		// Four days back passes the three-day limit, so the 8th start meets both limits (8 ≥ 7)
		// and prompts.
		moveFirstStartBackDays(4);
		start();
		AlertDialog rate = latestAlert();
		assertEquals("Rate 5 Clues 1 Answer", shadowOf(rate).getTitle().toString());

		press(rate, DialogInterface.BUTTON_NEUTRAL);
		start();
		// Later leaves dontshowagain false, so the 9th start shows a new dialog.
		assertNotSame(rate, latestAlert());
	}

	@Test
	public void rateOpensTheStorePageAndNeverStopsThePrompt() {
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			// Cleared on each round, so the second round begins with no dontshowagain flag and a
			// count of zero.
			app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
			// Set before any start, so app_launched finds a nonzero date and keeps it; the 7th
			// start then prompts.
			moveFirstStartBackDays(4);
			for (int i = 0; i < 7; i++) start();
			AlertDialog rate = latestAlert();
			press(rate, which);

			Intent store = shadowOf(app).getNextStartedActivity();
			if (which == DialogInterface.BUTTON_POSITIVE) {
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.selsavia.f_c"),
						store.getData());
			} else {
				// No thanks starts nothing, so there is no started intent to read.
				assertNull(store);
			}
			start();
			// The same dialog as before: the flag set by either button stops the prompt at the
			// next start.
			assertSame(rate, latestAlert());
		}
	}

	/**
	 * days * 24L keeps the arithmetic in long; 4 days is 345,600,000 ms.
	 */
	private void moveFirstStartBackDays(int days) {
		app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
	}
}
