// Stand-in for the Facebook Audience Network banner, which is not available here: it loads no
// ad and only shows a grey placeholder once loadAd() is called.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		// The placement id only becomes the content description; the real view uses it to request
		// ads.
		setContentDescription(placementId);
	}

	/** Loads the banner: here, shows the placeholder. */
	public void loadAd() {
		setBackgroundColor(Color.LTGRAY);
	}

	/** Destroys the banner. */
	public void destroy() {
		// Only hides the view, whereas the SDK's destroy releases the ad's resources.
		setVisibility(GONE);
	}
}
