/*
 * Starts the app. On launch it asks the system for any image through ACTION_GET_CONTENT, and the
 * result handler decodes the chosen content into the static cutBitmap, which the trim screen reads
 * after it starts. The trim screen opens only when decoding produced a bitmap, and the launcher
 * finishes after every result, picked or not.
 */
package com.spcm.boy.suit.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.torriria.trimface.touch.Activity_Trim_Face;

import java.io.IOException;
import java.io.InputStream;

/** The launcher: asks for a photo and takes it to the trim screen; a cancelled pick closes it. */
public class Activity_Cut_Bitmap extends Activity {

	/** The picked photo, handed to Activity_Trim_Face once its tutorial is done. */
	public static Bitmap cutBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Cleared first, so a pick that cannot be opened or decoded leaves null rather than an
			// earlier photo; decodeStream gives null for data it cannot read.
			cutBitmap = null;
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				cutBitmap = BitmapFactory.decodeStream(in);
			} catch (IOException ignored) {
			}
			if (cutBitmap != null) {
				startActivity(new Intent(this, Activity_Trim_Face.class));
			}
		}
		// Reached on success, failure and cancel alike, so the launcher does not stay behind the
		// trim screen.
		finish();
	}
}
