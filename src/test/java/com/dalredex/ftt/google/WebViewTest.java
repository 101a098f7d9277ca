/*
 * Robolectric tests of the activity's static web-view bridge. The first test drives showWebView
 * with a pipe-separated string, checks the layout's size, margins and loaded URL, then hides the
 * layout. The second test calls the installed WebChromeClient's onJsAlert directly and checks the
 * dialog that appears and that pressing OK confirms the JsResult.
 */
package com.dalredex.ftt.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WebViewTest extends ActivityTestBase {

	@Test
	public void webViewShowsAtThePlaceAndSizeThenHides() {
		// The assertions below fix the field order: 10 is the left margin, 20 the top margin, 300
		// the width, 400 the height, and the rest is the URL.
		UnityPlayerNativeActivity.showWebView("10|20|300|400|http://127.0.0.1:8080/notice.html");
		idle();
		RelativeLayout layout = UnityPlayerNativeActivity.webviewLayout;
		assertEquals(View.VISIBLE, layout.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(400, params.height);
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals("http://127.0.0.1:8080/notice.html", shadowOf(UnityPlayerNativeActivity.webview).getLastLoadedUrl());

		// The same layout instance captured above is expected to turn GONE; an empty argument is
		// enough.
		UnityPlayerNativeActivity.hideWebView("");
		idle();
		assertEquals(View.GONE, layout.getVisibility());
	}

	@Test
	public void pageAlertShowsADialogTitledWithTheAppNameAndOkConfirmsIt() {
		AtomicBoolean confirmed = new AtomicBoolean();
		// The receiver runs when the result completes, and getResult() is true only after
		// confirm(), so the flag shows whether OK confirmed the alert.
		JsResult result = new JsResult(done -> confirmed.set(done.getResult()));
		boolean handled = shadowOf(UnityPlayerNativeActivity.webview).getWebChromeClient()
				.onJsAlert(UnityPlayerNativeActivity.webview, "http://127.0.0.1:8080/notice.html", "Saved", result);
		// True means the client shows its own dialog instead of the WebView's default one.
		assertTrue(handled);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals("Saved", shadowOf(dialog).getMessage());
		// Showing the dialog alone must not complete the result; only the click below may.
		assertFalse(confirmed.get());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(confirmed.get());
	}
}
