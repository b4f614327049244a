/*
 * Runs one timed round of the memory grid. newGame sizes the GridView from Constans.crLevel,
 * installs a fresh GridAdapter, resets lastTime from Constans.time and restarts the Chronometer,
 * whose ticks count lastTime down until a loss dialog offers a retry. Cell taps go through the
 * adapter, and when checkOpenCellsPost reports true, a TTask one second later calls ifDeleteCell
 * and adds bonus seconds. When checkGameOver reports true, ShowGameOver saves the remaining
 * seconds as the level record and unlocks the next level. The lifecycle hooks share
 * Constans.isGoOnMyActivity with the other screens so music keeps playing while moving between
 * them.
 */
package ir.tordator.games.memoria.tasviri;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pad.android.iappad.AdController;

import java.util.Timer;
import java.util.TimerTask;

public class Game2 extends Activity implements Chronometer.OnChronometerTickListener {

	private TextView mTime;
	private TextView mStepScreen;
	private GridView mGrid;
	private GridAdapter mAdapter;
	private SoundPool sounds;
	private int open;
	private int win;
	private Timer timer1; 
	/**
	 * Seconds left in the round: set from Constans.time, lowered on each chronometer tick and
	 * raised by Constans.addSame in TTask.
	 */
	private int lastTime; 
	private Chronometer mTimeScreen; 
	public static int width, height; 

	
	@SuppressLint("NewApi")
	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game2);		

		mTime = (TextView) findViewById(R.id.timeview);
		mStepScreen = (TextView) findViewById(R.id.stepview);
		mTimeScreen = (Chronometer) findViewById(R.id.timeCH);
		mTimeScreen.setOnChronometerTickListener(this);
		timer1 = new Timer(); 
		
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		
		mTimeScreen.setTypeface(Constans.type);
		mTime.setTypeface(Constans.type);
		mStepScreen.setTypeface(Constans.type);

		mGrid = (GridView) findViewById(R.id.field);
		mGrid.setEnabled(true);
		

		// Allows up to 10 overlapping streams; open and win hold the sound IDs returned by load,
		// which play uses later.
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		open = sounds.load(this, R.raw.open, 1);
		win = sounds.load(this, R.raw.win, 1);

		newGame(Constans.crLevel[Constans.currentLevel - 1][0],
				Constans.crLevel[Constans.currentLevel - 1][1]);

		// Next lines – events
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The adapter resolves pending cells before the tapped cell is opened, and the
				// open sound plays only when openCell reports true.
				mAdapter.ifDeleteCell();
				mAdapter.checkOpenCellsPrev();

				if (mAdapter.openCell(position)) {
					if (Constans.isMusic) {
						sounds.play(open, 1, 1, 0, 0, 1);
					}
				}

				if (mAdapter.checkOpenCellsPost()) {
					// Чекает открытые ячейки
					timer1.schedule(new TTask(), 1000); 
				}

				if (mAdapter.checkGameOver()) {
					if (Constans.isMusic) {
						sounds.play(win, 1, 1, 0, 0, 1);
					}
					// Stopping the chronometer stops the countdown, so the lastTime that
					// ShowGameOver shows and saves is the time left at the win.
					mTimeScreen.stop();
					ShowGameOver();
				}

			}
		});
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_adingame);
	    layout.post(new Runnable() {
	        @Override
	        public void run() {
	            String myAdId = "YOUR_AD_ID";
	            myController = new AdController(Game2.this, myAdId);
	            myController.setAsynchTask(true);
	            myController.loadAd();
	        }
	    });
		
		
		
		
	}
		//////////////////////runnable///////////////////
	class TTask extends TimerTask {
		   /**
		    * Timer tasks run on the Timer's own thread, so the adapter call and the lastTime
		    * update are handed to the UI thread, where onChronometerTick also writes lastTime.
		    */
		   public void run() {
			   runOnUiThread(new Runnable() {
				   public void run() {
					   mAdapter.ifDeleteCell();
					   lastTime += Constans.addSame; 
				   }
			   });
		}
		}
	
	
	public AdController myController;
	////////////////////// onTick   /////////////////////////
	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Runs about once per second while the chronometer is started; level 1 starts at 28, and
		// the loss dialog opens on the tick that takes lastTime below zero.
		lastTime--;
		mTime.setText("زمان: "+lastTime);
		 mAdapter.notifyDataSetChanged();
		 if (lastTime <0) {
			 mTime.setText("زمان: ");
			 mTimeScreen.stop();
			 AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("زمان تمام شد!");
				alertbox.setMessage("شما باختید!");
				alertbox.setNeutralButton("سعی مجدد",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								newGame(Constans.crLevel[Constans.currentLevel - 1][0],
										Constans.crLevel[Constans.currentLevel - 1][1]);
								
							}
						});
				alertbox.setCancelable(false);
				alertbox.show();
		 };
		
	}



	
	/////////////////////// newGame   /////////////
	public void newGame(int col, int line) {

		lastTime = Constans.time[Constans.currentLevel - 1];
		
		mGrid.setNumColumns(col);
		mAdapter = new GridAdapter(this, col, line);
		mGrid.setAdapter(mAdapter);

		mTimeScreen.setBase(SystemClock.elapsedRealtime());
		mTimeScreen.start();
		mStepScreen.setText("مرحله "+Constans.currentLevel);
		
		mTime.setText("زمان: "+lastTime);
	}

	
	/////////////////// show Game Over   ////////////////
	private void  ShowGameOver() {
		mTime.setText("زمان: "+lastTime);
		// 1 – готовим AlertDialog 
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("\u062a\u0628\u0631\u06cc\u06a9\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640! :)");
		String message;
		if (Constans.currentLevel >= Constans.levelCount) {
			message = "\u0622\u0641\u0640\u0640\u0640\u0640\u0631\u06cc\u0646! \u0634\u0645\u0627 \u0628\u0631\u0646\u062f\u0647 \u0628\u0627\u0632\u06cc \u0634\u062f\u06cc\u062f!"; 
		} else {
			message = "مرحله کامل شد!";
		}
		SharedPreferences settings = getSharedPreferences("MilitaryMemoria",
				MODE_PRIVATE);
		// Records are remaining seconds stored under time<level>; 0 means no record has been
		// saved, and a larger value is better.
		int timeR = settings.getInt("time" + Constans.currentLevel, 0);
		
		SharedPreferences.Editor editor = settings.edit(); 
		
		message += "\nزمان: "+lastTime;

		// Example: with 12 stored and 15 seconds left, 15 is written and the new-record note is
		// added; finishing with 10 left keeps 12.
		if (timeR != 0) {
			if (timeR < lastTime) {				
				editor.putInt("time" + Constans.currentLevel, lastTime); 
				message += ". رکورد جدید"; 
				
			}
		} else {

			editor.putInt("time" + Constans.currentLevel, lastTime); 
			message += ". رکورد جدید";
		}

		editor.commit(); 
		
		
		alertbox.setMessage(message);

		// 2 – Победа: добавляем NeutralButton 
		alertbox.setNeutralButton("تایید",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Advances the level, then stores it as maxLevel if it is higher. Past the
						// last level it steps back: clearing level 9 with maxLevel 9 gives 10,
						// then 9 again, and level 9 is replayed.
						Constans.currentLevel ++; 

						if (getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt("maxLevel", 1) < Constans.currentLevel){
							if (Constans.currentLevel > Constans.levelCount){
								Constans.currentLevel--; 
							} else {
								getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).edit().putInt("maxLevel", Constans.currentLevel).commit(); 
							}
						}
						
						newGame(Constans.crLevel[Constans.currentLevel - 1][0],
								Constans.crLevel[Constans.currentLevel - 1][1]);

					}
				});

		// 3 – запускаем окно
		alertbox.show();
	}
	
	

	@Override
	public void onPause(){
		 // Music pauses only when no in-app move was flagged, and the flag is cleared so it covers
		 // just one transition.
		 if (!Constans.isGoOnMyActivity){
			 if (Constans.isMusic) {
				 Constans.player.pause(); 
			 }
		 }
		 Constans.isGoOnMyActivity = false; 
		 super.onPause(); 
	 }
	 
	 @Override 
	 public void onResume(){
		 if (!Constans.isGoOnMyActivity) {
			 if (Constans.isMusic) {
				 Constans.player.start(); 
			 }
		 }
		 Constans.isGoOnMyActivity = false; 
		 super.onResume(); 
	 }
	 
	 @Override 
	 public void onBackPressed(){
		 // Marks going back as an in-app move so onPause leaves the music playing.
		 Constans.isGoOnMyActivity = true; 
		 super.onBackPressed(); 
	 }
	 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK: {
	        	// Constans.airpush is assigned only in Menu.onCreate, hence the null check.
	        	if (Constans.airpush != null) {
	        		Constans.airpush.startSmartWallAd(); 
	        	}
	        	break; 
	        }
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
	public void onDestroy() {
		// Cancelling the timer drops any pending TTask so it cannot touch the adapter after
		// destruction, and the SoundPool frees its loaded sounds.
		timer1.cancel();
		sounds.release();
		super.onDestroy();
	}

	
	
}
