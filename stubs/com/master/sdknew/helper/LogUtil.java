// Stand-in for the bundled SDK's log helper (an outside library, not rebuilt here).
package com.master.sdknew.helper;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.d("SDKNew", message);
    }
}
