/*
 * Writes needForTut as false to the activity's prefs and calls initEditor, the same setup
 * LayoutReadyTask runs.
 */
package com.torriria.trimface.touch;

/**
 * Ends the tutorial after its zoom step: a later start skips it, and the editor opens on the
 * user's photo.
 */
class ZoomDoneCallback implements Runnable {

	final Activity_Trim_Face activity;
	ZoomDoneCallback(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// apply writes in the background; this is the key the tests set to false to start without
		// the tutorial.
		activity.prefs.edit().putBoolean("needForTut", false).apply();
		activity.initEditor();
	}
}
