/*
 * Turns mobile data on or off by invoking setMobileDataEnabled through reflection on the
 * ConnectivityManager obtained from MainActivity.context.
 */
package com.dralevex.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dralevex.activity.MainActivity;

import java.lang.reflect.Method;

public class Set {

	/**
	 * 设置GPRS网络
	 * 
	 * @param enabled
	 *            true为开启，false为关闭
	 */
	public static void setGprs(boolean enabled) {
		try {
			// 获取ConnectivityManager实例对象
			ConnectivityManager connManager = (ConnectivityManager) MainActivity.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class cmClass = connManager.getClass();
			Class[] argClasses = new Class[1];
			argClasses[0] = boolean.class;
			// 反射ConnectivityManager中hide的方法setMobileDataEnabled
			Method method = cmClass.getMethod("setMobileDataEnabled",
					argClasses);
			// Any failure, such as a null context or a missing method, is swallowed and leaves the
			// setting unchanged.
			method.invoke(connManager, enabled);
		} catch (Exception e) {
		}
	}
}
