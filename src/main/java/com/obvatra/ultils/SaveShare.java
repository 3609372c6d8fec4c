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
		// Mode 0 is MODE_PRIVATE; the file name and key must match getRateApp.
		SharedPreferences pref = context.getSharedPreferences("pipstyle", 0);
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
		SharedPreferences pref = context.getSharedPreferences("pipstyle", 0);
		 boolean value= pref.getBoolean("rateapp",false);
		return value;
	}

}
