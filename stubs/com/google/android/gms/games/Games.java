/*
 * Stand-in for Google Play games services (not part of this project). Scores, unlocks and
 * increments are kept here and logged under tag "Games"; the games screens are Intents carrying
 * their ids.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	private static final String TAG = "Games";

	public static final class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";

		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
		}

		public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = bestScores.get(leaderboardId);
			// Only a higher score becomes the best here, whereas Play games services also supports
			// leaderboards where lower is better.
			if (best == null || score > best)
				bestScores.put(leaderboardId, score);
			Log.i(TAG, "score " + score + " submitted to " + leaderboardId + " by " + client.getAccountName()
					+ ", best " + bestScores.get(leaderboardId));
		}
	}

	public static final class Achievements {
		public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

		private static final Set<String> unlocked = new HashSet<String>();
		private static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}

		public static synchronized void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
			Log.i(TAG, "achievement " + id + " unlocked by " + client.getAccountName());
		}

		public static synchronized void increment(GoogleApiClient client, String id, int numSteps) {
			Integer done = steps.get(id);
			// Steps add up without limit and never unlock the achievement, unlike Play games
			// services, where reaching the total unlocks it.
			steps.put(id, (done == null ? 0 : done) + numSteps);
			Log.i(TAG, "achievement " + id + " incremented by " + numSteps + " to " + steps.get(id)
					+ " by " + client.getAccountName());
		}
	}
}
