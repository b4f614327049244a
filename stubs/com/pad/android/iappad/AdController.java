// Stand-in for Leadbolt's in-app ad controller, which no registry serves: the members that the app calls, each doing nothing.
package com.pad.android.iappad;

import android.app.Activity;

public class AdController {
	public AdController(Activity activity, String sectionId) {
	}

	public void setAsynchTask(boolean asynch) {
	}

	public void loadAd() {
	}
}
