/*
 * Opens the shared web-page screen on the bundled panel_chart.html asset instead of the launch
 * URL.
 */
package com.dralevex.app;

public class Chart extends Details {
	@Override
	protected String getPageUrl() {
		return "file:///android_asset/wap/panel_chart.html";
	}
}
