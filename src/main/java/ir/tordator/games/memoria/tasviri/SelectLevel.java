/*
 * Shows one button for each level from 1 up to maxLevel, read from the MilitaryMemoria preferences
 * with a default of 1. A tap stores the chosen level in Constans.currentLevel and starts Game2.
 * Constans.isGoOnMyActivity is set before moving to another screen in the app, which tells onPause
 * and onResume to leave the shared music player alone. Otherwise the music pauses and resumes with
 * this screen whenever Constans.isMusic is set.
 */
package ir.tordator.games.memoria.tasviri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class SelectLevel extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_level);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_levels);
		int maxLevel = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt("maxLevel", 1);

		for (int i = 1; i <= maxLevel; i++) {
			Button b = new Button(this);
			b.setText("مرحله " + i);
			// The tag carries the level number that onClick reads back.
			b.setTag(i);
			b.setTypeface(Constans.type);
			b.setTextColor(getResources().getColor(R.color.my_color));
			b.setOnClickListener(this);
			layout.addView(b);
		}
	}

	@Override
	public void onClick(View v) {
		// Set before leaving so that the onPause that follows keeps the music playing.
		Constans.isGoOnMyActivity = true;
		Constans.currentLevel = (Integer) v.getTag();
		startActivity(new Intent(this, Game2.class));
	}

	 @Override 
	 public void onPause(){
		 if (!Constans.isGoOnMyActivity){
			 if (Constans.isMusic) {
				 Constans.player.pause(); 
			 }
		 }
		 // Cleared after every use, so a later pause that does not lead to another app screen
		 // pauses the music.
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
		 // Going back to another screen of the app also keeps the music on.
		 Constans.isGoOnMyActivity = true; 
		 super.onBackPressed(); 
	 }
}
