/*
 * Maps the edit view's history state to the two buttons: each gets its on or off drawable and is
 * disabled exactly when its move is impossible.
 */
package com.torriria.trimface.touch;

import com.spcm.boy.suit.photo.editor.R;

/**
 * Shows the undo and redo buttons enabled or disabled as the edit view's history allows. It may
 * be called off the UI thread, so it goes through showImageAsync.
 */
class UndoRedoListener {

	final Activity_Trim_Face activity;
	UndoRedoListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	void onHistoryChanged(boolean canUndo, boolean canRedo) {
		// Example: after one action canUndo is true and canRedo is false, so undo shows ic_undo
		// enabled and redo shows ic_redo_off disabled.
		activity.showImageAsync(activity.undoButton, canUndo ? R.drawable.ic_undo : R.drawable.ic_undo_off, !canUndo);
		activity.showImageAsync(activity.redoButton, canRedo ? R.drawable.ic_redo : R.drawable.ic_redo_off, !canRedo);
	}
}
