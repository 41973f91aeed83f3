/*
 * Wraps one selectTool call with a fixed layout id in a Runnable, so the selection can be posted
 * and made later.
 */
package com.torriria.trimface.touch;

/** Selects the main tool of the given layout id, highlighted. */
class ToolSelectRunnable implements Runnable {

	final Activity_Trim_Face activity;
	final int layoutId;
	ToolSelectRunnable(Activity_Trim_Face activity, int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
	}

	@Override
	public void run() {
		activity.selectTool(layoutId, true);
	}
}
