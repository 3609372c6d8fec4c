// Stand-in for the bundled SDK's analytics tracker (an outside service, not rebuilt here): each
// call is only logged.
package com.master.sdknew.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GATracker {
    private static final String TAG = "GATracker";

    public static void trackEvent(Context context, String category, String action, String label, String value) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
    }

    public static void trackScreenView(Context context, String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public static void trackAppView(Activity activity) {
        Log.i(TAG, "app view: " + activity.getClass().getSimpleName());
    }
}
