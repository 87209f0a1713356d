/*
 * Drives Recharge, Sellgold with Position, and Transaction under Robolectric after a MainActivity
 * is set up, checking the page each WebView loads, the title copied from its WebChromeClient, the
 * javascript: URLs that buttons, the back key and activity results load, and the intents each
 * screen starts. The screens share static state, MainActivity.webView, Position.webView and
 * Position.positioninstance, so one screen's back path can refresh another's page. Every URL is
 * read through lastUrl, which runs the main looper first so that posted loads have landed.
 */
package com.dralevex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralevex.activity.MainActivity;
import com.jdpaysdk.author.JDPayAuthor;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The screens MainActivity opens besides Details' own. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * One key-down event serves every direct onKeyDown call, since the screens are called without
	 * dispatch.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Each test sets up MainActivity first so that its static webView exists for the Recharge and
	 * Sellgold back paths to load into.
	 */
	@Before
	public void startMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void rechargePaysThroughJdPayAndRefreshesTheWallet() {
		Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
		assertPageAndTitle(recharge.webView, "recharge", recharge, R.id.rhgtitle);
		recharge.findViewById(R.id.rhglist).performClick();
		assertEquals(RechargeList.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

		// JDPayAuthor.author starts this intent for a result; the page is also told to remove its
		// pay box before any answer arrives.
		recharge.openJDPay("order-17", "merchant", "signed-data");
		Intent pay = shadowOf(recharge).getNextStartedActivityForResult().intent;
		assertEquals(JDPayAuthor.ACTION_PAY, pay.getAction());
		assertEquals("order-17", pay.getStringExtra("orderId"));
		assertEquals("signed-data", pay.getStringExtra("signData"));
		assertEquals("javascript:utility.removeopenPay()", lastUrl(recharge.webView));

		// A cancelled result loads nothing, so the last URL is still the one from openJDPay.
		shadowOf(recharge).receiveResult(pay, Activity.RESULT_CANCELED, new Intent());
		assertEquals("javascript:utility.removeopenPay()", lastUrl(recharge.webView));
		// Result code 1024 with a jdpay_Result extra is the case that makes the page run
		// panel_rechargeback.
		shadowOf(recharge).receiveResult(pay, 1024, new Intent().putExtra("jdpay_Result", "{}"));
		assertEquals("javascript:App.panel_rechargeback()", lastUrl(recharge.webView));

		recharge.findViewById(R.id.rhgback).performClick();
		assertEquals("javascript:App.panel_userMoney()", lastUrl(MainActivity.webView));
		assertTrue(recharge.isFinishing());
		// MainActivity's page is reset before the key press, so the check below proves the back
		// key itself reloaded the wallet panel rather than the earlier click.
		Recharge again = Robolectric.buildActivity(Recharge.class).setup().get();
		MainActivity.webView.loadUrl("file:///android_asset/wap/index.html");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("javascript:App.panel_userMoney()", lastUrl(MainActivity.webView));
		assertTrue(again.isFinishing());
	}

	@Test
	public void sellgoldRefreshesPositionOnlyWhileItIsOpen() {
		// The controller is kept so that Position can be destroyed later; setup puts the new
		// screen in the static positioninstance.
		ActivityController<Position> position = Robolectric.buildActivity(Position.class).setup();
		assertEquals(position.get(), Position.positioninstance);
		Sellgold sellgold = Robolectric.buildActivity(Sellgold.class).setup().get();
		assertPageAndTitle(sellgold.webView, "sellgold", sellgold, R.id.selltitle);
		sellgold.openRepaypsd();
		assertEquals(Repaypsd.class.getName(), shadowOf(sellgold).getNextStartedActivity().getComponent().getClassName());

		// With Position open, back refreshes the position and wallet panels and closes a box on
		// its own page, but leaves Sellgold running until closeActive.
		sellgold.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("javascript:App.panel_position()", lastUrl(Position.webView));
		assertEquals("javascript:App.panel_userMoney()", lastUrl(MainActivity.webView));
		assertEquals("javascript:utility.exitRemoveBox()", lastUrl(sellgold.webView));
		assertFalse(sellgold.isFinishing());
		sellgold.closeActive();
		assertTrue(sellgold.isFinishing());

		// After destroy, positioninstance is null; resetting Position's page lets the unchanged
		// URL show that back no longer refreshes it.
		position.destroy();
		Position.webView.loadUrl("file:///android_asset/wap/panel_position.html");
		Sellgold second = Robolectric.buildActivity(Sellgold.class).setup().get();
		second.findViewById(R.id.sellback).performClick();
		assertEquals(null, Position.positioninstance);
		assertEquals("file:///android_asset/wap/panel_position.html", lastUrl(Position.webView));
		assertTrue(second.isFinishing());
	}

	@Test
	public void transactionOpensDetailsAndTellsAnalytics() {
		// The controller is kept so the test can pause the screen and read the analytics log.
		ActivityController<Transaction> controller = Robolectric.buildActivity(Transaction.class).setup();
		Transaction transaction = controller.get();
		assertPageAndTitle(transaction.webView, "transaction", transaction, R.id.transtitle);
		transaction.findViewById(R.id.translist).performClick();
		assertEquals("javascript:App.panel_transactionchoose()", lastUrl(transaction.webView));
		// Here back runs panel_choosebox on the page instead of finishing the screen.
		transaction.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("javascript:App.panel_choosebox()", lastUrl(transaction.webView));

		transaction.openTransactiondetails();
		transaction.openTransactiondetailsHT();
		// Started intents are read in call order, so openTransactiondetails asks for role 2 and
		// openTransactiondetailsHT for role 1; each is fed to a fresh Details, whose page must
		// carry that role.
		for (String role : new String[] { "2", "1" }) {
			Intent details = shadowOf(transaction).getNextStartedActivity();
			assertEquals(Details.class.getName(), details.getComponent().getClassName());
			Details screen = Robolectric.buildActivity(Details.class, details).setup().get();
			assertEquals("file:///android_asset/wap/panel_transactiondetails.html?role=" + role,
					lastUrl((WebView) screen.findViewById(R.id.detailweb)));
		}

		controller.pause();
		// MobclickAgent logs each resume and pause under its tag; the test expects one earlier
		// entry at index 0, then Transaction's resume and this pause.
		List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("MobclickAgent");
		assertEquals("onResume " + Transaction.class.getName(), analytics.get(1).msg);
		assertEquals("onPause " + Transaction.class.getName(), analytics.get(2).msg);
		transaction.choseActivity();
		assertTrue(transaction.isFinishing());
	}

	/**
	 * Example: page "recharge" expects panel_recharge.html, then feeds "recharge title" through
	 * the screen's chrome client and expects it in the title view.
	 */
	private static void assertPageAndTitle(WebView webView, String page, Activity screen, int titleId) {
		assertEquals("file:///android_asset/wap/panel_" + page + ".html", lastUrl(webView));
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, page + " title");
		assertEquals(page + " title", ((TextView) screen.findViewById(titleId)).getText().toString());
	}

	/**
	 * Loads may be posted to the main looper, so it is idled before the last loaded URL is read.
	 */
	private static String lastUrl(WebView webView) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastLoadedUrl();
	}
}
