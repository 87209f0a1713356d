/*
 * Hosts one WebView that loads a bundled HTML page from the app assets, and serves as the native
 * bridge for that page. The activity is registered as "jsActivity" so page script can call its
 * @JavascriptInterface methods to open other screens, read and write SharedPreferences entries,
 * copy text, share, post notifications and download an update package. Native code talks back to
 * the page by loading "javascript:" URLs into the static webView, usually posted to the view's
 * thread because bridge calls arrive on a background thread. onCreate must run first: it sets the
 * static context and webView fields that the bridge methods and helpers rely on, shows a welcome
 * image that a timer hides after five seconds, and records a msg_type launch extra. downFile and
 * installApp share progressDlg and mainHandler, so installApp only works after downFile has
 * created them.
 */
package com.dralevex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dralevex.app.Authentication;
import com.dralevex.app.Capitalflow;
import com.dralevex.app.Cashaccount;
import com.dralevex.app.Chart;
import com.dralevex.app.Cumulative;
import com.dralevex.app.Details;
import com.dralevex.app.GoldDetial;
import com.dralevex.app.JDPayWeb;
import com.dralevex.app.Login;
import com.dralevex.app.Mail;
import com.dralevex.app.Position;
import com.dralevex.app.QQshare;
import com.dralevex.app.R;
import com.dralevex.app.Recharge;
import com.dralevex.app.Redenvelope;
import com.dralevex.app.Register;
import com.dralevex.app.Sellgold;
import com.dralevex.app.SetUp;
import com.dralevex.app.StartPage;
import com.dralevex.app.Transaction;
import com.dralevex.app.WeiXinShare;
import com.dralevex.app.Withdrawals;
import com.dralevex.app.integralMall;
import com.dralevex.app.wxapi.Invitation;
import com.dralevex.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Static so timer tasks, posted runnables and static code reach the same view; it stays null
	 * until webViewLoad runs, and each new instance of this activity overwrites it.
	 */
	public static WebView webView;
	private SwipeRefreshLayout swipeLayout;
	private View view;
	public JSONObject jsonObj = new JSONObject();
	public String payjdresult;
	public boolean result = false;
	public static String imgName;
	/**
	 * Set to this activity in onCreate; the bridge methods, downFile, installApp, Apn and
	 * Notifiction all read it.
	 */
	public static Context context;
	/**
	 * Created by downFile and read later by installApp through mainHandler.
	 */
	ProgressDialog progressDlg;
	Handler mainHandler;
	public static ImageView welcomeImg;
	/**
	 * Empty string by default; onCreate replaces it with the "msg_type" launch extra when one is
	 * present.
	 */
	public String msg_type;
	private Set<String> tagSet = new HashSet<String>();
	/**
	 * One-shot timer that hides the welcome image; created in onCreate and cancelled in onDestroy.
	 */
	private Timer timer;

	/**
	 * Reports only failure to the page through utility.netWork; when a usable network exists,
	 * nothing is sent. It runs both from page script and from the welcome timer once it is moved
	 * onto the UI thread.
	 */
	@JavascriptInterface
	public void getNetWork() {
		// 检测是否有网络
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which the first test
		// below treats as unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (!(info != null && info.isAvailable())) {
			// 网路不可用
			webView.loadUrl("javascript:utility.netWork('当前网络不可用，请检查您的网络设置!')");
		} else if (!((info.getType() == ConnectivityManager.TYPE_WIFI)
				|| (info.getType() == ConnectivityManager.TYPE_MOBILE))) {
			// 网络类型不是wifi或者传统网络，那也是不可用的
			webView.loadUrl("javascript:utility.netWork('当前网络不可用，请检查您的网络设置!')");
		}
	}
	
	/**
	 * Same two tests as getNetWork, but returns the answer so script can branch on it: true only
	 * when an active, available network is WiFi or mobile. For example, an active Ethernet
	 * connection yields false.
	 */
	@JavascriptInterface
	public boolean getNetWorkRole() {
		// 检测是否有网络
			boolean result = true;
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (!(info != null && info.isAvailable())) {
				// 网路不可用
				result = false;
			} else if (!((info.getType() == ConnectivityManager.TYPE_WIFI)
					|| (info.getType() == ConnectivityManager.TYPE_MOBILE))) {
				// 网络类型不是wifi或者传统网络，那也是不可用的
				result = false;
			}
			return result;
		}
	 

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and webViewLoad so that code reading the static context
		// sees this instance from the start.
		context = this;
		msg_type = "";
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Needs the layout inflated above, since it looks up R.id.webview.
		this.webViewLoad();

		/* 欢迎图片控件 */
		welcomeImg = (ImageView) findViewById(R.id.welcomeImg);

		/* 时长为0的动画 */
		Animation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
		// A scale from 1.0 to 1.0 with zero duration leaves the image unchanged on screen.
		anim.setDuration(0);
		/* 显示欢迎图片并同时开始触发动画 */
		welcomeImg.startAnimation(anim);

		/* 5秒后隐藏欢迎图片 */
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Timer tasks run on the timer's own thread, so hiding the view and the getNetWork
				// call, which loads a URL into webView, are moved onto the UI thread.
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						welcomeImg.setVisibility(View.GONE);
						getNetWork();
					}
				});
			}
		};
		// Runs once, 5000 ms after onCreate; onDestroy cancels it if the activity goes away first.
		timer.schedule(task, 5000);
		
		/*读取启动参数中的msg_type*/
		Bundle bundle = getIntent().getExtras();
		// Extras are null when the activity is launched without any.
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			// Walks every key, but only "msg_type" is kept; if that value is not a String,
			// getString yields null and msg_type becomes null.
			for (String key : keys) {
				String msg = bundle.getString(key);
				if (key.equals("msg_type")) {
					msg_type = msg;
				}
			}
		}
	}

	/**
	 * 统计分析,当Activity的回调函数onPause()和onResume()被调用时,必须调用对应函数
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/* 关闭时取消隐藏欢迎图片的计时 */
	protected void onDestroy() {
		// Stops the pending hide task so it doesn't touch views after destruction; timer is
		// non-null here because onCreate always creates it.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressLint({ "NewApi", "JavascriptInterface", "SetJavascriptEnabled", "ShowToast" })
	public void webViewLoad() {
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		// 允许js自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 不在WebView内部保存密码
		webSettings.setSavePassword(false);
		// 不在WebView内部保存表单数据
		webSettings.setSaveFormData(false);
		// 设置开启JavaScript功能
		webSettings.setJavaScriptEnabled(true);
		// 设置在WebView内部是否允许访问文件
		webSettings.setAllowFileAccess(true);
		// 设置不支持缩放
		webSettings.setSupportZoom(false);
		// Resources are never taken from the HTTP cache, so each load goes back to the asset or
		// network source.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不用缓存

		// 支持WebView内容提供程序的内容URL访问。
		webSettings.setAllowContentAccess(true);
		// 使用webview访问文件系统file协议
		webSettings.setAllowFileAccessFromFileURLs(true);
		// 使用webview访问其他来源协议（如:http）的内容
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		
		//@add 启用数据库与本地存储
		webSettings.setDomStorageEnabled(true);
		
		//@add  应用程序缓存API的最大尺寸，单位为字节
        webSettings.setAppCacheMaxSize(1024*1024*8);
        //@add 保存缓存文件的路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // App cache files go under the internal cache directory, capped above at 1024*1024*8 =
        // 8,388,608 bytes.
        webSettings.setAppCachePath(appCachePath);
        //开启 Application Caches 功能
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

		// Setting a WebViewClient makes links open inside this WebView rather than handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();// 证书无效时拒绝加载
			}
			
		});

		// Replaces the default script dialogs with native AlertDialogs and forwards the page title
		// to the activity.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Returning true tells the WebView the alert is handled, so page script waits
				// until result.confirm() runs from the OK button.
				AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
				b.setTitle("提示对话框");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				// With cancel disabled, the back key cannot close the dialog, so the JsResult is
				// always completed by a button.
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
				// Like onJsAlert, but OK calls confirm and Cancel calls cancel, which the page
				// sees as true or false from confirm().
				AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
				b.setTitle("待选择的对话框");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}

			public void onProgressChanged(WebView view, int newProgress) {

				MainActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress);

				super.onProgressChanged(view, newProgress);

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				MainActivity.this.setTitle(title);

				super.onReceivedTitle(view, title);

			}
		});

		/*
		 * java方法映射到js
		 */
		webView.addJavascriptInterface(this, "jsActivity");
		// Page script reaches these objects as window.jsActivity and window.jsObject; on newer
		// platform levels only methods annotated @JavascriptInterface are callable.
		webView.addJavascriptInterface(new JsObject(), "jsObject");

		// 首次启动时打开引导页
		SharedPreferences setting = getSharedPreferences("com.dralevex.app", MODE_PRIVATE);
		// "FIRST" defaults to true, so it holds only until the first launch writes false.
		Boolean user_first = setting.getBoolean("FIRST", true);
		if (user_first) {// 第一次
			// commit writes synchronously before the guide screen opens, so StartPage appears only
			// on the first launch; both branches load the same index page.
			setting.edit().putBoolean("FIRST", false).commit();
			webView.loadUrl("file:///android_asset/wap/index.html");
			Intent intent = new Intent(this, StartPage.class);
			startActivity(intent);
		} else {
			webView.loadUrl("file:///android_asset/wap/index.html");
		}
	}

	/*
	 * 登陆，供js通过window.jsActivity调用
	 */
	@JavascriptInterface
	public void openLogin() {
		// Each open* method below starts the named screen on top of this one; the WebView and its
		// page state stay behind in the back stack.
		startActivity(new Intent(this, Login.class));
	}
	
	@JavascriptInterface
	public void openInvitation() {
		startActivity(new Intent(this, Invitation.class));
	}
	
	@JavascriptInterface
	public void openRecharge() {
		startActivity(new Intent(this, Recharge.class));
	}
	
	@JavascriptInterface
	public void openWithdrawals() {
		startActivity(new Intent(this, Withdrawals.class));
	}
	
	@JavascriptInterface
	public void openPosition() {
		startActivity(new Intent(this, Position.class));
	}
	
	@JavascriptInterface
	public void openCashaccount() {
		startActivity(new Intent(this, Cashaccount.class));
	}
	
	@JavascriptInterface
	public void openTransaction() {
		startActivity(new Intent(this, Transaction.class));
	}
	
	@JavascriptInterface
	public void openCapitalflow() {
		startActivity(new Intent(this, Capitalflow.class));
	}
	
	@JavascriptInterface
	public void openMaill() {
		startActivity(new Intent(this, Mail.class));
	}
	
	@JavascriptInterface
	public void openCumulative() {
		Intent intent = new Intent(this, Cumulative.class);
		startActivity(intent);
	}
	
	@JavascriptInterface
	public void openSellgold() {
		Intent intent = new Intent(this, Sellgold.class);
		startActivity(intent);
	}
	
	@JavascriptInterface
	public void openSet() {
		Intent intent = new Intent(this, SetUp.class);
		startActivity(intent);
	}
	
	@JavascriptInterface
	public void openRedenvelope() {
		Intent intent = new Intent(this, Redenvelope.class);
		startActivity(intent);
	}
	
	@JavascriptInterface
	public void getGoldAmount() {
		// WebView calls must run on the view's thread, and bridge methods are called on a
		// background thread, hence the post.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:basicMethod.getGoldAmount()");
			}
		});
	}

	/* 打开项目详情 */
	@JavascriptInterface
	public void openGoldDetial(final String Id) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Id is inserted without quotes, so "42" produces global.setProductId(42) and must
				// therefore be valid script.
				webView.loadUrl("javascript:global.setProductId(" + Id + ")");
			}
		});
		// Starts right away; the posted script runs later on the UI thread, so the new screen can
		// begin before the product id is set.
		startActivity(new Intent(this, GoldDetial.class));
	}

	/* 打开首页 */
	@JavascriptInterface
	public void openOnPage() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Reloads the bundled index page, discarding the current page state.
				webView.loadUrl("file:///android_asset/wap/index.html");
			}
		});
	}

	/* 打开注册页角标是否出现 */
	@JavascriptInterface
	public boolean openActivity() {
		// "zc" reads true until openActivityClose stores false, so the badge shows on every visit
		// until it is closed once.
		SharedPreferences rolesetting = getSharedPreferences("xglzc", MODE_PRIVATE);
		Boolean role = rolesetting.getBoolean("zc", true);
		return role;
	}

	/* 关闭注册页角标 */
	@JavascriptInterface
	public void openActivityClose() {
		SharedPreferences rolesetting = getSharedPreferences("xglzc", MODE_PRIVATE);
		rolesetting.edit().putBoolean("zc", false).commit();
	}
	
	/* 打开认证页面 */
	@JavascriptInterface
	public void Authentication() {
		Intent intent = new Intent(this,Authentication.class);
		startActivity(intent);
	}
	
	/* Tel + 手机号拨打电话 */
	@JavascriptInterface
	public void Tel(String tel) {
		// ACTION_CALL dials at once without a confirmation screen; it requires the CALL_PHONE
		// permission, and the request code 1 is passed with it.
		Intent intentTel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		startActivityForResult(intentTel, 1);
	}

	/**
	 * 打开注册页面
	 */

	@JavascriptInterface
	public void openZC() {
		startActivity(new Intent(this, Register.class));
	}

	/**
	 * 按钮去点击选择推荐人
	 * 
	 * 
	 * 
	 * 
	 */
	@JavascriptInterface
	public void openRegister(final String json) {
		// json goes into the call unquoted, so it must be a script expression such as an object
		// literal.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_register(" + json + ")");
			}
		});
	}

	/**
	 * 点击安卓原生产品
	 * 
	 */
	public void buyGold() {
		// Not annotated, so page script cannot call this or the similar methods below; native
		// callers use them to switch the page panel, and the post lets them call from any thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_productlist()");
			}
		});
	}

	/**
	 * 点击产品列表安卓原生产品
	 * 
	 */
	public void buyGoldList() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_prolistpage()");
			}
		});
	}

	/**
	 * 点击个人中心安卓原生产品
	 * 
	 */
	public void users() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_user()");
			}
		});
	}

	/**
	 * 手机卖金产品
	 * 
	 */
	public void sellGold() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_sellgold()");
			}
		});
	}

	/**
	 * 跳转到我的钱包
	 * 
	 */
	public void loadUser() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:App.panel_userMoney()");
			}
		});
	}

	/**
	 * 分享好友失败
	 * 
	 */
	public void shareStr() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Failure passes an empty string and ShareSuccess passes 1, so the page tells the
				// two outcomes apart by that value.
				webView.loadUrl("javascript:global.setShareRole('')");
			}
		});
	}

	/**
	 * 分享好友成功
	 * 
	 */
	public void ShareSuccess() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:global.setShareRole(1)");
			}
		});
	}

	/* java方法映射到js Copy字符串 */
	@JavascriptInterface
	public void Copy(String str) {

		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// Replaces whatever the clipboard held with str.
		cmb.setText(str);
		Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

	}

	/* java方法映射到js退出移动端app */
	@JavascriptInterface
	public void appExit() {
		// Ends the process at once; onPause and onDestroy do not run, so the analytics pause and
		// timer cancel are skipped.
		System.exit(0);
	}
	
	/* java方法映射到js退出应用程序 */
	@JavascriptInterface
	public void exitApp() {
		// The negative-position button carries the exit action and the positive-position one only
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确认退出要应用程序？");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				webView.post(new Runnable() {
					@Override
					public void run() {
						// The page clears its stored info first; Login then opens over this
						// activity, which is not finished.
						webView.loadUrl("javascript:utility.setExitAppRemoveInfo()");
						Intent intent = new Intent(MainActivity.this, Login.class);
						startActivity(intent);
					}
				});
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	
	/*java方法添加到js缓存图片*/
	@JavascriptInterface
	public void saveImg(String json) {
		// Stores the string unchanged under key "bannlist"; getImg reads it back.
		SharedPreferences.Editor editor = this.getSharedPreferences("bannlist", this.MODE_PRIVATE).edit();
		editor.putString("bannlist", json);
		editor.commit();
	}
	
	
	/*java方法添加到js删除缓存图片*/
	public void deleteDir() {
		// Path under external storage that getImgUrlArray empties before each download.
		String path = Environment.getExternalStorageDirectory() + "/temp/images/";
		File dir = new File(path);
		deleteDir(dir);
	}

	private void deleteDir(File dir) {
		// Returns quietly when the path is missing or is a plain file.
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;

		// Contents are removed before the directory itself because File.delete fails on a
		// non-empty directory.
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete(); // 删除所有文件
			else if (file.isDirectory())
				deleteDir(file); // 递规的方式删除文件夹
		}
		dir.delete();// 删除目录本身
	}
	
	
	/*java添加js方法下载所有图片并缓存列表*/
	 @JavascriptInterface
	public void getImgUrlArray(String str){
		// The image folder is cleared first, so only images from this call remain.
		deleteDir();
		String path = Environment.getExternalStorageDirectory() + "/temp/images/";
		JsObject jsObject = new JsObject();
		// str holds comma-separated entries, each split on "||" into at least three parts; for
		// example "a||b||c,d||e||f" gives two entries, where parts 0 and 1 go to
		// JsObject.DownloadImage and part 2 is stored as forwardUrl.
		String[] forwardUrl = str.split(",");
		String jsonimg = "";
		for (int i = 0; i < forwardUrl.length ; i++) {
			try {
				// Part 2 is read before the download starts, so an entry with fewer than three
				// parts throws, is caught below, and is skipped with nothing appended; each
				// success appends one object and a trailing comma.
				jsonimg += "{" + "\"forwardUrl\":\"" + forwardUrl[i].split("\\|\\|")[2] + "\"," + "\"fileId\":\"" + jsObject.DownloadImage(forwardUrl[i].split("\\|\\|")[0], forwardUrl[i].split("\\|\\|")[1]) + "\"" + "},";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Drops the last comma; Math.max keeps substring(0, 0) for an empty result, so zero
		// entries store "", and two entries store {...},{...} with no enclosing brackets.
		saveImg(jsonimg.substring(0, Math.max(0, jsonimg.length() -1)));
	}
	 

	
	/*js添加 java方法获取图片*/
	@JavascriptInterface
	public String getImg() {
		SharedPreferences sharpref = this.getSharedPreferences("bannlist", this.MODE_PRIVATE);
		// Returns "" when saveImg has never run.
		String jsonimg = sharpref.getString("bannlist", "");
		return jsonimg;
	}
	
	
	/*java方法映射到js 缓存首页*/
	@JavascriptInterface
	public void IndexPage(String str) {
		// Stored under key "indestr"; getIndexPage returns "" until this has been called.
		SharedPreferences.Editor editor = this.getSharedPreferences("indexpage", this.MODE_PRIVATE).edit();
		editor.putString("indestr", str);
		editor.commit();
	}
	
	
	/*js添加 java方法获取首页*/
	@JavascriptInterface
	public String getIndexPage() {
		SharedPreferences sharpref = this.getSharedPreferences("indexpage", this.MODE_PRIVATE);
		String indestr = sharpref.getString("indestr", "");
		return indestr;
	}
	
	
	/*java方法映射到js 缓存用户名*/
	@JavascriptInterface
	public void saveAccount(String username, String userId, String password) {
		// All three values are written in one commit, so the getters below see them together.
		SharedPreferences.Editor editor = this.getSharedPreferences("login_info", this.MODE_PRIVATE).edit();
		editor.putString("username", username);
		editor.putString("userId", userId);
		editor.putString("password", password);
		editor.commit();
	}
	
	
	/*java方法映射到js 清除缓存用户名*/
	@JavascriptInterface
	public void removeAccount() {
		SharedPreferences.Editor editor = this.getSharedPreferences("login_info", this.MODE_PRIVATE).edit();
		// Putting null for a key removes it, so the getters then fall back to "".
		editor.putString("username", null);
		editor.putString("userId", null);
		editor.putString("password", null);
		editor.commit();
	}
	
	/*java方法映射到js获取用户名*/
	@JavascriptInterface
	public String getUserName() {
		SharedPreferences sharpref = this.getSharedPreferences("login_info", this.MODE_PRIVATE);
		// Returns "" when no account has been saved or after removeAccount.
		String userName = sharpref.getString("username", "");
		return userName;
	}
	
	/*java方法映射到js获取用户Id*/
		@JavascriptInterface
		public String getUserId_2() {
			SharedPreferences sharpref = this.getSharedPreferences("login_info", this.MODE_PRIVATE);
			String userId = sharpref.getString("userId", "");
			return userId;
		}

	/*java方法映射到js获取密码*/
	@JavascriptInterface
	public String getPassWord() {
		SharedPreferences sharpref = this.getSharedPreferences("login_info", this.MODE_PRIVATE);
		String passWord = sharpref.getString("password", "");
		return passWord;
	}
	
	
	/* 页面回退 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never navigates or closes the activity here; it calls the page's
		// utility.exitApp and returns true to consume the event, while other keys keep the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.loadUrl("javascript:utility.exitApp()");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 插入或更新APN
	 */
	public void Apn() {
		// Relies on the static context, so onCreate must have run first.
		APNObject.InsertAndUpdateApn(context, "内网APN", "BNGDCWT.yn", "", "");
	}

	/**
	 * 获取图片缓存目录
	 */
	private File getFileCache() {
		File filedir;
		// Prefers external storage when it is mounted and otherwise uses the internal cache dir;
		// either way the folder is "." plus the package name and is created if absent.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			filedir = new File(android.os.Environment.getExternalStorageDirectory() + "/." + getPackageName());
		} else {
			filedir = new File(getCacheDir().getAbsolutePath() + "/." + getPackageName());
		}
		if (filedir != null && !filedir.exists()) {
			filedir.mkdirs();
		}
		return filedir;
	}

	/* 下载图片到缓存目录并返回本地路径 */
	public String getImagePath(String url, File cacheDir) throws Exception {
		String Imagename = url.hashCode() + url.substring(url.lastIndexOf("."));
		File file = new File(cacheDir, Imagename);
		// An existing file is returned without any network access, so a URL is fetched at most
		// once per cache directory.
		if (file.exists()) {
			return file.getAbsolutePath();
		} else {
			URL realurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) realurl.openConnection();
			// Only the connect phase is limited to 5 seconds; reading uses the default.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Only HTTP 200 writes a file; any other status returns null, and I/O failures
			// propagate through the throws clause.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.close();
				return file.getAbsolutePath();
			} else {
				return null;
			}
		}
	}
	
	
	
	/**
	 * java添加js方法打开分享面板
	 *
	 */
	@JavascriptInterface
	public void openPage() {
		Intent intent = new Intent(this, QQshare.class);
		startActivity(intent);
	}

	/**
	 * Static so it can be called with any Context; tapping opens Details with the given url, and
	 * setAutoCancel removes the notification once tapped.
	 */
	public static void showNotifictionIcon(Context context,String url,String text) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Intent intent = new Intent(context,Details.class);
		intent.putExtra("url", url);
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.logo);
		builder.setDefaults(128);
		builder.setTicker("示例商城");
		builder.setContentText(text);
		builder.setContentTitle("示例商城");
		// FLAG_CANCEL_CURRENT with request code 0 replaces the previous PendingIntent, so the
		// newest url extra wins.
		PendingIntent intentPend = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(intentPend);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new notification replace the previous one instead of stacking.
		manager.notify(0, builder.build());
	}
	
	
	/**
	 * 分享
	 */
	@JavascriptInterface
	public void shareWX(String url, int  role) {
		WeiXinShare wx = new WeiXinShare(this);
		// Only role 1 selects the true setting; any other value selects false.
		if(role == 1) {
			wx.setPengyouquan(true);
		} else {
			wx.setPengyouquan(false);
		}
		// The app logo is decoded as the thumbnail sent with the web page.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
		wx.sendWebPage(url,"新手注册立享2188元现金，超低价黄金1克只要236元", "示例商城由中华保险承保六大风险保障、 严密把控， 让您安心理财。", bitmap);
	}

	
	/**
	 * 打开QQ好友
	 * 
	 */
	@JavascriptInterface
	public void openQQ() {
		String urlQQ = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
		// Opens a custom-scheme link; with no app registered for the scheme, startActivity throws
		// ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlQQ)));
	}
	
	
	/**
	 * 发送客服邮件
	 * 
	 */
	@JavascriptInterface
	public void openEmail() {
		// ACTION_SENDTO with a mailto: URI matches only email apps, pre-filled with a fixed
		// subject and body.
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:support@mail.example"));
		data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
		data.putExtra(Intent.EXTRA_TEXT, "这是内容");
		startActivity(data);
	}
	
	
	/**
	 * 构造跳转到微信界面的Intent
	 * 
	 */
	@JavascriptInterface
	public void openWX() {
		Intent intent = new Intent();
		// Targets another app's launcher component explicitly; if that app is not installed,
		// startActivity throws ActivityNotFoundException.
		ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Opens the target in its own task rather than on top of this activity's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(cmp);
		startActivity(intent);
	}
	
	
	/**
	 * 打开微信朋友圈
	 * 
	 */
	@JavascriptInterface
	private void shareToFriendsLine(Uri uri) {
		Intent intent = new Intent();
		// Sends the image Uri straight to a fixed share component of another app; being private,
		// it is callable only from code in this class.
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(intent);
	}
	
	
	/**
	 * html调用android提供打开网页 
	 * 
	 */
	@JavascriptInterface
	public void openDetails(String url) {
		// Starts Details with the url extra; openPageNoHead below builds the same intent.
		Intent intent = new Intent(this,Details.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	
	/**
	 * html调用android提供积分商城打开方法 
	 * 
	 */
	@JavascriptInterface
	public void openIntegralMall() {
		Intent intent = new Intent(this,integralMall.class);
		startActivity(intent);
	}

	/**
	 * html调用android提供打开图表页面 
	 * 
	 */
	@JavascriptInterface
	public void openChart() {
		Intent intent = new Intent(this,Chart.class);
		startActivity(intent);
	}
	
	/**
	 * html调用android提供打开摇一摇京东红包 
	 * 
	 */
	@JavascriptInterface
	public void Shake() {
		Intent intent = new Intent(this,JDPayWeb.class);
		startActivity(intent);
	}
	
	/**
	 * html调用android提供打开网页 
	 * 
	 */
	@JavascriptInterface
	public void openPageNoHead(String url) {
		Intent intent = new Intent(this,Details.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * html调用android显示通知 
	 * 
	 */
	@JavascriptInterface
	public void Notifiction(String url,String text) {
		// Uses the static context set in onCreate, so onCreate must have run before the page calls
		// this.
		MainActivity.showNotifictionIcon(context, url, text);
	}
	
	
	/**
	 * html调用android提供下载和安装 
	 * 
	 */
	@JavascriptInterface
	  public void downFile() {
		// Dialog and handler are created before the worker thread starts, so the thread and
		// installApp can both reach them.
		mainHandler = new Handler();
		progressDlg = new ProgressDialog(context);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDlg.setIndeterminate(false);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(Config.url_updateApk);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// getContentLength returns -1 when the server sends no length; then the max is
					// -1 and the length > 0 test below skips every progress update.
					long length = entity.getContentLength(); // 获取文件大小
					progressDlg.setMax((int) length); // 设置进度的总长度

					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(Config.getUpdateApkPath());
						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							// Running byte total: a 2,000,000-byte file with max 2000000 reaches
							// full progress after its last chunk.
							count += ch;
							if (length > 0) {
								progressDlg.setProgress(count); // 设置当前的进度
							}

						}
						is.close();
					}

					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Runs only after the whole body is written and the stream closed.
					installApp();
				} catch (Exception e) {
					webView.post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:utility.alter('下载文件出错！')");
						}
					});
				}
			}
		}.start();
	}

	// 安装下载后的文件
	public void installApp() {
		mainHandler.post(new Runnable() {
			public void run() {
				progressDlg.cancel();
				File appFile = new File(Config.getUpdateApkPath());
				if (appFile.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + appFile.toString()),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				}
			}
		});
	}

}
