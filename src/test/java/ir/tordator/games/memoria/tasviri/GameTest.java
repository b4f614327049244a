/*
 * Robolectric tests of the game screen reached through the menu: choosing a level, winning with
 * and without a better record, and losing on time. The helpers open a level from the level screen,
 * read TextViews, press a dialog's neutral button, and win a board by tapping every card together
 * with its twin. Preference values are seeded before each screen opens.
 */
package ir.tordator.games.memoria.tasviri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Uses the same preference file the app reads, so tests can seed maxLevel and the timeN
	 * values.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MilitaryMemoria", Context.MODE_PRIVATE);
	}

	/**
	 * Level buttons are children of layout_levels in order, so level n is child n-1. maxLevel must
	 * be at least n.
	 */
	static Game2 chooseLevel(int level) throws Exception {
		Activity select = MenuTest.open(R.id.button_start);
		((ViewGroup) select.findViewById(R.id.layout_levels)).getChildAt(level - 1).performClick();
		return (Game2) MenuTest.follow(select).get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the posted work so the dialog's action has finished before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog win(Game2 game) {
		GridView grid = (GridView) game.findViewById(R.id.field);
		GridAdapter board = (GridAdapter) grid.getAdapter();
		// Marks cells that are already paired so each pair is tapped once. For 12 cells that is
		// six pairs of taps.
		boolean[] done = new boolean[board.getCount()];
		for (int i = 0; i < done.length; i++) {
			if (!done[i]) {
				int twin = GridAdapterTest.twin(board, i);
				grid.performItemClick(null, i, i);
				grid.performItemClick(null, twin, twin);
				done[i] = done[twin] = true;
			}
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void selectLevelStartsTheChosenLevel() throws Exception {
		prefs().edit().putInt("maxLevel", 3).commit();
		Game2 game = chooseLevel(2);
		GridView grid = (GridView) game.findViewById(R.id.field);
		assertEquals("مرحله 2", text(game, R.id.stepview));
		// Level 2 shows 20 cards in 4 columns, so 5 rows.
		assertEquals(4, grid.getNumColumns());
		assertEquals(20, grid.getAdapter().getCount());
	}

	@Test
	public void wonLevelSavesABetterRecordAndGoesOn() throws Exception {
		// A stored time of 1 must be replaced by the higher time of this win, so the kept record
		// is the larger value.
		prefs().edit().putInt("time1", 1).commit();
		Game2 game = (Game2) MenuTest.open(R.id.button_start);
		AlertDialog dialog = win(game);
		int record = prefs().getInt("time1", 0);
		assertTrue(record > 1);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("زمان: " + record));
		ok(dialog);
		// Pressing OK after a win unlocks level 2 and loads its 20-card board in the same
		// activity.
		assertEquals(2, prefs().getInt("maxLevel", 1));
		assertEquals("مرحله 2", text(game, R.id.stepview));
		assertEquals(20, ((GridView) game.findViewById(R.id.field)).getAdapter().getCount());
	}

	@Test
	public void lastLevelWonKeepsABetterRecordAndStays() throws Exception {
		// Level 9 is the last level. After a win, maxLevel stays 9, the same level reloads with 42
		// cards, and the stored 1000 is not beaten.
		prefs().edit().putInt("maxLevel", 9).putInt("time9", 1000).commit();
		Game2 game = chooseLevel(9);
		ok(win(game));
		assertEquals(1000, prefs().getInt("time9", 0));
		assertEquals(9, prefs().getInt("maxLevel", 1));
		assertEquals("مرحله 9", text(game, R.id.stepview));
		assertEquals(42, ((GridView) game.findViewById(R.id.field)).getAdapter().getCount());
	}

	@Test
	public void timeOutShowsTheLoseDialogAndRetryRestarts() throws Exception {
		Game2 game = (Game2) MenuTest.open(R.id.button_start);
		String start = text(game, R.id.timeview);
		// Ticks from the starting time down to zero with no dialog shown. The next tick loses.
		for (int i = Integer.parseInt(start.replace("زمان: ", "")); i > 0; i--) {
			game.onChronometerTick(null);
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
		game.onChronometerTick(null);
		AlertDialog lose = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(lose.isShowing());
		// The lose dialog can't be dismissed with back. Only its button closes it, and that
		// restores the starting time.
		assertFalse(shadowOf(lose).isCancelable());
		ok(lose);
		assertFalse(lose.isShowing());
		assertEquals(start, text(game, R.id.timeview));
	}
}
