/*
 * run first calls move on whatever thread runs the task, then posts invalidate and the dialog's
 * dismissal to the UI thread, so the dialog stays up until the history has moved.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;

/** Undoes one step off the UI thread, then redraws and closes the progress dialog on it. */
class UndoTask implements Runnable {

	final Activity_Trim_Face activity;
	final ProgressDialog progressDialog;
	UndoTask(Activity_Trim_Face activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	/** The move through the history; RedoTask goes the other way. */
	void move() {
		activity.editView.undo();
	}

	@Override
	public void run() {
		move();
		activity.runOnUiThread(() -> {
			activity.editView.invalidate();
			progressDialog.dismiss();
		});
	}
}
