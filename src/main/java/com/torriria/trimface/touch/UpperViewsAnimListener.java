/*
 * Acts only when the slide-up ends: bottomLayout2 is hidden then, and while needTutorial is set,
 * erase becomes the tutorial's first enabled, pulsing tool.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the main bar has slid up, the compact bar is hidden; in the tutorial the up-arrow hint
 * gives way to the erase hint and the erase button.
 */
class UpperViewsAnimListener implements Animation.AnimationListener {

	final Activity_Trim_Face activity;
	UpperViewsAnimListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomLayout2.setVisibility(View.GONE);
		// Outside the tutorial the erase hint and the erase button are left as they are.
		if (activity.needTutorial) {
			activity.arrowUpEraseLayout.setVisibility(View.GONE);
			activity.eraseColorLayout.setVisibility(View.VISIBLE);
			activity.eraseButton.setEnabled(true);
			activity.eraseButton.startAnimation(activity.scaleAnimation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
