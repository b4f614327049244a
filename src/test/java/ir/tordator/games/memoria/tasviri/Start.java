package ir.tordator.games.memoria.tasviri;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, its host here: the manifest's launcher activity (Menu) runs
 * through its real lifecycle, and the menu screen's buttons are printed. Not a test.
 */
public class Start {

	public static void main(String[] args) {
		// Runs through JUnitCore so the Robolectric runner sets up the Android environment for
		// Host.
		Result result = new JUnitCore().run(Host.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exits 0 only when the host run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The host's part: media that Robolectric cannot decode counts as playable, one hour long. */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		// MediaInfo(3600000, 0) is one hour long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		return run(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** Runs the activity that the intent names through its lifecycle up to resumed. */
	public static ActivityController<? extends Activity> run(Intent intent) throws ClassNotFoundException {
		// Needs an explicit intent. An intent without a component makes getComponent null and this
		// throws.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {
		@Test
		public void run() throws Exception {
			Activity menu = launch().get();
			System.out.println(menu.getClass().getSimpleName() + " shows:");
			ViewGroup layout = (ViewGroup) menu.findViewById(R.id.main_layout);
			for (int i = 0; i < layout.getChildCount(); i++) {
				// Every child of main_layout is cast to Button, so any other view there throws.
				System.out.println("  [" + ((Button) layout.getChildAt(i)).getText() + "]");
			}
		}
	}
}
