/*
 * Opens the shared web-page screen on the bundled panel_golddetial.html asset instead of the
 * launch URL.
 */
package com.dralevex.app;

public class GoldDetial extends Details {
	@Override
	protected String getPageUrl() {
		return "file:///android_asset/wap/panel_golddetial.html";
	}
}
