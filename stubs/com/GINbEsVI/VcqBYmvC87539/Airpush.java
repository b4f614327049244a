// Stand-in for the Airpush ad SDK, which no registry serves: the members that the app calls, each doing nothing.
package com.GINbEsVI.VcqBYmvC87539;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}

	public void startSmartWallAd() {
	}
}
