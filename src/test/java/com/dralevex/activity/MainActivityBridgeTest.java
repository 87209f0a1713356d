/*
 * Robolectric tests of what MainActivity does when its page calls it. Each test launches the main
 * screen and discards the first-start guide intent. It then checks which screen a bridge method
 * starts, which URL it loads into the static MainActivity.webView, or what it stores. page() idles
 * the main looper before reading the last loaded URL, so loads that were posted to it are seen.
 * Covered: menu, back key and exit dialog, network checks, screen openers, banner image download
 * and listing, the cached home page and account, sharing, external apps, notifications and the
 * update download.
 */
package com.dralevex.activity;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.dralevex.app.*;
import com.dralevex.app.wxapi.Invitation;
import com.dralevex.utils.Config;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

/** What the main screen does for its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBridgeTest {
	private static final String WAP = "file:///android_asset/wap/";
	private MainActivity main;

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	@Before
	public void start() {
		main = launch();
		// Dropping this intent keeps later started() calls aligned with the screens each test
		// opens.
		shadowOf(main).getNextStartedActivity(); // the first start's guide
	}

	private Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent assertStarted(Class<?> screen) {
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String page() {
		// Runs posted tasks first, because bridge calls may load their scripts through the main
		// looper.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(MainActivity.webView).getLastLoadedUrl();
	}

	@Test
	public void optionsMenuHandlesSettings() {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void backKeyAndExitDialog() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key runs the page's exit handler instead of finishing the activity.
		assertEquals("javascript:utility.exitApp()", page());
		// Keys other than back return false, so the system handles them.
		assertFalse("volume left to the system", main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		main.exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button only closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		main.exitApp();
		// The negative button clears the saved info on the page and then opens Login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("javascript:utility.setExitAppRemoveInfo()", page());
		assertStarted(Login.class);
	}

	/**
	 * A negative type means no active network. A usable network leaves the index page as loaded;
	 * otherwise getNetWork sends the page the unavailable message. getNetWorkRole must give the
	 * same verdict.
	 */
	private void assertNetwork(int type, boolean available, boolean usable) {
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, available, true));
		MainActivity.webView.loadUrl(WAP + "index.html");
		main.getNetWork();
		assertEquals(usable ? WAP + "index.html" : "javascript:utility.netWork('当前网络不可用，请检查您的网络设置!')", page());
		assertEquals(usable, main.getNetWorkRole());
	}

	@Test
	public void networkUsableOnlyOnWifiOrMobile() {
		// Ethernet counts as unusable even when it is available, and Wi-Fi that is not available
		// is unusable too.
		assertNetwork(-1, false, false);
		assertNetwork(TYPE_WIFI, true, true);
		assertNetwork(TYPE_MOBILE, true, true);
		assertNetwork(TYPE_ETHERNET, true, false);
		assertNetwork(TYPE_WIFI, false, false);
	}

	@Test
	public void openingCallsShowTheirScreens() {
		// Calls and expected screens pair up by index; for example openZC opens Register, openPage
		// opens QQshare and Shake opens JDPayWeb.
		Runnable[] calls = {main::openLogin, main::openInvitation, main::openRecharge, main::openWithdrawals, main::openPosition,
				main::openCashaccount, main::openTransaction, main::openCapitalflow, main::openMaill, main::openCumulative, main::openSellgold,
				main::openSet, main::openRedenvelope, main::Authentication, main::openZC, main::openPage, main::openIntegralMall, main::openChart, main::Shake};
		var screens = List.of(Login.class, Invitation.class, Recharge.class, Withdrawals.class,
				Position.class, Cashaccount.class, Transaction.class, Capitalflow.class, Mail.class, Cumulative.class,
				Sellgold.class, SetUp.class, Redenvelope.class, Authentication.class, Register.class, QQshare.class,
				integralMall.class, Chart.class, JDPayWeb.class);
		for (int i = 0; i < calls.length; i++) {
			calls[i].run();
			Class<? extends Activity> screen = screens.get(i);
			Intent intent = assertStarted(screen);
			// Only Details subclasses go on to the page, title and back checks.
			if (!Details.class.isAssignableFrom(screen)) {
				continue; // own layouts: ScreensTest
			}
			var controller = Robolectric.buildActivity(screen, intent).setup();
			Activity shown = controller.get();
			WebView web = shown.findViewById(R.id.detailweb);
			String url = shadowOf(web).getLastLoadedUrl();
			// The page is panel_ plus the lowercased class name, so Capitalflow gives
			// panel_capitalflow.html.
			assertEquals(WAP + "panel_" + screen.getSimpleName().toLowerCase(Locale.ROOT) + ".html", url);
			String title = screen.getSimpleName();
			// Feeding a title through the chrome client must put it in the header view.
			shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
			assertEquals(title, ((TextView) shown.findViewById(R.id.detailtitle)).getText().toString());
			shown.findViewById(R.id.detailback).performClick();
			assertTrue(title, shown.isFinishing());
			controller.destroy(); // Position unregisters
		}
	}

	@Test
	public void productAndDetailPagesOpen() {
		// The product id reaches the page first; then the detail screen opens.
		main.openGoldDetial("7301");
		assertEquals("javascript:global.setProductId(7301)", page());
		assertStarted(GoldDetial.class);
		String chart = WAP + "panel_chart.html?week", mail = WAP + "panel_mail.html#new";
		// The query and the fragment must survive unchanged in the url extra of a plain Details
		// screen.
		main.openDetails(chart);
		assertEquals(chart, assertStarted(Details.class).getStringExtra("url"));
		main.openPageNoHead(mail);
		assertEquals(mail, assertStarted(Details.class).getStringExtra("url"));
	}

	@Test
	public void nativeCallsRunPageScripts() {
		// Each call is matched by index to the script it must load as a javascript: URL.
		Runnable[] calls = {main::getGoldAmount, () -> main.openRegister("{id:1880}"), main::buyGold,
				main::buyGoldList, main::users, main::sellGold, main::loadUser, main::shareStr, main::ShareSuccess};
		String[] scripts = {"basicMethod.getGoldAmount()", "App.panel_register({id:1880})",
				"App.panel_productlist()", "App.panel_prolistpage()", "App.panel_user()", "App.panel_sellgold()",
				"App.panel_userMoney()", "global.setShareRole('')", "global.setShareRole(1)"};
		for (int i = 0; i < calls.length; i++) {
			calls[i].run();
			assertEquals("javascript:" + scripts[i], page());
		}
		main.openOnPage();
		assertEquals(WAP + "index.html", page());
	}

	@Test
	public void registerBadgeStaysClosed() {
		// Closing the badge persists, so a fresh launch already reports it closed.
		assertTrue(main.openActivity());
		main.openActivityClose();
		assertFalse(launch().openActivity());
	}

	@Test
	public void telPlacesCall() {
		main.Tel("13800138000");
		// Places the call directly with a CALL intent on a tel: URI, keeping the number unchanged.
		assertEquals("tel:13800138000#Intent;action=android.intent.action.CALL;end", started().toUri(0));
	}

	@Test
	public void copyToClipboard() {
		main.Copy("X7Q2");
		assertEquals("X7Q2", main.getSystemService(ClipboardManager.class).getText().toString());
		assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Downloaded banners land under temp/images in external storage, the same place JsObject uses.
	 */
	private static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), "temp/images/" + name);
	}

	private String source(String name, String content) throws Exception {
		// Writes a cache file and returns its file: URI, so the downloads need no network.
		return Files.writeString(new File(main.getCacheDir(), name).toPath(), content).toUri().toString();
	}

	private static String banner(String forward, String name) {
		return "{\"forwardUrl\":\"" + forward + "\",\"fileId\":\"" + saved(name) + "\"}";
	}

	@Test
	public void bannerImagesAreSavedAndListed() throws Exception {
		// Input is comma-separated entries of source||file name||forward URL. After the second
		// call, old.png from the first call no longer exists.
		main.getImgUrlArray(source("o.png", "old") + "||old.png||#old");
		main.getImgUrlArray(source("a.png", "sun") + "||b1.png||#mail," + source("b.png", "moon") + "||b2.png||#gold");
		assertFalse(saved("old.png").exists());
		assertEquals("sun moon", Files.readString(saved("b1.png").toPath()) + " " + Files.readString(saved("b2.png").toPath()));
		assertEquals(banner("#mail", "b1.png") + "," + banner("#gold", "b2.png"), main.getImg());
		// saveImg replaces the stored list verbatim.
		main.saveImg("[{\"fileId\":\"x\"}]");
		assertEquals("[{\"fileId\":\"x\"}]", main.getImg());
	}

	@Test
	public void unreadableBannerImagesAreSkipped() throws Exception {
		String missing = "file:" + main.getCacheDir() + "/gone.png";
		// A missing file and an entry that is not a URL are dropped, and the remaining entries
		// keep their order.
		main.getImgUrlArray(missing + "||b1.png||#m,no url||b2.png||#n," + source("c.png", "star") + "||b3.png||#s");
		assertEquals(banner("#s", "b3.png"), main.getImg());
		main.getImgUrlArray(missing + "||b1.png||#m");
		// When every entry fails, the stored list becomes empty.
		assertEquals("", main.getImg());
	}

	@Test
	public void homePageCacheAndAccount() throws Exception {
		main.IndexPage("<p>236</p>");
		assertEquals("<p>236</p>", main.getIndexPage());
		main.saveAccount("李雷", "u48", "pw9");
		assertEquals(List.of("李雷", "u48", "pw9"), List.of(main.getUserName(), main.getUserId_2(), main.getPassWord()));
		main.removeAccount();
		assertEquals(List.of("", "", ""), List.of(main.getUserName(), main.getUserId_2(), main.getPassWord()));
		// removeAccount must stay callable from page scripts.
		assertNotNull("page-callable", MainActivity.class.getMethod("removeAccount").getAnnotation(JavascriptInterface.class));
	}

	@Test
	public void weChatDeclinesShare() {
		// The SDK refuses both scenes (1 and 0) here and logs a sendReq failure for each.
		main.shareWX(WAP + "panel_invitation.html", 1);
		main.shareWX(WAP + "panel_invitation.html", 0);
		assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
				.filter(item -> item.msg.startsWith("sendReq failed")).count());
	}

	@Test
	public void qqMailAndWeChatOpen() {
		// QQ and mail use VIEW and SENDTO URIs, and WeChat is opened by its launcher component.
		main.openQQ();
		Intent qq = started();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", qq.getDataString());
		main.openEmail();
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@mail.example", mail.getDataString());
		assertEquals("这是标题: 这是内容", mail.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + mail.getStringExtra(Intent.EXTRA_TEXT));
		main.openWX();
		assertEquals("com.tencent.mm/.ui.LauncherUI", started().getComponent().flattenToShortString());
	}

	@Test
	public void notificationTapOpensDetails() {
		String url = WAP + "panel_mail.html?id=9";
		// The notification has id 0, and its tap intent opens Details with the given url.
		main.Notifiction(url, "Gift");
		Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("Gift", shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Details.class.getName(), tap.getComponent().getClassName());
		assertEquals(url, tap.getStringExtra("url"));
	}

	private static HttpServer serveUpdate(byte[] body) throws Exception {
		// Binding to port 0 picks a free port. The server answers every path with body, and the
		// update URL is pointed at it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Config.url_updateApk = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
		return server;
	}

	@Test
	public void updateDownloadsThenOffersInstall() throws Exception {
		byte[] apk = {80, 75, 3, 4, 42};
		HttpServer server = serveUpdate(apk);
		main.downFile();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Intent install = null;
		// The download runs off the main thread, so the test polls up to 250 times at 20 ms
		// intervals (about 5 s) for the install intent.
		for (int i = 0; i < 250 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			install = started();
		}
		server.stop(0);
		assertArrayEquals(apk, Files.readAllBytes(Path.of(Config.getUpdateApkPath())));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + Config.getUpdateApkPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The progress dialog is dismissed once the download has finished.
		assertFalse(progress.isShowing());
	}

	@Test
	public void failedUpdateDownloadTellsPage() throws Exception {
		// Stopping the server before the download makes the connection fail.
		serveUpdate(new byte[0]).stop(0);
		main.downFile();
		// Joins MainActivity's inner-class threads so that the failure has been posted before the
		// checks.
		for (Thread download : Thread.getAllStackTraces().keySet()) {
			if (download.getClass().getEnclosingClass() == MainActivity.class) download.join();
		}
		// Until the looper runs, the page is unchanged, which shows the alert is delivered through
		// the main thread.
		assertEquals("told on the main thread", WAP + "index.html", shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertEquals("javascript:utility.alter('下载文件出错！')", page());
	}
}
