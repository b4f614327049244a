/*
 * Runs a memory-card board for a GridView: the constructor deals the first cols*rows/2 pictures
 * twice each, shuffles them, and starts every cell face down. Each cell's state in mStates (CLOSE,
 * OPEN, FOUND or DELETE) decides what getView draws: the card back, the picture, or nothing. A
 * caller opens cards with openCell, then checkOpenCellsPost turns two matching open cards into
 * FOUND, checkOpenCellsPrev closes any two cards still open, and ifDeleteCell turns FOUND into
 * DELETE. checkGameOver is true once no cell is CLOSE or OPEN.
 */
package ir.tordator.games.memoria.tasviri;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridAdapter extends BaseAdapter {

	/**
	 * A new int array is all zeros, so every cell begins as CLOSE.
	 */
	private static final int CLOSE = 0, OPEN = 1, FOUND = 2, DELETE = 3;
	/**
	 * The constructor takes entries from the front, so cols*rows/2 may not exceed 21 or indexing
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] pictures = {R.drawable.img1, R.drawable.img2,
			R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6,
			R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10,
			R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14,
			R.drawable.img15, R.drawable.img16, R.drawable.img17, R.drawable.img18,
			R.drawable.img19, R.drawable.img20, R.drawable.img21};

	private Context mContext;
	private int mCols, mRows;
	/**
	 * Picture resource id for each cell position, matched to mStates by index.
	 */
	private List<Integer> mCards = new ArrayList<Integer>();
	private int[] mStates;

	public GridAdapter(Context context, int cols, int rows) {
		mContext = context;
		mCols = cols;
		mRows = rows;
		// Integer division: for 3 columns and 4 rows, 12/2 = 6 pictures, each added twice, gives
		// 12 cards.
		for (int i = 0; i < cols * rows / 2; i++) {
			mCards.add(pictures[i]);
			mCards.add(pictures[i]);
		}
		Collections.shuffle(mCards);
		mStates = new int[cols * rows];
	}

	@Override
	public int getCount() {
		return mStates.length;
	}

	@Override
	public Object getItem(int position) {
		return mCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			// Square cell that fits both the width split over the columns and four fifths of the
			// height split over the rows. With 480x800, 3 columns and 4 rows: min(480/3, 640/4) =
			// min(160, 160) = 160.
			int size = Math.min(Game2.width / mCols, Game2.height * 4 / 5 / mRows);
			view = new ImageView(mContext);
			view.setLayoutParams(new GridView.LayoutParams(size, size));
		}
		int state = mStates[position];
		view.setImageResource(state == CLOSE ? R.drawable.back : mCards.get(position));
		view.setVisibility(state == DELETE ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

	// Removes the pair found before; the next tick shows it
	public void ifDeleteCell() {
		// Every FOUND cell is changed, not only the pair found last.
		for (int i = 0; i < mStates.length; i++) {
			if (mStates[i] == FOUND) {
				mStates[i] = DELETE;
			}
		}
	}

	// Closes two open cards that are not a pair
	public void checkOpenCellsPrev() {
		List<Integer> open = openCells();
		// Acts only when exactly two cards are open. After a first tap with one card open, nothing
		// changes.
		if (open.size() == 2) {
			for (int i : open) {
				mStates[i] = CLOSE;
			}
			notifyDataSetChanged();
		}
	}

	public boolean openCell(int position) {
		// Refuses a tap on an open, found or removed card so the same card can't count twice.
		// Callers use false to ignore the tap.
		if (mStates[position] != CLOSE) {
			return false;
		}
		mStates[position] = OPEN;
		notifyDataSetChanged();
		return true;
	}

	// Two open cards with the same picture become a found pair
	public boolean checkOpenCellsPost() {
		List<Integer> open = openCells();
		// Compares the Integer resource ids with equals. A mismatched pair stays OPEN until
		// checkOpenCellsPrev. Unlike openCell, this method does not notify the adapter.
		if (open.size() == 2 && mCards.get(open.get(0)).equals(mCards.get(open.get(1)))) {
			mStates[open.get(0)] = FOUND;
			mStates[open.get(1)] = FOUND;
			return true;
		}
		return false;
	}

	public boolean checkGameOver() {
		for (int state : mStates) {
			// FOUND cells count as finished, so the game can be over before ifDeleteCell runs.
			if (state == CLOSE || state == OPEN) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Lists the OPEN positions in ascending order. The callers use the list's size to tell when a
	 * turn of two taps is complete.
	 */
	private List<Integer> openCells() {
		List<Integer> open = new ArrayList<Integer>();
		for (int i = 0; i < mStates.length; i++) {
			if (mStates[i] == OPEN) {
				open.add(i);
			}
		}
		return open;
	}
}
