/*
 * Returns an empty string when mobile data is connected through newapn (compared lowercased);
 * otherwise it returns one of two prompt messages.
 */
package com.dralevex.activity;

import android.content.Context;

public class APNSelect {

	public static String init(Context context,String newapn) {
		String value = "";// 网络未成功设置会返回的字符串
		if (APNManager.checkNetState(context)) {
		String apn = APNManager.getCurrentApnType(context);
			if (!newapn.toLowerCase().equals(apn)) {

				value = "未启用内网APN，请先设置！";
			}
		} else {
			value = "没有连接网络！";
		}

		return value;

	}

}
