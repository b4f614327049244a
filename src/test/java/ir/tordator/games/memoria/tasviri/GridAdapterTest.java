/*
 * Tests the board on a 3x4 grid. Before each adapter is built, the fixed 480x800 screen size is
 * set on Game2's static fields, because getView reads them. The helpers find the other card with
 * the same picture and read which drawable a cell shows, with 0 for a hidden cell. The last test
 * taps a pair on a real Game2, then waits for the delayed removal and the time bonus.
 */
package ir.tordator.games.memoria.tasviri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

	private GridAdapter board;

	@Before
	public void setUp() {
		Game2.width = 480;
		Game2.height = 800;
		board = new GridAdapter(RuntimeEnvironment.getApplication(), 3, 4);
	}

	/**
	 * Scans for the other position that holds an equal picture id. The test fails if there is
	 * none.
	 */
	static int twin(GridAdapter board, int position) {
		for (int i = 0; i < board.getCount(); i++) {
			if (i != position && board.getItem(i).equals(board.getItem(position))) {
				return i;
			}
		}
		throw new AssertionError("no twin of " + position);
	}

	/**
	 * Builds a fresh view each time, so the result follows the current state without any adapter
	 * notification.
	 */
	private int shown(int position) {
		View view = board.getView(position, null, null);
		return view.getVisibility() == View.VISIBLE
				? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void everyPictureLiesTwiceFaceDown() {
		// Counts cards per picture with Map.merge. The 12 cells must give 6 pictures with 2 cards
		// each.
		Map<Object, Integer> count = new HashMap<Object, Integer>();
		for (int i = 0; i < board.getCount(); i++) {
			count.merge(board.getItem(i), 1, Integer::sum);
			assertEquals(R.drawable.back, shown(i));
		}
		assertEquals(12, board.getCount());
		assertEquals(6, count.size());
		assertTrue(count.values().stream().allMatch(n -> n == 2));
	}

	@Test
	public void aPairIsFoundThenRemoved() {
		int twin = twin(board, 0);
		assertTrue(board.openCell(0));
		assertFalse(board.checkOpenCellsPost());
		assertTrue(board.openCell(twin));
		assertTrue(board.checkOpenCellsPost());
		// A found pair still shows its picture until ifDeleteCell hides it.
		assertEquals(board.getItem(0), shown(twin));
		board.ifDeleteCell();
		assertEquals(0, shown(0));
		assertEquals(0, shown(twin));
		// A removed cell can't be opened again.
		assertFalse(board.openCell(0));
	}

	@Test
	public void twoUnlikeCloseAtTheNextTap() {
		int other = 1;
		// Finds the first position with a different picture. One exists because the 12 cards hold
		// 6 pictures.
		while (board.getItem(other).equals(board.getItem(0))) {
			other++;
		}
		board.openCell(0);
		assertFalse(board.openCell(0));
		board.openCell(other);
		assertFalse(board.checkOpenCellsPost());
		assertEquals(board.getItem(other), shown(other));
		board.checkOpenCellsPrev();
		assertEquals(R.drawable.back, shown(0));
		assertEquals(R.drawable.back, shown(other));
	}

	@Test
	public void gameIsOverOnlyOnceEveryPairIsFound() {
		for (int i = 0; i < board.getCount(); i++) {
			// A false result skips cards already opened as the twin of an earlier position.
			if (board.openCell(i)) {
				assertFalse(board.checkGameOver());
				board.openCell(twin(board, i));
				board.checkOpenCellsPost();
			}
		}
		assertTrue(board.checkGameOver());
	}

	@Test
	public void aPairTappedOnGame2IsRemovedAndAddsTime() throws Exception {
		Game2 game = (Game2) MenuTest.open(R.id.button_start);
		GridView grid = (GridView) game.findViewById(R.id.field);
		GridAdapter board = (GridAdapter) grid.getAdapter();
		TextView time = (TextView) game.findViewById(R.id.timeview);
		// One tick first, so the remaining time it shows is the base for the bonus check.
		game.onChronometerTick(null);
		int left = Integer.parseInt(time.getText().toString().replace("زمان: ", ""));
		int twin = twin(board, 0);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, twin, twin);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to five seconds, in 50 ms steps, until the main looper has work queued. The
		// cell stays visible until that work runs.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertEquals(View.VISIBLE, board.getView(twin, null, grid).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, board.getView(twin, null, grid).getVisibility());
		game.onChronometerTick(null);
		// The found pair added Constans.addSame seconds, and the second tick took one away.
		assertEquals("زمان: " + (left + Constans.addSame - 1), time.getText().toString());
	}
}
