/*
 * One listener serves three bars and tells them apart by id, ignoring any other bar. Progress 300
 * gives offset 0 and 350 gives 50, so TrimImageView then works 50 screen pixels above the finger.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

import com.spcm.boy.suit.photo.editor.R;

/**
 * Serves the offset bars of the erase, auto and cut panels: progress - 300 is the edit view's
 * offset.
 */
class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Activity_Trim_Face activity;
	OffsetSeekListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekEraseOffset:
		case R.id.seekThresold:
		case R.id.seekCut:
			activity.editView.setOffset(progress - 300);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
