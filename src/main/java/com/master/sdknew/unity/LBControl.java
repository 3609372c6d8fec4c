/*
 * Wraps a GoogleApiClient set up for Plus and Games to sign the player in and out, show
 * leaderboard and achievement screens, and submit scores and achievement progress. The constructor
 * builds the client and init() rebuilds it. connect(), disConnect(), signin() and signout() drive
 * the connection, while the two listener fields react to its results. A failed connection starts
 * at most one automatic resolution through BaseGameUtils; its outcome comes back through
 * onActivityResult with RC_SIGN_IN and reconnects on success. Each game action checks isSignedIn()
 * first: display methods offer a sign-in dialog when disconnected, and score and achievement
 * updates are skipped without notice.
 */
package com.master.sdknew.unity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.master.sdknew.helper.LogUtil;

public class LBControl {
    private static final int RC_RESOLVE = 5000;
    /**
     * Request code for the leaderboard and achievement screens; onActivityResult ignores their
     * results.
     */
    private static final int RC_UNUSED = 5001;

    final String TAG = "Demo Leaderboard: ";
    private Activity activity;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Set while a sign-in resolution is showing, so a further connection failure in that time does
     * not start a second one; onActivityResult clears it.
     */
    private boolean mResolvingConnectionFailure = false;


    /**
     * Request code passed to BaseGameUtils for the sign-in resolution, matched again in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Allows one automatic resolution per sign-in attempt. onConnectionFailed clears it when it
     * starts one, and signin() sets it again. signout() clears it, so a later failure is only
     * logged.
     */
    private boolean mAutoStartSignInFlow = true;

    /**
     * Shows a long toast prefixed with "test: "; posting to the UI thread lets callers on any
     * thread use it.
     */
    public static void showTest(final  Activity context, final String message){
        context.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, "test: "+ message,
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            LogUtil.log("Demo Leaderboard: onConnected");
        }
        @Override
        public void onConnectionSuspended(int cause) {
            LogUtil.log("Demo Leaderboard: onConnectionSuspended(): attempting to connect");
            // Reconnects at once on suspension, with no delay or retry limit.
            mGoogleApiClient.connect();
        }
    };

    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener(){
        public void onConnectionFailed(ConnectionResult connectionResult){
            LogUtil.log("Demo Leaderboard: onConnectionFailed(): attempting to resolve");
            // Failures while a resolution is showing, or with auto sign-in off, are only logged.
            if (mResolvingConnectionFailure) {
                LogUtil.log("Demo Leaderboard: onConnectionFailed(): already resolving");
            } else if (mAutoStartSignInFlow) {
                mAutoStartSignInFlow = false;
                mResolvingConnectionFailure = true;
                // If BaseGameUtils cannot start a resolution, the in-progress flag is reset. Auto
                // sign-in stays off until signin() is called again.
                if (!BaseGameUtils.resolveConnectionFailure(activity, mGoogleApiClient, connectionResult,
                                RC_SIGN_IN, "There was an issue with sign in.  Please try again later.")) {
                    mResolvingConnectionFailure = false;
                }
            }
        }
    };

    public void connect(){
        LogUtil.log("Demo Leaderboard: onStart(): connecting");
        mGoogleApiClient.connect();
    }

    public void disConnect(){
        LogUtil.log("Demo Leaderboard: onStop(): disconnecting");
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    public void signin(){
        LogUtil.log("Demo Leaderboard: signin");
        // Re-enabling auto sign-in before connecting lets the next connection failure open the
        // resolution screen.
        if (!isSignedIn()) {
            mAutoStartSignInFlow = true;
            mGoogleApiClient.connect();
        }
    }

    public void signout(){
        LogUtil.log("Demo Leaderboard: signin");
        // Signs out of Games before disconnecting; with auto sign-in off, a later failed connect
        // does not prompt again.
        if (isSignedIn()) {
            mAutoStartSignInFlow = false;
            Games.signOut(mGoogleApiClient);
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    /**
     * Rebuilds the client for a new activity with the same APIs, scopes and listeners as the
     * constructor; the earlier client is replaced without being disconnected here.
     */
    public void init(Activity activity1){
        this.activity=activity1;
        mGoogleApiClient = new GoogleApiClient.Builder(activity1)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    /**
     * Signed in here means connected, so a client that is still connecting counts as signed out.
     */
    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /*
    * @param requestCode
    * @param resultCode
    * */
    public void onActivityResult(int requestCode, int resultCode){
        LogUtil.log("Demo Leaderboard: onActivityResult: requestCode = "+requestCode+" & resultCode = "+resultCode);
        // Only RC_SIGN_IN needs work. A successful resolution reconnects, and any other result
        // ends the attempt with a toast. RC_UNUSED and unknown codes are ignored.
        switch (requestCode) {
            case RC_SIGN_IN:
                // Cleared for any result so a later failure can be resolved again when auto
                // sign-in is on.
                mResolvingConnectionFailure = false;
                if (resultCode == Activity.RESULT_OK) {
                    mGoogleApiClient.connect();
                }
                else {
                    Toast.makeText(activity, "There was an issue with sign in.  Please try again later.", Toast.LENGTH_LONG).show();
                }
                break;
            case RC_UNUSED:
                break;
        }

    }

    /*
    * @param activity
    *
    * Show all leaderboards screen
    * */
    public void showAllLeaderboards(final  Activity activity) {
        LogUtil.log("Demo Leaderboard: showAllLeaderboards");
        if (isSignedIn()) {
            // The screen's result returns under RC_UNUSED and is ignored.
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
        } else {
            // The dialog is built on the UI thread; its button calls signin(), which reconnects
            // with auto sign-in on.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseGameUtils.makeSimpleDialog(activity, "Sign in", "Please sign in to view leaderboards", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signin();
                        }
                    }).show();
                }
            });
        }
    }
    /*
    * @param activity
    * @param leaderboardID
    *
    * Show leaderboard screen
    * */
    public void showLeaderboard(final Activity activity, String leaderboardID){
        LogUtil.log("Demo Leaderboard: showLeaderboard");
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardID),RC_UNUSED);
        }
        else {
            // Same sign-in prompt as showAllLeaderboards, with a message naming a single
            // leaderboard.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseGameUtils.makeSimpleDialog(activity, "Sign in", "Please sign in to view this leaderboard", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signin();
                        }
                    }).show();
                }
            });
        }
    }
    /*
    * @param activity
    *
    * Show achievement screen
    * */
    public void showAchievements(final Activity activity){
        LogUtil.log("Demo Leaderboard: showAchievements");
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
        }
        else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseGameUtils.makeSimpleDialog(activity, "Sign in", "Please sign in to view achievements", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signin();
                        }
                    }).show();
                }
            });
        }
    }

    /*
    * @param leaderboardID
    * @param scoreOfUser
    *
    * Update score
    * */
    public void submitScore(String leaderboardID, int scoreOfUser){
        LogUtil.log("Demo Leaderboard: submitScore: id = "+leaderboardID+" & score = "+scoreOfUser);
        // Scores are dropped, not queued, while the player is signed out.
        if (isSignedIn()){
            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardID, scoreOfUser);
        }
    }
    /*
   * @param achievementID
   *
   * Unlock achievement
   * */
    public void unlockAchievement(String achievementID){
        LogUtil.log("Demo Leaderboard: unlockAchievement: achievementID = "+achievementID);
        if (isSignedIn()){
            Games.Achievements.unlock(mGoogleApiClient, achievementID);
        }
    }

    /*
    * @param achievementID
    *
    * Increment step unlock achievement
    * */
    public void incrementAchievement(String achievementID, int step){
        LogUtil.log("Demo Leaderboard: incrementAchievement: achievementID = "+achievementID);
        // step is passed through unchanged; like unlockAchievement, nothing is sent while signed
        // out.
        if (isSignedIn()){
            Games.Achievements.increment(mGoogleApiClient, achievementID, step);
        }
    }

    /*
    *   @param activity
    * */
    public LBControl(Activity activity) {
        // Builds the client only; nothing connects until connect() or signin() is called.
        this.activity = activity;
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        LogUtil.log("Demo Leaderboard: Constructor!!!!!!!!!!");

    }
}
