/*
 * Shares a web-page link through the WeChat SDK. The constructor creates the API handle and
 * registers the app ID, setPengyouquan chooses the target scene, and sendWebPage builds the link
 * message with its thumbnail and sends it. The scene flag starts false, so unless
 * setPengyouquan(true) is called, shares go to a chat session rather than the timeline.
 */
package com.dralevex.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享网页到好友或朋友圈
 */
public class WeiXinShare {
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final int THUMB_SIZE = 150;
	private IWXAPI api;
	private boolean pengyouquan;

	public WeiXinShare(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	/* true分享到朋友圈，false分享给好友 */
	public void setPengyouquan(boolean pengyouquan) {
		this.pengyouquan = pengyouquan;
	}

	public boolean sendWebPage(String url, String title, String description, Bitmap thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail is scaled to 150 by 150 with filtering and PNG-encoded into thumbData; the
		// quality value 100 has no effect on PNG.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		msg.thumbData = out.toByteArray();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current millisecond time keeps the transaction string distinct between
		// calls.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = pengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// Returns whether the SDK accepted the request.
		return api.sendReq(req);
	}
}
