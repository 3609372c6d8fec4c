package com.master.sdknew.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Sign-in helpers for LBControl. */
public class BaseGameUtils {
    /**
     * Starts the failure's resolution screen (its result comes back with requestCode) and returns
     * true. Without a resolution, message is shown in a dialog and false is returned; when the
     * resolution can no longer be started, the client connects again and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String message) {
        if (result.hasResolution()) {
            try {
                // The outcome arrives in the activity's onActivityResult under requestCode.
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution intent can no longer be sent, so a new connection attempt is made
                // instead.
                client.connect();
                return false;
            }
        }
        // The dialog has no title and no button listener, so OK only closes it.
        makeSimpleDialog(activity, null, message, null).show();
        return false;
    }

    /** A dialog with title, message and one OK button calling listener (null just closes it). */
    public static AlertDialog makeSimpleDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener listener) {
        // The dialog is not shown here; callers call show() themselves.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }
}
