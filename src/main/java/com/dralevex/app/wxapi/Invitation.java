/*
 * Opens the shared web-page screen on the bundled panel_invitation.html asset instead of the
 * launch URL.
 */
package com.dralevex.app.wxapi;

import com.dralevex.app.Details;

public class Invitation extends Details {
	@Override
	protected String getPageUrl() {
		return "file:///android_asset/wap/panel_invitation.html";
	}
}
