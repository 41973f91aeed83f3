/*
 * Packs one image view change into a Runnable so it can be posted and run later. run sets the
 * drawable and then the enabled state, and needDisable true turns the view off.
 */
package com.torriria.trimface.touch;

import android.widget.ImageView;

/** Shows resId on the image view, disabled when needDisable. */
class ImageUpdateRunnable implements Runnable {

	final Activity_Trim_Face activity;
	final ImageView imageView;
	final int resId;
	final boolean needDisable;
	ImageUpdateRunnable(Activity_Trim_Face activity, ImageView imageView, int resId, boolean needDisable) {
		this.activity = activity;
		this.imageView = imageView;
		this.resId = resId;
		this.needDisable = needDisable;
	}

	@Override
	public void run() {
		imageView.setImageResource(resId);
		imageView.setEnabled(!needDisable);
	}
}
