/*
 * Ignores which mode finished and only hides tutorialLayout, the same first step ActionListenerYes
 * takes before its own.
 */
package com.torriria.trimface.touch;

import android.view.View;

/** After the tutorial: a finished action leaves no tutorial text on screen. */
class ActionListenerNo implements TrimImageView.ActionListener {

	final Activity_Trim_Face activity;
	ActionListenerNo(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onActionDone(int mode) {
		activity.tutorialLayout.setVisibility(View.GONE);
	}
}
