/*
 * Drives the tutorial from the edit view's finished actions. Every mode first hides
 * tutorialLayout. Modes 1 to 4 then each reveal the next tool's hint, enable that tool's button
 * and pulse it: erase leads to auto, auto to cut, cut to restore, and restore to zoom. Other modes
 * change nothing more.
 */
package com.torriria.trimface.touch;

import android.view.View;

/** The tutorial: each finished action hides its step's text and points to the next tool. */
class ActionListenerYes implements TrimImageView.ActionListener {

	final Activity_Trim_Face activity;
	ActionListenerYes(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onActionDone(int mode) {
		activity.tutorialLayout.setVisibility(View.GONE);
		switch (mode) {
		case 1:
			showStep(activity.eraseAutoLayout, activity.autoButton);
			break;
		case 2:
			showStep(activity.roundCutLayout, activity.cutButton);
			// The crop tutorial and the pulsing cut layers show only during the cut step and are
			// hidden again once a cut (mode 3) finishes.
			activity.tutorialCropLayout.setVisibility(View.VISIBLE);
			activity.cutInsideLayer.startAnimation(activity.scaleAnimation);
			activity.cutOutsideLayer.startAnimation(activity.scaleAnimation);
			break;
		case 3:
			activity.tutorialCropLayout.setVisibility(View.GONE);
			showStep(activity.eraseUndoLayout, activity.restoreButton);
			break;
		case 4:
			showStep(activity.eraseZoomLayout, activity.zoomButton);
			break;
		}
	}

	private void showStep(View hint, View button) {
		hint.setVisibility(View.VISIBLE);
		button.setEnabled(true);
		button.startAnimation(activity.scaleAnimation);
	}
}
