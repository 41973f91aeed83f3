/*
 * Only the end of the slide matters: hiding bottomBgLayout there rather than at the start lets the
 * bar stay visible while it slides, and then bottomLayout2 takes its place.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

/** Once the main bar has slid down, it is gone and the compact bar shows. */
class ArrowDownAnimListener implements Animation.AnimationListener {

	final Activity_Trim_Face activity;
	ArrowDownAnimListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBgLayout.setVisibility(View.GONE);
		activity.bottomLayout2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
