/*
 * Static state shared by the game's activities: per-level grid sizes and time limits, the selected
 * level, the music flag, the typeface, the background player and the ad object that Menu sets up
 * and the other screens read.
 */
package ir.tordator.games.memoria.tasviri;

import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.GINbEsVI.VcqBYmvC87539.Airpush;

public class Constans {
	public static int currentLevel = 1;
	//1 <= current level <= 9
	public static final int levelCount = 9;
	/**
	 * Row currentLevel - 1 gives {columns, rows}, so level 3 reads {4, 6}.
	 */
	public static final int[][] crLevel = 
			{{3, 4}, 
			{4, 5}, 
			{4, 6}, 
			{4, 7}, 
			{5, 6}, 
			{4, 8}, 
			{6, 6}, 
			{5, 8}, 
			{6, 7}, 
			{6, 8}}; 
	
	public static final int[] time = {28, 34, 41, 48, 56, 62, 67, 73, 81}; 
	
	public static final int addSame = 5; 
	public static final String leadboltID_BannerSmall = ""; 
	public static final String leadboltID_BannerBig = ""; 
	public static final String leadboltID_Notification = ""; 
	public static final String leadboltID_Icon = ""; 

	public static boolean isGoOnMyActivity = false; 
	public static boolean isMusic; 
	public static Typeface type; 
	public static MediaPlayer player; 
	
	public static Airpush airpush; 
	
	
}
