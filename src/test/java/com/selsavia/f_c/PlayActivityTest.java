/*
 * Exercises PlayActivity end to end. play() saves "level|coins", starts MainActivity, taps Play
 * and builds PlayActivity from the exact intent that tap started, so the word list and level
 * arrive the way the app passes them. Tests then work the screen through view ids: LETTERS are the
 * twelve letter buttons, the children of world_layout are the answer boxes, and help() opens the
 * help dialog and taps one of its buttons. Progress is checked in word.dat through
 * MainActivityTest's helpers. The main looper is drained after each action, so posted dialogs and
 * toasts are in place before any check.
 */
package com.selsavia.f_c;

import static com.selsavia.f_c.MainActivityTest.press;
import static com.selsavia.f_c.MainActivityTest.progress;
import static com.selsavia.f_c.MainActivityTest.saveProgress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The puzzle's jobs, each run from the start screen's Play button as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/**
	 * The letter-button ids, scanned in this order by letter() and shown(); a hidden button counts
	 * as used.
	 */
	private static final int[] LETTERS = {R.id.char1, R.id.char2, R.id.char3, R.id.char4, R.id.char5,
			R.id.char6, R.id.char7, R.id.char8, R.id.char9, R.id.char10, R.id.char11, R.id.char12};

	/**
	 * words[n - 1] is the answer of level n, taken from the "word" extra in play().
	 */
	private String[] words;
	/**
	 * Replaced by every play() call and by tests that build the next activity themselves.
	 */
	private PlayActivity play;

	/** Stores the progress, taps Play on the start screen and opens the puzzle it starts. */
	private void play(String levelAndCoins) throws Exception {
		MainActivity main = MainActivityTest.start();
		// Saved after MainActivity has started, because its start seeds word.dat with "1|1" when
		// the file is missing; saving afterwards makes this value the one Play reads.
		saveProgress(levelAndCoins);
		main.findViewById(R.id.btnPlay).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Level 51, for example, is words[50].
		words = intent.getStringExtra("word").split("_");
		play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id) {
		play.findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns the first visible button that shows the letter and throws when there is none, so
	 * calling it alone also works as an assertion, as loadsTheWordOfTheStoredLevel does.
	 */
	private Button letter(String letter) {
		for (int id : LETTERS) {
			Button button = (Button) play.findViewById(id);
			if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter)) return button;
		}
		throw new AssertionError("no letter button " + letter);
	}

	private int shown(String letter) {
		int count = 0;
		for (int id : LETTERS) {
			Button button = (Button) play.findViewById(id);
			if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter)) count++;
		}
		return count;
	}

	/**
	 * Taps the letters in order. Because letter() skips hidden buttons, a letter that repeats in
	 * the word takes a second button; the call throws if the buttons lack a needed letter.
	 */
	private void spell(String word) {
		for (char c : word.toCharArray()) {
			letter(String.valueOf(c)).performClick();
		}
		idle();
	}

	private LinearLayout boxes() {
		return (LinearLayout) play.findViewById(R.id.world_layout);
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	/**
	 * ShadowDialog tracks every Dialog, including the help and result dialogs, which are checked
	 * through their own view ids rather than as alerts.
	 */
	private Dialog latestDialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Opens the help dialog and taps one of its buttons. */
	private void help(int button) {
		tap(R.id.btnHelp);
		latestDialog().findViewById(button).performClick();
		idle();
	}

	@Test
	public void loadsTheWordOfTheStoredLevel() throws Exception {
		play("1|3");
		String clues;
		try (InputStream level = play.getAssets().open("level.txt")) {
			clues = new String(level.readAllBytes());
		}
		// The text before the first "_" or "," is level 1's first clue, and only that clue is
		// visible at the start.
		assertEquals(clues.split("[_,]")[0], text(R.id.txtcl1));
		assertEquals(View.VISIBLE, play.findViewById(R.id.txtcl1).getVisibility());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.txtcl2).getVisibility());
		// There is one box per letter of the answer.
		assertEquals(words[0].length(), boxes().getChildCount());
		for (char c : words[0].toCharArray()) {
			letter(String.valueOf(c));
		}
		// The counter reads "level /250 ", and level 51 is in "Level 2", which also raises a toast
		// when it opens.
		assertEquals("1 /250 ", text(R.id.txtLevel));
		assertEquals("3", text(R.id.txtCoins));
		assertEquals("Level 1", text(R.id.level));

		play("51|3");
		assertEquals(words[50].length(), boxes().getChildCount());
		assertEquals("Level 2", text(R.id.level));
		assertEquals("Level 2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cluesOpenInOrderAndEachOpenedOneLowersTheReward() throws Exception {
		play("1|1");
		// Tapping clue 3 before clue 2 does nothing, because clues open only in order.
		tap(R.id.lineLay3);
		assertEquals(View.INVISIBLE, play.findViewById(R.id.txtcl3).getVisibility());

		// After these taps clue 3 must be visible. With only the first clue open the reward is 6
		// (1 → 7 in the next test); each further clue takes one off, so three clues give 4 and the
		// coins go from 1 to 5.
		tap(R.id.lineLay2);
		tap(R.id.lineLay2);
		tap(R.id.lineLay3);
		assertEquals(View.VISIBLE, play.findViewById(R.id.txtcl3).getVisibility());

		spell(words[0]);
		// Three clues open: 4 coins
		assertEquals("2|5", progress());
	}

	@Test
	public void aLetterFillsTheFirstEmptyBoxAndTheBoxGivesItBack() throws Exception {
		play("1|1");
		String first = words[0].substring(0, 1);
		Button button = letter(first);
		// The first letter of the answer goes to box 0, the first empty box, and its button hides.
		button.performClick();
		Button box = (Button) boxes().getChildAt(0);
		assertEquals(first, box.getText().toString());
		assertEquals(View.INVISIBLE, button.getVisibility());

		// Tapping the filled box clears it and shows that same button again.
		box.performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.VISIBLE, button.getVisibility());

		// A filler letter on two buttons, both put in boxes: taking one back shows one button again
		String twice = null;
		// Searches the levels from 2 up for a letter shown on two buttons that is not in the
		// answer; the loop ends only when it finds one, so some level must have such a letter.
		for (int level = 2; twice == null; level++) {
			play(level + "|1");
			for (char c = 'A'; c <= 'Z'; c++)
				if (shown(String.valueOf(c)) > 1 && words[level - 1].indexOf(c) < 0) twice = String.valueOf(c);
		}
		int before = shown(twice);
		// Both copies go into boxes 0 and 1, and tapping box 0 gives one back, so the count goes
		// from 2 to 0 to 1, that is, before − 1.
		letter(twice).performClick();
		letter(twice).performClick();
		boxes().getChildAt(0).performClick();
		assertEquals(before - 1, shown(twice));
	}

	@Test
	public void aRightAnswerSavesTheRewardAndNextLoadsTheNextWord() throws Exception {
		play("1|1");
		spell(words[0]);
		// From "1|1" the progress becomes level 2 with 1 + 6 coins, and it is saved before Next is
		// tapped.
		assertEquals("2|7", progress());

		Button next = (Button) latestDialog().findViewById(R.id.btnNext);
		assertEquals(" Next (+6) ", next.getText().toString());
		// Next finishes this activity and starts a new PlayActivity. Robolectric only records that
		// intent, so the test builds the new activity from it.
		next.performClick();
		assertTrue(play.isFinishing());
		Intent again = shadowOf(play).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), again.getComponent().getClassName());
		play = Robolectric.buildActivity(PlayActivity.class, again).setup().get();
		assertEquals("2 /250 ", text(R.id.txtLevel));
		assertEquals(words[1].length(), boxes().getChildCount());
	}

	@Test
	public void aWrongAnswerAsksToTryAgain() throws Exception {
		play("1|1");
		// This needs level 1's answer to differ from its reverse; the reverse uses the same
		// letters, so spell() finds every button.
		spell(new StringBuilder(words[0]).reverse().toString());
		assertEquals("Try Again!", ((Button) latestDialog().findViewById(R.id.btnNext)).getText().toString().trim());
		// A wrong answer saves nothing.
		assertEquals("1|1", progress());
	}

	@Test
	public void hintsAreRefusedWhenCoinsAreShort() throws Exception {
		// With 0 coins every paid hint is refused; the messages name the prices 1, 2, 3 and 10,
		// the same charges the next test takes.
		play("1|0");
		int[] hints = {R.id.button1, R.id.button4, R.id.button2, R.id.reveal};
		String[] refusals = {"You must have 1 coins!", "You must have 2 coins!", "You must have at Least 3 coins!",
				"You must have 10 coins!"};
		for (int i = 0; i < hints.length; i++) {
			help(hints[i]);
			AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(refusals[i], shadowOf(refused).getMessage().toString());
			// Pressing No closes each refusal before the next help dialog opens.
			press(refused, DialogInterface.BUTTON_NEGATIVE);
		}
		assertEquals("0", text(R.id.txtCoins));
	}

	@Test
	public void eachHintChargesActsAndIsNotOfferedAgain() throws Exception {
		// 16 coins pay for all four hints: 16 → 15 → 13 → 10 → 0.
		play("1|16");
		String word = words[0];
		Button wrong = null;
		// Picks a button whose text is not the answer's first letter (the last such one in
		// LETTERS), so the first box holds a wrong letter before the hint is used.
		for (int id : LETTERS)
			if (!word.startsWith(((Button) play.findViewById(id)).getText().toString())) wrong = (Button) play.findViewById(id);
		wrong.performClick();

		help(R.id.button1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(word.substring(0, 1), ((Button) boxes().getChildAt(0)).getText().toString());
		// The letter the player had put in the first box goes back to its button
		assertEquals(View.VISIBLE, wrong.getVisibility());
		assertEquals("15", text(R.id.txtCoins));

		// button4 costs 2 and fills in some letters; every box it fills must hold the answer's
		// letter at that position.
		help(R.id.button4);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("13", text(R.id.txtCoins));
		for (int i = 0; i < word.length(); i++) {
			String box = ((Button) boxes().getChildAt(i)).getText().toString();
			assertTrue(box.isEmpty() || box.equals(word.substring(i, i + 1)));
		}

		// button2 costs 3 and hides extra letters, so every button still visible must be in the
		// answer.
		help(R.id.button2);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("10", text(R.id.txtCoins));
		for (int id : LETTERS) {
			Button button = (Button) play.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) assertTrue(word.contains(button.getText()));
		}

		// reveal costs the last 10 and shows the answer; the text is compared in upper case.
		help(R.id.reveal);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(word, ((TextView) latestDialog().findViewById(R.id.textviewanswer)).getText().toString()
				.toUpperCase());
		assertEquals("0", text(R.id.txtCoins));

		tap(R.id.btnHelp);
		Dialog help = latestDialog();
		for (int id : new int[] {R.id.button1, R.id.button4, R.id.button2, R.id.reveal}) {
			assertEquals(View.INVISIBLE, help.findViewById(id).getVisibility());
		}
	}

	@Test
	public void removingExtrasIsNotOfferedForLongWords() throws Exception {
		// readWordsasset on a started MainActivity gives the same list that Play sends. The loop
		// takes the first level whose answer has at least 10 letters, so such a level must exist.
		String[] all = MainActivityTest.start().readWordsasset().split("_");
		int level = 1;
		while (all[level - 1].length() < 10) level++;
		play(level + "|5");
		tap(R.id.btnHelp);
		// Removing extras is hidden for such a word, while the one-letter hint is still offered.
		assertEquals(View.INVISIBLE, latestDialog().findViewById(R.id.button2).getVisibility());
		assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void skipSavesTheNextLevelAndTheEndShowsTheSkips() throws Exception {
		// _skip_answer is a static field, so its count outlives one activity and earlier tests;
		// setting it to 0 makes the end screen show exactly this one skip.
		Field skips = PlayActivity.class.getDeclaredField("_skip_answer");
		skips.setAccessible(true);
		skips.setInt(null, 0);
		// Skipping the last level, 250, saves level 251 with the coins unchanged and starts a new
		// PlayActivity.
		play("250|4");
		help(R.id.Skip);
		assertEquals("251|4", progress());
		assertTrue(play.isFinishing());

		// Level 251 is past the last one, so the new activity opens the end dialog instead of a
		// word.
		play = Robolectric.buildActivity(PlayActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
		Dialog end = latestDialog();
		assertEquals("4 Coins", ((TextView) end.findViewById(R.id._sum_up)).getText().toString());
		assertEquals("1 Skiped", ((TextView) end.findViewById(R.id.skiped)).getText().toString());
	}

	@Test
	public void theEndOffersOkAndARestartFromTheFirstWord() throws Exception {
		play("251|9");
		Dialog end = latestDialog();
		assertEquals("9 Coins", ((TextView) end.findViewById(R.id._sum_up)).getText().toString());
		// final_ok finishes and keeps the progress, while initialiser below resets it to "1|1".
		end.findViewById(R.id.final_ok).performClick();
		assertTrue(play.isFinishing());
		assertEquals("251|9", progress());

		play("251|9");
		latestDialog().findViewById(R.id.initialiser).performClick();
		assertTrue(play.isFinishing());
		assertEquals("1|1", progress());
	}

	@Test
	public void theBackButtonAndTheBackKeyClose() throws Exception {
		play("1|1");
		tap(R.id.btnBack);
		assertTrue(play.isFinishing());

		play("1|1");
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(play.isFinishing());
	}

	@Test
	public void theShareButtonHandsThePictureAndLevelToOtherApps() throws Exception {
		play("3|1");
		// button3 hands a PNG picture and the level to uploadPhotoActivity; the test then runs
		// that activity from the recorded intent.
		help(R.id.button3);
		Intent upload = shadowOf(play).getNextStartedActivity();
		byte[] picture = upload.getByteArrayExtra("image");
		assertTrue(picture.length > 0);

		uploadPhotoActivity uploader = Robolectric.buildActivity(uploadPhotoActivity.class, upload).setup().get();
		Intent chooser = shadowOf(uploader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared Uri is a file path, and the file's bytes must equal the picture that was
		// sent.
		assertArrayEquals(picture, Files.readAllBytes(Paths.get(stream.getPath())));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("level 3 "));
		assertTrue(uploader.isFinishing());
	}
}
