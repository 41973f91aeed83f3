/*
 * Decides whether the ad banner may show by asking the connectivity service for the active
 * network.
 */
package com.spcm.boy.suit.photo.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the banner may show: only with a connected network. */
public class AdUtils {

	public static boolean canShowAds(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no network getActiveNetworkInfo gives null, which counts as no ads.
		return info != null && info.isConnected();
	}
}
