/*
 * Recharge screen that shows a bundled HTML page in a WebView and links it to native code.
 * onCreate configures the WebView, registers this activity as jsActivity and a JsObject as
 * jsObject, loads the page and sets up the header: the page title fills it, back refreshes home
 * data and closes, and the list control opens RechargeList. The page calls openJDPay to start a JD
 * Pay authorization, whose result comes back through onActivityResult.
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

import com.jdpaysdk.author.JDPayAuthor;
import com.dralevex.activity.JsObject;
import com.dralevex.activity.MainActivity;

@SuppressLint("JavascriptInterface")
public class Recharge extends Activity {
	public WebView webView;
	private TextView hdtitle;
	private TextView backtv;
	private TextView btnlist;
	public String payjdresult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		webView = (WebView) findViewById(R.id.rhgweb);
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
		// Any SSL certificate error cancels the load instead of continuing it.
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		// Methods marked @JavascriptInterface here, such as openJDPay, become callable from the
		// page as jsActivity methods.
		webView.addJavascriptInterface(this, "jsActivity");
		webView.addJavascriptInterface(new JsObject(), "jsObject");

		webView.loadUrl("file:///android_asset/wap/panel_recharge.html");
		hdtitle = (TextView) findViewById(R.id.rhgtitle);
		backtv = (TextView) findViewById(R.id.rhgback);
		btnlist = (TextView) findViewById(R.id.rhglist);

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
				loadUser();
				finish();
			}
		});
		btnlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Recharge.this, RechargeList.class);
				startActivity(intent);
			}
		});
		// These calls override the earlier setSupportZoom(false), so zoom ends up enabled with
		// built-in controls.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}

	// 京东支付
	@JavascriptInterface
	public void openJDPay(String orderId, String merchant, String signData) {
		JDPayAuthor jdPayAuthor = new JDPayAuthor();
		String appId = "YOUR_JDPAY_APP_ID";
		// The SDK call starts the payment flow; its result arrives later in onActivityResult.
		jdPayAuthor.author(Recharge.this, orderId, "YOUR_JDPAY_MERCHANT_ID", appId, signData);
		// 从主线程调用javascript
		MainActivity.webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:utility.removeopenPay()");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1024 is handled, and requestCode is not checked; the page's
		// panel_rechargeback then runs.
		if (1024 == resultCode) {
			data.getStringExtra("jdpay_Result");
			webView.loadUrl("javascript:App.panel_rechargeback()");
		}
	}

	// 刷新首页数据
	public void loadUser() {
		MainActivity mview = new MainActivity();
		mview.loadUser();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the header back control, and returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadUser();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
