/*
 * Opens the shared web-page screen on the bundled panel_cashaccount.html asset instead of the
 * launch URL.
 */
package com.dralevex.app;

public class Cashaccount extends Details {
	@Override
	protected String getPageUrl() {
		return "file:///android_asset/wap/panel_cashaccount.html";
	}
}
