/*
 * Shows one web page in a WebView with a title bar and a back label. onCreate configures the
 * WebView, exposes this activity as jsActivity and a new JsObject as jsObject to page scripts, and
 * then loads whatever getPageUrl returns. Subclasses override getPageUrl with a fixed asset page;
 * the base class takes the url extra of the launching intent. The header text follows each title
 * the WebView reports, and tapping the back label finishes the activity.
 */
package com.dralevex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralevex.activity.JsObject;

/**
 * 通用网页页面，打开启动参数url指定的网页；子类通过getPageUrl指定自己的页面
 */
@SuppressLint("JavascriptInterface")
public class Details extends Activity {
	private WebView webView;
	private TextView hdtitle;
	private TextView backtv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		webView = (WebView) findViewById(R.id.detailweb);
		// WebView加载web资源
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(false);
		// 设置缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowContentAccess(true);
		// 设置CSS和js不受跨域限制
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		// 设置dom缓存
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// On any certificate error the load is cancelled rather than continued.
				handler.cancel();
			}
		});
		webView.addJavascriptInterface(this, "jsActivity");
		webView.addJavascriptInterface(new JsObject(), "jsObject");
		// getPageUrl runs inside onCreate, so a subclass override must not rely on fields that the
		// subclass sets after super.onCreate.
		webView.loadUrl(getPageUrl());
		hdtitle = (TextView) findViewById(R.id.detailtitle);
		backtv = (TextView) findViewById(R.id.detailback);

		// hdtitle is assigned before this client is installed, so onReceivedTitle can always write
		// to it.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				hdtitle.setText(title);
			}
		});
		backtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 要打开的网页，默认为启动参数中的url */
	protected String getPageUrl() {
		// getStringExtra gives null when the intent carries no url extra.
		return getIntent().getStringExtra("url");
	}
}
