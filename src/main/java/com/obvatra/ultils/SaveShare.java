package com.obvatra.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the app has been rated.
 */
public class SaveShare{
	
	/**
	 * Saves the rate-app flag.
	 * 
	 * @param context
	 * @param rate
	 */
	public static void addRateApp(Context context,boolean rate) {
		// The file name and key must match getRateApp.
		SharedPreferences pref = context.getSharedPreferences("pipstyle", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("rateapp", rate);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}


	/**
	 * Returns the saved rate-app flag.
	 * 
	 * @param context
	 * @return the flag, false if never saved
	 */
	public static boolean getRateApp(Context context) {
		// Must read the same "pipstyle" file and "rateapp" key that addRateApp writes.
		SharedPreferences pref = context.getSharedPreferences("pipstyle", Context.MODE_PRIVATE);
		return pref.getBoolean("rateapp",false);
	}

}
