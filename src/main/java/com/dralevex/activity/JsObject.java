/*
 * Lets page scripts download an image: DownloadImage opens the URL with a 5-second connect timeout
 * and copies the response in 1 KB chunks into temp/images under external storage, creating the
 * folder if needed. It returns the saved file's absolute path, and a file with the same name is
 * overwritten.
 */
package com.dralevex.activity;

import android.os.Environment;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * java方法映射到js，页面通过window.jsObject调用
 */
public class JsObject {

	/* 下载图片到SD卡/temp/images/并返回本地路径 */
	@JavascriptInterface
	public String DownloadImage(String url, String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + "/temp/images/");
		dir.mkdirs();
		File file = new File(dir, name);
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len = 0;
		// read returns -1 at end of stream, and only len bytes of each chunk are written, so a
		// short final read adds no stale buffer bytes.
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
		}
		is.close();
		fos.close();
		return file.getAbsolutePath();
	}
}
