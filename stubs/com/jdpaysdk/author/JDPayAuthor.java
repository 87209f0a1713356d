/*
 * Stand-in for JD Pay's SDK (billing), which no public registry serves.
 * author() starts, for a result, an intent toward JD Pay carrying the order. Nothing here
 * answers it, so every order stays unpaid.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {
	public static final String ACTION_PAY = "com.jdpaysdk.author.PAY";
	public static final int REQUEST_CODE = 1024;

	public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
		Intent intent = new Intent(ACTION_PAY);
		intent.putExtra("orderId", orderId);
		intent.putExtra("merchant", merchant);
		intent.putExtra("appId", appId);
		intent.putExtra("signData", signData);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
