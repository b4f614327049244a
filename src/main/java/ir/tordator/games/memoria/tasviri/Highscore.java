/*
 * Lists the saved record for each unlocked level and lets the player wipe them. Rows come from the
 * MilitaryMemoria preferences: levels 1 through maxLevel, each showing its time<level> value, or 0
 * when none is set. After confirmation, clearing resets maxLevel to 1 and every level's time to 0,
 * then rebuilds the list. The pause and resume hooks follow the same shared music flag as the
 * other screens.
 */
package ir.tordator.games.memoria.tasviri;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Highscore extends Activity implements View.OnClickListener {

	ListView lv;
	List<String> levels;
	Context context;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_highscore);
		context = this;		
		
		// The buttons use this freshly loaded copy of the font, while the list rows use
		// Constans.type, which Menu.onCreate sets.
		Typeface type = Typeface.createFromAsset(getAssets(), "my_font.ttf");
		
		 Button b = (Button) findViewById(R.id.button_clear);
	        b.setTypeface(type);
	        b.setOnClickListener(this);
	        
	        Button b2 = (Button) findViewById(R.id.button_back);
	        b2.setTypeface(type);
	        b2.setOnClickListener(this); 
		
		lv = (ListView) findViewById(R.id.listView_highscores);
		
		// Instanciating an array list 
		levels = new ArrayList<String>();
		
		
		int maxLevel = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt(
				"maxLevel", 1);

		// Example: with maxLevel 3, three rows are added for levels 1 to 3, each read with a
		// default of 0.
		for (int i = 0; i < maxLevel; i++) {
			levels.add("مرحله "+(i+1)+": "
					+ getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt(
							"time" + (i + 1), 0));
			
		}

		// Restyles each row with the shared typeface and color; the TextView cast holds because
		// simple_list_item_1 is a single TextView.
		lv.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, levels){
          	@Override
          public View getView(int position, View convertView, ViewGroup parent){
          	View view =super.getView(position, convertView, parent);
          	    	((TextView) view).setTypeface(Constans.type);
                 	((TextView) view).setTextColor(context.getResources().getColor(R.color.my_color));
  
              	return view;
  	    }
            });
		
		
		
	}
	
	 @Override 
	 public void onPause(){
		 // Same rule as the other screens: pause the music only when no in-app move is flagged,
		 // then clear the flag.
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
		 // Back stays inside the app, so the flag keeps the music running through onPause.
		 Constans.isGoOnMyActivity = true; 
		 super.onBackPressed(); 
	 }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_clear: {
			
			//1 - prepair to dialog
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			 
			// set title
			alertDialogBuilder.setTitle("پاک کردن بالاترین امتیازها");
 
			// set dialog message
			alertDialogBuilder
				.setMessage("از اینکه می خواهید بالاترین امتیازهایتان را پاک کنید مطمئنید؟")
				.setCancelable(false)
				.setPositiveButton("بله",new DialogInterface.OnClickListener() {
					// Writes maxLevel 1 and zero times for levels 1 to levelCount in one commit,
					// then reads them back, so the rebuilt list shows only level 1 at 0.
					public void onClick(DialogInterface dialog,int id) {
						
						SharedPreferences settings = getSharedPreferences("MilitaryMemoria",
								MODE_PRIVATE);
						
						SharedPreferences.Editor editor = settings.edit(); 
						editor.putInt("maxLevel", 1);
						
						for (int i = 0; i < Constans.levelCount; i++){
							editor.putInt("time"+(i+1), 0); 
						}
						
						editor.commit(); 
						
						levels = new ArrayList<String>();						
						
						int maxLevel = getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt(
								"maxLevel", 1);

						for (int i = 0; i < maxLevel; i++) {
							levels.add("مرحله "+(i+1)+": "
									+ getSharedPreferences("MilitaryMemoria", MODE_PRIVATE).getInt(
											"time" + (i + 1), 0) + "s.");
							
						}

						// A new adapter is needed because levels now refers to a new list that the
						// old adapter does not hold.
						lv.setAdapter(new ArrayAdapter<String>(Highscore.this,
				                android.R.layout.simple_list_item_1, levels){
				          	@Override
				          public View getView(int position, View convertView, ViewGroup parent){
				          	View view =super.getView(position, convertView, parent);
				          	    	((TextView) view).setTypeface(Constans.type);
				                 	((TextView) view).setTextColor(context.getResources().getColor(R.color.my_color));
				  
				              	return view;
				  	    }
				            });
						
					}
				  })
				.setNegativeButton("خیر",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
 
				// show it
				alertDialog.show();
		}
			break;
		// Closing through this button does not set isGoOnMyActivity, so onPause here pauses the
		// music and Menu's onResume starts it again.
		case R.id.button_back:
			finish();
			break;
		}

	}
}
