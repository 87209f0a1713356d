/*
 * Transaction screen that shows a bundled HTML page in a WebView, linked to native code through
 * this activity (jsActivity) and a JsObject (jsObject). The page can close the screen, or open
 * Details on the transaction details page for role 1 or role 2. The header back control finishes
 * at once, the list control asks the page for its chooser, and the back key asks the page for a
 * choose box instead of closing. Time in the foreground is reported to MobclickAgent from onResume
 * and onPause.
 */
package com.dralevex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dralevex.activity.JsObject;

@SuppressLint("JavascriptInterface")
public class Transaction extends Activity {
	public WebView webView;
	private TextView hdtitle;
	private TextView backtv;
	private TextView trans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		webView = (WebView) findViewById(R.id.transweb);
		// WebView加载web资源
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(false);
		// 设置缓存
		webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
		webSettings.setAllowContentAccess(true);
		// 设置CSS和js不受跨域限制
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		// 设置dom缓存
		webSettings.setDomStorageEnabled(true);
		// 设置缓存值
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		// 缓存路径
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);

		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load.
				handler.cancel();
			}
		});
		// Methods marked @JavascriptInterface here become callable from the page as jsActivity
		// methods.
		webView.addJavascriptInterface(this, "jsActivity");
		webView.addJavascriptInterface(new JsObject(), "jsObject");
		webView.loadUrl("file:///android_asset/wap/panel_transaction.html");
		hdtitle = (TextView) findViewById(R.id.transtitle);
		backtv = (TextView) findViewById(R.id.transback);
		trans = (TextView) findViewById(R.id.translist);

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				hdtitle.setText(title);
			}
		};
		webView.setWebChromeClient(wvcc);
		backtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Click listeners already run on the main thread, so post here only delays the
				// script until the current event is done.
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:App.panel_transactionchoose()");	
					}
				});
			}
		});
		// These calls override the earlier setSupportZoom(false), leaving zoom enabled with
		// built-in controls.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}
		@Override
		protected void onPause() {
			super.onPause();
			// Pairs with the onResume report so each foreground stretch is closed in the analytics
			// agent.
			MobclickAgent.onPause(this);
		}
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
	@JavascriptInterface
	public void closeActive() {
		finish();
	}
	@JavascriptInterface
	public void choseActivity() {
		// Called from the page; it closes the screen just as closeActive does.
		finish();
	}
	@JavascriptInterface
	public void openTransactiondetails() {
		Intent intent = new Intent(this, Details.class);
		// role=1 goes to the details page in the query string; openTransactiondetailsHT passes
		// role=2 instead.
		intent.putExtra("url", "file:///android_asset/wap/panel_transactiondetails.html?role=1");
		startActivity(intent);
	}
	@JavascriptInterface
	public void openTransactiondetailsHT() {
		Intent intent = new Intent(this, Details.class);
		intent.putExtra("url", "file:///android_asset/wap/panel_transactiondetails.html?role=2");
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Takes the back key without finishing; the page shows its choose box, and the screen
			// closes only through the header back control or a page call to closeActive or
			// choseActivity.
			webView.loadUrl("javascript:App.panel_choosebox()");
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
