/*
 * Scales a view by a two-finger pinch. A second finger going down records the finger distance and
 * the current scale, and each move sets both axes to that scale times the ratio of the new
 * distance to the starting one. A finger going up ends the pinch and runs the one-shot zoom done
 * callback. Every event is consumed.
 */
package com.spcm.boy.suit.photo.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom: two fingers scale the view they touch. When a pinch ends, the zoom done callback,
 * if one was given, runs once.
 */
public class ZoomTouchListener implements View.OnTouchListener {

	private float startDistance, startScale;
	private Runnable zoomDoneCallback;

	public void setZoomDoneCallback(Runnable callback) {
		zoomDoneCallback = callback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(v, event);
			startScale = v.getScaleX();
			break;
		case MotionEvent.ACTION_MOVE:
			// startDistance is zero before a pinch and after one, which also guards the division.
			if (event.getPointerCount() > 1 && startDistance > 0) {
				// Example: fingers 100 apart at scale 1, spread to 200, give scale 2.
				float scale = startScale * distance(v, event) / startDistance;
				v.setScaleX(scale);
				v.setScaleY(scale);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			startDistance = 0;
			if (zoomDoneCallback != null) {
				// Cleared before it runs, so a later pinch end does not repeat it, and a callback
				// that run sets itself is kept.
				Runnable done = zoomDoneCallback;
				zoomDoneCallback = null;
				done.run();
			}
			break;
		}
		return true;
	}

	/** The fingers' distance on screen: the event's points are in the view's own, scaled, frame. */
	private static float distance(View v, MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * v.getScaleX();
	}
}
