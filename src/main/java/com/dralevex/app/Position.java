/*
 * Shows panel_position.html and publishes the live instance and its WebView in static fields so
 * other code can reach the page. onDestroy clears positioninstance but leaves webView set.
 */
package com.dralevex.app;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 持仓页面；打开期间供卖金页面刷新
 */
public class Position extends Details {
	public static Position positioninstance;
	public static WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		positioninstance = this;
		// Looks up the same view that Details keeps in a private field, because that field is not
		// visible here.
		webView = (WebView) findViewById(R.id.detailweb);
	}

	@Override
	protected void onDestroy() {
		positioninstance = null;
		super.onDestroy();
	}

	@Override
	protected String getPageUrl() {
		return "file:///android_asset/wap/panel_position.html";
	}
}
