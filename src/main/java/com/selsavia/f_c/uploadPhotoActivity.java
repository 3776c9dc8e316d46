/*
 * Shows no screen of its own. onCreate reads the two extras, writes the bytes to a file named
 * after the level, and starts a share chooser pointing at that file. It then finishes whether the
 * write worked or not.
 */
package com.selsavia.f_c;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the puzzle's screenshot ("image", PNG bytes) and its level ("lvl"), writes the picture to
 * the external cache, where other apps may read it, and hands it on to them with a chooser.
 */
public class uploadPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		byte[] image = intent.getByteArrayExtra("image");
		String lvl = intent.getStringExtra("lvl");

		try {
			// The same level always reuses one file: lvl "3" writes level3.png and overwrites an
			// earlier one.
			File file = new File(getExternalCacheDir(), "level" + lvl + ".png");
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(image);
			fos.close();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			// A file Uri of that cache file is what the receiving app gets to read.
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			share.putExtra(Intent.EXTRA_TEXT, "Can you help me with level " + lvl
					+ " of 5 Clues 1 Answer?");
			startActivity(Intent.createChooser(share, "Ask your friends"));
		} catch (IOException e) {
			e.getStackTrace();
		}
		finish();
	}
}
