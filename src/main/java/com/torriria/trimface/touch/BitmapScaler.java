/*
 * Uses the smaller of the width and height ratios: 160x120 into 320x300 gives min(2, 2.5) = 2, so
 * 320x240, and each side stays at least 1 pixel.
 */
package com.torriria.trimface.touch;

import android.graphics.Bitmap;

/** Fits a bitmap into a box: the largest size within width x height that keeps its aspect ratio. */
class BitmapScaler {

	static Bitmap scale(Bitmap bitmap, int width, int height) {
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
				Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
	}
}
