/*
 * Builds the web root URL, the update APK and version-script URLs, and the external-storage folder
 * where the APK is saved.
 */
package com.dralevex.utils;

import android.os.Environment;

public class Config {
	public static String url_webapp = "http://m.app.example/";

	public static String installDir = Environment.getExternalStorageDirectory()
			+ "/.xglapp";

	/**
	 * These are computed once when the class loads, so reassigning url_webapp afterwards leaves
	 * this URL and url_version unchanged.
	 */
	public static String url_updateApk = url_webapp + "download/xgl_hjqz.apk";
	public static String url_version = url_webapp + "js/app/version.js";

	public static String updateApkPath = installDir + "/xgl_hjqz.apk";

	public static String getUpdateApkPath() {
		ReadTxt.checkDir(installDir);
		return updateApkPath;
	}

}
