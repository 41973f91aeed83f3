/*
 * Inherits UndoTask's run, which calls move and then redraws on the UI thread; overriding move is
 * its only change.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;

/** Redoes one step off the UI thread, then redraws and closes the progress dialog on it. */
class RedoTask extends UndoTask {

	RedoTask(Activity_Trim_Face activity, ProgressDialog progressDialog) {
		super(activity, progressDialog);
	}

	@Override
	void move() {
		activity.editView.redo();
	}
}
