/*
 * Passes the progress straight on as a radius in screen pixels, which TrimImageView divides by its
 * zoom; progress 10 draws a stroke 20 pixels wide at zoom 1.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

/** The brush radius of erase and restore follows its bar. */
class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Activity_Trim_Face activity;
	RadiusSeekListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.editView.setRadius(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
