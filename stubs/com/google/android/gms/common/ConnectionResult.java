// Stand-in for Google Play services' ConnectionResult (the Play Games sign-in service is outside
// code and is not rebuilt here): an error code and, optionally, a screen that resolves it.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode != 0 && resolution != null;
    }

    /** Starts the resolution screen; its result comes back to the activity with requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
