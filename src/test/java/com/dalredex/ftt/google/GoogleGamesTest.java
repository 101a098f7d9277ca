package com.dalredex.ftt.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusShare;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * Exercises sign-in, sign-out, player info, friends, leaderboards, achievements and sharing
 * through the activity's static calls. Screens the activity starts for a result are taken from its
 * shadow by screen() and answered with a result code by answer(), which then idles so the reply
 * reaches Unity. signIn() picks the account before answering the sign-in screen with RESULT_OK, so
 * later calls see a signed-in client. Lines logged under tag Games record the scores and
 * achievements that were sent.
 */
public class GoogleGamesTest extends ActivityTestBase {

	private IntentForResult screen() {
		// Removes and returns the next intent started for a result, so each call sees a new one,
		// or null when nothing was started.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private void answer(IntentForResult screen, int resultCode) {
		shadowOf(activity).receiveResult(screen.intent, resultCode, null);
		idle();
	}

	private void signIn() {
		UnityPlayerNativeActivity.signin("");
		idle();
		IntentForResult signIn = screen();
		assertEquals(0, signIn.requestCode);
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
		// Picked before the result arrives: the first name becomes the signed-in account, and the
		// rest are what loadPeople later returns as friends.
		GoogleApiClient.pickAccount("player1@example.com", Arrays.asList("player2@example.com"));
		answer(signIn, Activity.RESULT_OK);
	}

	private String gamesLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games"))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	@Test
	public void signInWithAnAccountGivesItsPlayerInfo() throws Exception {
		UnityPlayerNativeActivity.getCurrentUserInfo("");
		idle();
		// While signed out, player info comes back as an empty message rather than JSON.
		assertEquals("", last("onCurrentUserInfo"));

		signIn();
		assertEquals("1", last("onSignIn"));
		UnityPlayerNativeActivity.getCurrentUserInfo("");
		idle();
		JSONObject user = new JSONObject(last("onCurrentUserInfo"));
		assertEquals("player1@example.com", user.getString("id"));
		// The display name expected here is the account name up to its '@'.
		assertEquals("player1", user.getString("DisplayName"));
		assertTrue(user.has("url") && user.has("imageUrl"));
	}

	@Test
	public void cancelledSignInGivesZeroAndStaysSignedOut() {
		UnityPlayerNativeActivity.signin("");
		idle();
		answer(screen(), Activity.RESULT_CANCELED);
		assertEquals("0", last("onSignIn"));
		UnityPlayerNativeActivity.getCurrentUserInfo("");
		idle();
		assertEquals("", last("onCurrentUserInfo"));
	}

	@Test
	public void signOutBeforeSignInIsReportedWithoutACrash() {
		UnityPlayerNativeActivity.signOut("");
		idle();
		assertEquals("", last("onSignedOut"));
	}

	@Test
	public void signOutForgetsTheAccount() {
		signIn();
		UnityPlayerNativeActivity.signOut("");
		idle();
		assertEquals("", last("onSignedOut"));
		UnityPlayerNativeActivity.getCurrentUserInfo("");
		idle();
		assertEquals("", last("onCurrentUserInfo"));
	}

	@Test
	public void friendsAreThePeopleInTheCirclesOnceSignedIn() throws Exception {
		UnityPlayerNativeActivity.loadPeople("");
		idle();
		// Before sign-in, loadPeople also answers with an empty message.
		assertEquals("", last("onResult"));

		signIn();
		UnityPlayerNativeActivity.loadPeople("");
		idle();
		JSONArray people = new JSONArray(last("onResult"));
		assertEquals(1, people.length());
		assertEquals("player2@example.com", people.getJSONObject(0).getString("id"));
	}

	@Test
	public void leaderboardsRecordScoresAndTheirScreenCanSignOut() {
		signIn();
		UnityPlayerNativeActivity.submitScore("board1:1200");
		UnityPlayerNativeActivity.showLeaderboardWithId("board1");
		idle();
		assertTrue(gamesLog().contains("score 1200 submitted to board1"));
		IntentForResult board = screen();
		// Request codes seen in these tests: 0 for sign-in, 50000 for leaderboards, 50001 for
		// achievements and 50002 for sharing.
		assertEquals(50000, board.requestCode);
		assertEquals("board1", board.intent.getStringExtra("leaderboardId"));
		// Answering the leaderboard screen with result code 10001 makes the activity report a
		// sign-out to Unity.
		answer(board, 10001);
		assertEquals("", last("onSignedOut"));

		UnityPlayerNativeActivity.showLeaderboardAll("");
		idle();
		assertEquals(50000, screen().requestCode);
	}

	@Test
	public void achievementsAreRecordedAndShown() {
		signIn();
		UnityPlayerNativeActivity.achievementsUnlock("ach1");
		UnityPlayerNativeActivity.achievementsIncrement("ach2:5");
		UnityPlayerNativeActivity.showAchievements("");
		idle();
		assertTrue(gamesLog().contains("achievement ach1 unlocked"));
		assertTrue(gamesLog().contains("achievement ach2 incremented by 5"));
		assertEquals(50001, screen().requestCode);
	}

	@Test
	public void shareOpensTheShareScreenWithTextAndUrl() {
		// The argument is the share text and the content URL joined by '|'; each ends up in its
		// own extra of the share intent.
		UnityPlayerNativeActivity.inviteGoogle("Come play|http://127.0.0.1:8080/invite");
		idle();
		IntentForResult share = screen();
		assertEquals(50002, share.requestCode);
		assertEquals(Intent.ACTION_SEND, share.intent.getAction());
		assertEquals("Come play", share.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("http://127.0.0.1:8080/invite", share.intent.getStringExtra(PlusShare.EXTRA_CONTENT_URL));
	}
}
