package com.obvatra.ultils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check (needs the ACCESS_NETWORK_STATE permission).
 */
public class InternetConnection {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isCheckConnecting(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service gives false.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network yields null, which is also false. A network that is still connecting
		// does not count.
		return info != null && info.isConnected();
	}
}
