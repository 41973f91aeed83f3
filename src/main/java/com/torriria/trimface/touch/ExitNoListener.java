/*
 * Only dismisses the dialog, leaving the trim screen and its tutorial state as they were.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

/** Closes the tutorial's exit question; the tutorial goes on. */
class ExitNoListener implements DialogInterface.OnClickListener {

	final Activity_Trim_Face activity;
	ExitNoListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
