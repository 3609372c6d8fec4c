/*
 * Robolectric tests of LBControl, a wrapper over Google Play Games sign-in, leaderboards and
 * achievements. The Games and GoogleApiClient classes used here expose hooks to read back scores,
 * unlocks and steps and to make the next connect fail. Signed in, calls reach the service and each
 * Games screen starts for result with request code 5001. Signed out, calls are dropped or replaced
 * by a sign-in dialog, and a failed connect either starts its resolution once with request code
 * 9001, finished through onActivityResult, or shows an error.
 */
package com.master.sdknew.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LBControlTest {
    /**
     * A new activity per test, since JUnit creates a fresh instance for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    private Intent nextScreen() {
        // Pops the next started-for-result intent and checks the request code every Games screen
        // is expected to use.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        return started.intent;
    }

    @Test
    public void signedInCallsReachTheServiceAndOpenItsScreens() {
        LBControl lb = new LBControl(activity);
        lb.connect();
        assertTrue(lb.isSignedIn());

        lb.submitScore("board", 42);
        lb.unlockAchievement("first");
        lb.incrementAchievement("steps", 3);
        // score returns a boxed Long, null when nothing was submitted for that board.
        assertEquals(Long.valueOf(42), Games.Leaderboards.score("board"));
        assertTrue(Games.Achievements.isUnlocked("first"));
        assertEquals(3, Games.Achievements.steps("steps"));

        lb.showAllLeaderboards(activity);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", nextScreen().getAction());
        lb.showLeaderboard(activity, "board");
        assertEquals("board", nextScreen().getStringExtra("leaderboard_id"));
        lb.showAchievements(activity);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextScreen().getAction());

        lb.signout();
        assertFalse(lb.isSignedIn());
    }

    @Test
    public void signedOutAsksToSignInAndFailuresResolveOncePerRequest() {
        LBControl lb = new LBControl(activity);
        // Signed out, the score is dropped rather than queued, so nothing is recorded for
        // "unsent".
        lb.submitScore("unsent", 7);
        assertNull(Games.Leaderboards.score("unsent"));
        lb.showLeaderboard(activity, "board");
        assertNull(shadow.getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please sign in to view this leaderboard", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the sign-in started by the dialog's button finish on the main looper before
        // isSignedIn is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lb.isSignedIn());
        lb.signout();

        // A failure with a resolution starts it once; a second failure while resolving does not.
        PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        // The queued failure carries a PendingIntent, so LBControl can start it as a resolution.
        GoogleApiClient.failNextConnect(new ConnectionResult(4, fix));
        lb.signin();
        ShadowActivity.IntentSenderRequest resolution = shadow.getLastIntentSenderRequest();
        assertEquals(9001, resolution.requestCode);
        GoogleApiClient.failNextConnect(new ConnectionResult(4, fix));
        lb.connect();
        // The same request object shows the second failure started no new resolution while the
        // first was pending.
        assertSame(resolution, shadow.getLastIntentSenderRequest());
        assertFalse(lb.isSignedIn());

        // RESULT_OK for 9001 reconnects and signs in; a cancelled result shows the sign-in error
        // as a toast.
        lb.onActivityResult(9001, Activity.RESULT_OK);
        assertTrue(lb.isSignedIn());
        lb.onActivityResult(9001, Activity.RESULT_CANCELED);
        assertEquals("There was an issue with sign in.  Please try again later.", ShadowToast.getTextOfLatestToast());

        // Without a resolution the message is shown in a dialog.
        lb.signout();
        // A failure with no PendingIntent has nothing to start.
        GoogleApiClient.failNextConnect(new ConnectionResult(7, null));
        lb.signin();
        assertEquals("There was an issue with sign in.  Please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(lb.isSignedIn());
    }
}
