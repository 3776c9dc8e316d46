/*
 * Finds the launcher activity from the package manager's launch intent instead of naming a class,
 * starts it and drains the main looper, so a dialog raised at start is already showing. It then
 * walks the decor view tree to print every shown text and prints the latest alert's title and
 * message. Last, it draws the root view into an ARGB_8888 bitmap and saves it as a PNG. NATIVE
 * graphics mode makes the drawing produce real pixels, and the target folder must already exist
 * under the working directory or the file cannot be opened.
 */
package com.selsavia.f_c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as a launcher does, under Robolectric (its host here): prints the texts on the
 * start screen and saves the screen as target/start-screen.png. Not part of the tests; run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast is unchecked: the component is taken to name an Activity subclass, and a
		// package with no launch intent would make launch null here.
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// This is null when the start opened no AlertDialog, and then nothing is printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}

		// Sized to the decor view as laid out by setup(); a zero width or height makes
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("saved target/start-screen.png");
	}

	/**
	 * Depth-first: a TextView, Buttons included, is printed only if it and all its ancestors are
	 * visible, yet every child of every ViewGroup is still visited.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
