// Stand-in for Leadbolt's notification and icon ad controller, which no registry serves: the members that the app calls, each doing nothing.
package com.pad.android.xappad;

import android.content.Context;

public class AdController {
	public AdController(Context context, String sectionId) {
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}
}
