// Stand-in for Google Play services' Games entry point (the Play Games service is outside code and
// is not rebuilt here). Scores and achievements are kept in memory; the show calls return Intents
// naming the screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "Games.SCOPE_GAMES";
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    /** Signs out: the client's session ends. */
    public static void signOut(GoogleApiClient client) {
        requireConnected(client);
        client.disconnect();
    }

    private static void requireConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class Leaderboards {
        private final Map<String, Long> scores = new HashMap<String, Long>();

        /** All leaderboards screen. */
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /** One leaderboard's screen. */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
        }

        /** Submits a score. */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            // Keeps the last score, even a lower one; Play Games records only a better score.
            scores.put(leaderboardId, score);
        }

        /** Last score submitted to the leaderboard, or null. */
        public Long score(String leaderboardId) {
            return scores.get(leaderboardId);
        }
    }

    public static final class Achievements {
        private final Set<String> unlocked = new HashSet<String>();
        private final Map<String, Integer> steps = new HashMap<String, Integer>();

        /** Achievements screen. */
        public Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        /** Unlocks an achievement. */
        public void unlock(GoogleApiClient client, String achievementId) {
            requireConnected(client);
            unlocked.add(achievementId);
        }

        /** Adds steps to an incremental achievement. */
        public void increment(GoogleApiClient client, String achievementId, int numSteps) {
            requireConnected(client);
            Integer now = steps.get(achievementId);
            // Steps grow without a cap and never unlock the achievement, unlike Play Games.
            steps.put(achievementId, (now == null ? 0 : now) + numSteps);
        }

        public boolean isUnlocked(String achievementId) {
            return unlocked.contains(achievementId);
        }

        public int steps(String achievementId) {
            Integer now = steps.get(achievementId);
            return now == null ? 0 : now;
        }
    }
}
