/* Stand-in for AdMob's AdManager: no ad network is reached, so test devices change nothing. */
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {
	}
}
