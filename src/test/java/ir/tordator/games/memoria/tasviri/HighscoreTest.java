/*
 * Tests the high score screen opened from the menu, after seeding maxLevel 3 and times for levels
 * 1 and 2. The list has one line per reached level with its stored time. The clear button asks
 * first, and only the positive answer resets the preferences and the list.
 */
package ir.tordator.games.memoria.tasviri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	private Activity open() throws Exception {
		GameTest.prefs().edit().putInt("maxLevel", 3).putInt("time1", 20).putInt("time2", 15).commit();
		return MenuTest.open(R.id.button_highscore);
	}

	private ListAdapter list(Activity highscore) {
		return ((ListView) highscore.findViewById(R.id.listView_highscores)).getAdapter();
	}

	/**
	 * Clicks clear, presses the given dialog button, and runs the main looper so the result lands
	 * before the asserts.
	 */
	private void clear(Activity highscore, int button) {
		MenuTest.click(highscore, R.id.button_clear);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsReachedLevelsAndBackCloses() throws Exception {
		Activity highscore = open();
		assertEquals(3, list(highscore).getCount());
		assertEquals("مرحله 1: 20", list(highscore).getItem(0));
		assertEquals("مرحله 2: 15", list(highscore).getItem(1));
		// Level 3 has no stored time, so it shows 0.
		assertEquals("مرحله 3: 0", list(highscore).getItem(2));
		MenuTest.click(highscore, R.id.button_back);
		assertTrue(highscore.isFinishing());
	}

	@Test
	public void clearResetsOnlyOnYes() throws Exception {
		Activity highscore = open();
		// The negative button leaves the list and the preferences as they were.
		clear(highscore, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, list(highscore).getCount());
		assertEquals(20, GameTest.prefs().getInt("time1", 0));
		clear(highscore, AlertDialog.BUTTON_POSITIVE);
		// After the positive button, maxLevel is 1, level times read 0, and the list shows a
		// single level.
		assertEquals(1, GameTest.prefs().getInt("maxLevel", 0));
		assertEquals(0, GameTest.prefs().getInt("time2", -1));
		assertEquals(1, list(highscore).getCount());
	}
}
