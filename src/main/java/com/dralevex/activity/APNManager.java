/*
 * Manages the device's APN table through the telephony carriers content provider: it inserts an
 * entry built from the SIM's IMSI, finds that entry and makes it preferred, deletes entries by
 * name and checks whether one exists. Other helpers read connectivity: whether mobile data is
 * connected, and the lowercased extra info of the active network. All methods are static, and most
 * catch exceptions, turning failure into false or null. updateCurrentAPN and checkAPN only match
 * rows whose current column is 1.
 */
package com.dralevex.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class APNManager {

	/**
	 * Carriers table that this class queries, inserts into and deletes from.
	 */
	private static final Uri APN_URI = Uri
			.parse("content://telephony/carriers");

	/**
	 * Preferred-APN row; writing an apn_id to it selects which carriers row is preferred.
	 */
	private static final Uri CURRENT_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 插入APN节点
	 */
	public static boolean InsertAPNNode(Context context, String newAPNName,
			String newapn, String proxy, String port) {

		boolean localState = false;
		String localmnc = null;
		String localNumeric = null;

		// 获取运营商对应的MNC
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null, for example with no SIM; mnc and numeric then stay null
		// and are stored as null.
		String imsi = mTelephonyMgr.getSubscriberId();
		System.out.println("\u947e\u5cf0\u5f47\u9352\u626e\u6b91IMSI\u6d93\ufffd" + imsi);
		if (imsi != null) {
			// An IMSI starting 46000 or 46002 supplies its own codes; for example 460021234567890
			// gives mnc "02" and numeric "46002". Any other IMSI falls back to "00" and "46000".
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				localmnc = imsi.substring(3, 5);
				localNumeric = imsi.substring(0, 5);
				System.out.println("\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9");
			} else {
				localmnc = "00";
				localNumeric = "46000";
				System.out.println("\u6d93\u5d86\u69f8\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9");
			}
		}

		System.out.println("MNC\u9428\u52eb\ufffd\u6d93\u7334\u7d30" + localmnc);
		System.out.println("numeric\u9428\u52eb\ufffd\u6d93\u7334\u7d30" + localNumeric);

		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		Cursor c = null;

		values.put("name", newAPNName);
		values.put("apn", newapn);
		// MCC is fixed at 460, which matches the first three digits of numeric on both branches.
		values.put("mcc", "460");
		values.put("mnc", localmnc);
		values.put("numeric", localNumeric);
		values.put("proxy", proxy);
		values.put("port", port);
		values.put("mmsc", "");

		try {
			// insert returns the new row's URI or null; only a non-null row is read back.
			Uri newRow = resolver.insert(APN_URI, values);
			if (newRow != null) {
				c = resolver.query(newRow, null, null, null, null);
				int idindex = c.getColumnIndex("_id");
				c.moveToFirst();
				// Reading the id from the re-queried row confirms it exists; on an empty cursor
				// this read throws, the catch runs, and the result stays false.
				c.getShort(idindex);
				localState = true;
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return localState;
	}

	/**
	 * 切换APN
	 */
	public static boolean updateCurrentAPN(Context context, String newAPN) {

		String apnId = null;
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		boolean localState = true;
		try {
			int index = 0;
			// Up to six passes, each a query followed by a one-second sleep, so the search lasts
			// about six seconds at most.
			while (true) {
				if (cursor != null) {
					// Closes the previous pass's cursor before the next query replaces it.
					cursor.close();
				}
				cursor = resolver.query(APN_URI, null,
						"apn = ? and current = 1", new String[] { newAPN },
						null);
				delayTime(1000);
				if (cursor != null && cursor.moveToFirst()) {
					int idindex = cursor.getColumnIndex("_id");
					apnId = cursor.getString(idindex);
					System.out.println("apnId == " + apnId);
				}
				index++;
				// The count is checked before apnId, but an id found on the sixth pass is kept and
				// still used after the loop.
				if (index == 6) {
					break;
				}
				if (apnId != null) {
					break;
				}
			}
			if (apnId != null) {
				ContentValues values = new ContentValues();
				values.put("apn_id", apnId);
				resolver.update(CURRENT_APN_URI, values, null, null);
			} else {
				localState = false;
			}
		} catch (SQLException e) {
			e.getStackTrace();
			localState = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return localState;
	}

	/**
	 * 删除APN节点
	 */
	public static void deleteAPN(Context context, String APNName) {
		System.out.println("\u5bee\ufffd\ue750\u9352\u72bb\u6aceAPN\u947a\u509c\u5063" + APNName);
		try {
			// Removes every row whose name matches, so several rows with one name all go; a
			// failure is only printed.
			context.getContentResolver().delete(APN_URI, "name=?",
					new String[] { APNName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("\u9352\u72bb\u6ace\u93b4\u612c\u59db");

	}

	/**
	 * 測試APN是否存在
	 */
	public static boolean checkAPN(Context context, String apnNode) {
		boolean localState = false;
		Cursor cursor_need = null;
		try {
			// True only if at least one row has this apn value and current = 1; a match on apn
			// alone is not enough.
			cursor_need = context.getContentResolver().query(APN_URI, null,
					"apn = ? and current = 1", new String[] { apnNode }, null);
			if (cursor_need != null && cursor_need.moveToFirst()) {
				localState = true;
			} else {
				localState = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor_need != null) {
				cursor_need.close();
			}
		}
		return localState;
	}

	public static String getCurrentApnType(Context context) {
		String apn = null;
		ConnectivityManager conManager;

		try {
			conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = conManager.getActiveNetworkInfo();
			// With no active network, or no extra info, a NullPointerException is caught and null
			// is returned; otherwise, for example, "Internet" becomes "internet".
			apn = ni.getExtraInfo().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return apn;

	}

	// 检查网络状态
	public static boolean checkNetState(Context context) {
		final boolean SUCCESS = true;
		final boolean FAILURE = false;
		NetworkInfo.State state = null;
		boolean mState;
		ConnectivityManager connManager;

		try {
			connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only the mobile network type is read, so a Wi-Fi connection alone gives false; any
			// exception leaves state null, which also gives false.
			state = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (state == NetworkInfo.State.CONNECTED) {
			mState = SUCCESS;
		} else {
			mState = FAILURE;
		}
		return mState;
	}

	public static void delayTime(long time) {
		try {
			// An interrupt is printed and swallowed, so the sleep can end early and the thread's
			// interrupt flag is left cleared.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
