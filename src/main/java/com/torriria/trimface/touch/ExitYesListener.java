/*
 * Only calls finish on the activity it was built with, so the trim screen closes at once.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

/** Leaves the trim screen from the tutorial's exit question. */
class ExitYesListener implements DialogInterface.OnClickListener {

	final Activity_Trim_Face activity;
	ExitYesListener(Activity_Trim_Face activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
