/*
 * The progress becomes the largest per-channel difference, alpha included, that auto erase still
 * clears; at 20, a red channel of 0x94 matches 0x80 but 0x95 does not.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

/** The auto-erase threshold follows its bar. */
class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Activity_Trim_Face activity;
	ThresholdSeekListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.editView.setThreshold(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
