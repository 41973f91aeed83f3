/*
 * Wraps initEditor in a Runnable; ZoomDoneCallback calls the same method when the tutorial ends.
 */
package com.torriria.trimface.touch;

/** Sets up the editor once the photo container has been laid out. */
class LayoutReadyTask implements Runnable {

	final Activity_Trim_Face activity;
	LayoutReadyTask(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initEditor();
	}
}
