/*
 * Tests the menu, started as the launcher activity, and provides helpers the other test classes
 * share: click a view, run the activity that another one started, and open the screen a menu
 * button leads to. backKeyAds replaces Constans.airpush with a subclass that counts smart wall
 * calls, then sends a back press. The tests cover the font, looping music and its toggle, store
 * links, music carrying on between app screens but pausing when the app is left, and the back key.
 */
package ir.tordator.games.memoria.tasviri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.GINbEsVI.VcqBYmvC87539.Airpush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Activity click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return activity;
	}

	static ActivityController<? extends Activity> follow(Activity from) throws Exception {
		// Runs the next intent the activity started, through to resumed, via Start.run.
		return Start.run(shadowOf(from).getNextStartedActivity());
	}

	/** The screen that a menu button opens. */
	static Activity open(int button) throws Exception {
		return follow(click(Start.launch().get(), button)).get();
	}

	static int backKeyAds(Activity activity) {
		// A one-element array, so the anonymous subclass can change the count.
		final int[] calls = {0};
		Constans.airpush = new Airpush(activity) {
			public void startSmartWallAd() {
				calls[0]++;
			}
		};
		// Sends both key down and key up so the activity handles a full back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return calls[0];
	}

	@Test
	public void menuOpensInItsFontWithMusicAndAds() throws Exception {
		Menu menu = (Menu) Start.launch().get();
		assertNotNull(Constans.airpush);
		assertNotNull(menu.myController);
		assertNotNull(menu.iCont);
		// Menu buttons use the shared Constans.type typeface.
		assertEquals(Constans.type, ((Button) menu.findViewById(R.id.button_start)).getTypeface());
		assertTrue(Constans.player.isPlaying());
		assertTrue(Constans.player.isLooping());
	}

	@Test
	public void musicToggleFlipsPrefTextAndPlayer() throws Exception {
		Activity menu = Start.launch().get();
		Button music = (Button) click(menu, R.id.button_music).findViewById(R.id.button_music);
		// Music starts on. One click stores false, shows the off text and stops the player, and a
		// second click reverses all three.
		assertFalse(menu.getSharedPreferences("MilitaryMemoria", Context.MODE_PRIVATE).getBoolean("music", true));
		assertEquals("صدا : خاموش", music.getText().toString());
		assertFalse(Constans.player.isPlaying());
		click(menu, R.id.button_music);
		assertTrue(menu.getSharedPreferences("MilitaryMemoria", Context.MODE_PRIVATE).getBoolean("music", false));
		assertEquals("صدا : روشن", music.getText().toString());
		assertTrue(Constans.player.isPlaying());
	}

	@Test
	public void startOpensLevelOne() throws Exception {
		Activity game = open(R.id.button_start);
		assertTrue(game instanceof Game2);
		assertEquals("مرحله 1", ((TextView) game.findViewById(R.id.stepview)).getText().toString());
		assertEquals(12, ((GridView) game.findViewById(R.id.field)).getAdapter().getCount());
	}

	@Test
	public void moreAppsAndRateOpenTheStore() throws Exception {
		Activity menu = click(Start.launch().get(), R.id.button_more_apps);
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
		ViewGroup layout = (ViewGroup) menu.findViewById(R.id.main_layout);
		// The rate button is the last child of main_layout.
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertNotNull(rate.getData());
	}

	@Test
	public void musicPausesOnlyWhenTheAppIsLeft() throws Exception {
		ActivityController<? extends Activity> menu = Start.launch();
		// Leaving the app through pause and stop stops the music, and coming back starts it again.
		menu.pause().stop();
		assertFalse(Constans.player.isPlaying());
		menu.restart().start().resume();
		assertTrue(Constans.player.isPlaying());

		click(menu.get(), R.id.button_highscore);
		// Moving to the high score screen pauses the menu but keeps the music playing, and going
		// back to the menu keeps it playing too.
		menu.pause();
		ActivityController<? extends Activity> highscore = follow(menu.get());
		assertTrue(Constans.player.isPlaying());
		highscore.get().onBackPressed();
		highscore.pause();
		menu.resume();
		assertTrue(Constans.player.isPlaying());
	}

	@Test
	public void backKeyCallsTheSmartWallAndGoesBack() throws Exception {
		Activity menu = Start.launch().get();
		assertEquals(1, backKeyAds(menu));
		assertTrue(menu.isFinishing());
		Activity game = open(R.id.button_start);
		assertEquals(1, backKeyAds(game));
		assertTrue(game.isFinishing());
		// With no ad object, as in an activity built directly, back still finishes the activity.
		Constans.airpush = null;
		Activity restored = Robolectric.buildActivity(Game2.class).setup().get();
		restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(restored.isFinishing());
	}
}
