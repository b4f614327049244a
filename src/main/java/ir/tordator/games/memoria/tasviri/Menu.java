/*
 * Starts the app's shared state and handles the main menu. onCreate sets up the ad objects,
 * replaces Constans.player with a new looping background track, loads the shared typeface into
 * Constans.type and starts the music if the saved music preference allows it. Start takes
 * currentLevel from maxLevel and opens Game2 directly at level 1, or SelectLevel once more levels
 * are unlocked. The other buttons open Highscore, open the Bazaar store page or toggle the music,
 * and the pause and resume hooks share the isGoOnMyActivity flag with the other screens.
 */
package ir.tordator.games.memoria.tasviri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GINbEsVI.VcqBYmvC87539.Airpush;
import com.pad.android.xappad.AdController;

public class Menu extends Activity implements View.OnClickListener {

	public com.pad.android.iappad.AdController myController; 
	public AdController nCont; 
	public AdController iCont; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Constans.airpush is assigned here and read later by the back-key handlers.
		 Constans.airpush = new Airpush(getApplicationContext()); 
	        Constans.airpush.startPushNotification(false); 
	        Constans.airpush.startIconAd(); 
		 
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu); 
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
	    // Runs on the UI thread after onCreate returns; the display width in pixels picks the ad
	    // ID branch, and the controller is kept in myController.
	    layout.post(new Runnable() {
	        @Override
	        public void run() {
	        	DisplayMetrics dm = new DisplayMetrics();
	            getWindowManager().getDefaultDisplay()
	                    .getMetrics(dm);
	            int screenWidth = dm.widthPixels;
	            String myAdId = "";
	        	if (screenWidth >= 468){
	            	
	        	  myAdId = "";
	        		   
	        	}
	            myController = new com.pad.android.iappad.AdController(Menu.this, myAdId);
	            myController.setAsynchTask(true);
	            myController.loadAd();
	        }
	    });
		
		
		AdController nCont=new AdController(getApplicationContext(),""); 
        nCont.loadNotification(); 
        iCont=new AdController(getApplicationContext(),"");
        iCont.loadIcon();
		// Releases a player left by an earlier Menu instance before creating a new one, so an
		// earlier looping track is not left playing.
		if (Constans.player != null) {
			Constans.player.release();
		}
		Constans.player = MediaPlayer.create(this, R.raw.fon_music);
		Constans.player.setLooping(true);
		Constans.player.setVolume(1, 1);
		Constans.type = Typeface.createFromAsset(getAssets(), "my_font.ttf");
		
		Button b = (Button) findViewById(R.id.button_start);
        b.setTypeface(Constans.type);
        b.setOnClickListener(this);
		
		Button br = (Button) findViewById(R.id.button_highscore);
		br.setTypeface(Constans.type);
		br.setOnClickListener(this);
		
		Button bma = (Button) findViewById(R.id.button_more_apps);
		bma.setTypeface(Constans.type);
		bma.setOnClickListener(this);
		
		Button mm = (Button) findViewById(R.id.button_music);
		mm.setTypeface(Constans.type);
		mm.setOnClickListener(this);
		
		// Music defaults to on when no preference is stored.
		Constans.isMusic = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getBoolean("music", true); 
		
		if (Constans.isMusic) {
			mm.setText("صدا : روشن"); 
			Constans.player.start();
		} else {
			mm.setText("صدا : خاموش"); 
		}
		
		
		
		// Cleared so that this screen's next pause or resume counts as leaving the app unless a
		// button sets it.
		Constans.isGoOnMyActivity = false ; 
		
	}
	
	 public void rate(View v){
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=sample_developer"));
		 startActivity(intent);
	 }
	
	 @Override 
	 public void onPause(){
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
	public void onClick(View v) {
			
		switch (v.getId()) {
		case R.id.button_start: {
			
			// Set before startActivity so this screen's onPause leaves the music playing.
			Constans.isGoOnMyActivity = true ; 
			
			// Example: maxLevel 1 goes straight to Game2 at level 1, while maxLevel 4 sets
			// currentLevel to 4 and opens SelectLevel.
			Constans.currentLevel = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt("maxLevel", 1); 
			if (Constans.currentLevel == 1) {
				Intent i = new Intent(this, Game2.class); 
				startActivity(i);
			} else {
				Intent i = new Intent(this, SelectLevel.class); 
				startActivity(i); 
			}
		}		
			break;
		
		case R.id.button_highscore:
			
			Constans.isGoOnMyActivity = true ; 
			
			Intent i = new Intent(this, Highscore.class); 
			startActivity(i); 
			
			break;
		
		// This case does not set the flag, so leaving for the store pauses the music.
		case R.id.button_more_apps:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=sample_developer"));
			startActivity(intent);
			break;
		case R.id.button_music:
			// Inverts the stored music flag, which defaults to on, then reads it back so
			// Constans.isMusic and the button label match what was saved.
			getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).edit().putBoolean("music", !getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getBoolean("music", true)).commit(); 
			
			Button mm = (Button) findViewById(R.id.button_music); 
			
			Constans.isMusic = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getBoolean("music", true); 
			
			if (Constans.isMusic) {
				mm.setText("صدا : روشن"); 
				Constans.player.start();
			} else {
				mm.setText("صدا : خاموش");
				Constans.player.pause();
			}
			
			
			break;
			
		}

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
        	// Shows the smart wall ad before the key is passed on to default handling.
        	Constans.airpush.startSmartWallAd(); 
        	break; 
        }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	public void onDestroy() {
		super.onDestroy();
		}
}
