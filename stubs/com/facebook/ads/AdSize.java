// Stand-in for the Facebook Audience Network banner size; c is the standard banner.
package com.facebook.ads;

public final class AdSize {

	public static final AdSize c = new AdSize();

	private AdSize() {
	}
}
