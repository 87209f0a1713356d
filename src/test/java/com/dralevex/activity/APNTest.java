/*
 * Robolectric tests for APN switching. A fake carriers ContentProvider registered under the
 * telephony authority plays the system APN table, the SIM is given subscriber id 460021234567890,
 * and the mobile network is marked connected with extra info Cmwap.GD. The tests call
 * APNObject.InsertAndUpdateApn, APNManager.updateCurrentAPN and APNSelect.init and check the table
 * rows, the recorded preferred-APN write and the returned messages.
 */
package com.dralevex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.*;
import android.net.NetworkInfo.DetailedState;
import android.telephony.TelephonyManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class APNTest {
	/** The host's carriers table; the SIM's operator is 46002. */
	public static class Carriers extends ContentProvider {
		/**
		 * A null path makes an in-memory database, created fresh for each test instance and closed
		 * in close().
		 */
		SQLiteDatabase database = SQLiteDatabase.create(null);
		String preferred;
		int queries;

		public boolean onCreate() {
			database.execSQL("create table carriers(_id integer primary key, name, apn, mcc, mnc, numeric, proxy, port, mmsc, current)");
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			// current is forced on every insert: 1 when numeric equals 46002, otherwise 0, so the
			// code under test must supply numeric itself.
			values.put("current", "46002".equals(values.get("numeric")) ? 1 : 0);
			return ContentUris.withAppendedId(uri, database.insert("carriers", null, values));
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] arguments, String order) {
			// Throws after 50 queries so that code polling this table cannot loop forever.
			if (++queries > 50) throw new IllegalStateException();
			// A URI with an id segment, such as carriers/3, queries that one row; otherwise the
			// caller's selection and arguments apply. The caller's sort order is ignored.
			return database.query("carriers", columns, uri.getPathSegments().size() > 1 ? "_id=?" : selection,
					uri.getPathSegments().size() > 1 ? new String[] { uri.getLastPathSegment() } : arguments, null, null, null);
		}

		public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
			// Nothing is written; the last path segment and apn_id are recorded (for example
			// preferapn 3), and one changed row is always reported.
			preferred = uri.getLastPathSegment() + " " + values.get("apn_id");
			return 1;
		}

		public int delete(Uri uri, String selection, String[] arguments) {
			return database.delete("carriers", selection, arguments);
		}

		public String getType(Uri uri) {
			return null;
		}
	}

	Context context = RuntimeEnvironment.getApplication();
	ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
	Carriers carriers = Robolectric.buildContentProvider(Carriers.class).create("telephony").get();

	@Before
	public void simAndMobileNetwork() {
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId("460021234567890");
		connect(ConnectivityManager.TYPE_MOBILE);
	}

	@After
	public void close() {
		carriers.database.close();
	}

	private NetworkInfo connect(int type) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, true);
		// The reported APN name differs only in case from the names the tests pass, so the tests
		// expect a case-insensitive match.
		shadowOf(info).setExtraInfo("Cmwap.GD");
		connectivity.setNetworkInfo(type, info);
		connectivity.setActiveNetworkInfo(info);
		return info;
	}

	private String rows() {
		// Each row prints as id, name, current, proxy and port, and rows are joined by commas;
		// NULL fields print empty, and an empty table yields null.
		return DatabaseUtils.stringForQuery(carriers.database, "select group_concat(printf('%s %s %s %s %s', _id, name, current, proxy, port)) from carriers", null);
	}

	@Test
	public void goodProxyReplacesApnAndPrefersIt() {
		// Rows 1 and 2 are both current and differ only in APN. Afterwards row 1, with the same
		// APN, has been deleted, and the new row 3 carries the proxy.
		carriers.database.execSQL("insert into carriers(name, apn, current) values (?, ?, 1), (?, ?, 1)", new String[] { "内网", "CMWAP.gd", "移动", "cmnet" });
		NetworkInfo mobile = connect(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo(null); // no APN reported until the switch settles
		// The name comes back only after APNManager.delayTime(4000) returns on this thread, so
		// InsertAndUpdateApn must keep waiting for it.
		new Thread(() -> { APNManager.delayTime(4000); shadowOf(mobile).setExtraInfo("Cmwap.GD"); }).start();
		assertTrue(APNObject.InsertAndUpdateApn(context, "内网", "CMWAP.gd", "10.0.0.172", "80"));
		// Row 3 has current 1, so the insert carried numeric 46002, the operator part of the
		// subscriber id.
		assertEquals("2 移动 1  ,3 内网 1 10.0.0.172 80", rows());
		assertEquals("preferapn 3", carriers.preferred);
	}

	@Test
	public void badProxiesAreRefused() {
		// A 1000 octet and a three-part address are both refused before any row is written, as the
		// null rows() result shows.
		assertFalse(APNObject.InsertAndUpdateApn(context, "内网", "cmwap.gd", "192.168.100.1000", "80"));
		assertFalse(APNObject.InsertAndUpdateApn(context, "内网", "cmwap.gd", "10.0.172", "80"));
		assertNull(rows());
		// With an empty table there is no APN to switch to, so the call fails.
		assertFalse("no such APN", APNManager.updateCurrentAPN(context, "cmwap.gd"));
	}

	@Test
	public void selectChecksMobileNetworkAndApn() {
		// An empty string means the active mobile network reports the given APN. A different name
		// or missing extra info gives the set-APN prompt, and a Wi-Fi connection gives the
		// no-network message.
		assertEquals("", APNSelect.init(context, "CMWAP.gd"));
		assertEquals("未启用内网APN，请先设置！", APNSelect.init(context, "cmnet"));
		shadowOf(connect(ConnectivityManager.TYPE_MOBILE)).setExtraInfo(null);
		assertEquals("未启用内网APN，请先设置！", APNSelect.init(context, "CMWAP.gd"));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connect(ConnectivityManager.TYPE_WIFI);
		assertEquals("没有连接网络！", APNSelect.init(context, "CMWAP.gd"));
	}
}
