/*
 * Checks a proxy address and port, then recreates an APN entry, makes it preferred and waits until
 * mobile data runs through it. The steps run through APNManager in order: check, delete if
 * present, insert, switch, then poll. It returns true only when polling sees the active APN name
 * match; failed validation, a failed insert or a timeout gives false. It can block for about 90
 * seconds.
 */
package com.dralevex.activity;

import android.content.Context;

public class APNObject {

	public static boolean InsertAndUpdateApn(Context context, String newAPNName,
			String newapn, String proxy, String port) {

		boolean apnResult = false;
		boolean updateState = false;
		int index = 0;

		// proxy must be non-null; 15 characters covers the longest dotted IPv4 text, for example
		// 255.255.255.255.
		if (proxy.length() > 15) {
			updateState = false;
			System.out.println("IP长度大于15,不否和IP格式");
		} else {
			String[] data = proxy.split("\\.");
			if ((data != null) && (data.length < 4)) {
				updateState = false;
				System.out.println("IP不包含三个点，格式不正确");
			} else if (port.length() > 5) {
				updateState = false;
				System.out.println("PORT格式数值大于5位，格式不正确");
			} else {

				// 检查是否有APN存在
				apnResult = APNManager.checkAPN(context, newapn);
				System.out.println("检测APN存在结果:" + apnResult);

				// 如果存在的话就删除APN，如果不存在就跳过
				if (apnResult) {
					System.out.println("开始删除APN");
					APNManager.deleteAPN(context, newAPNName);
				}

				System.out.println("开始插入APN");

				// 插入APN
				apnResult = APNManager.InsertAPNNode(context, newAPNName,
						newapn, proxy, port);
				System.out.println("插入APN结果:" + apnResult);

				if (apnResult) {
					// 切换APN
					System.out.println("开始切换APN");
					// This result is only logged; the polling below still runs and alone decides
					// the return value.
					apnResult = APNManager.updateCurrentAPN(context, newapn);
					System.out.println("切换APN结果:" + apnResult);

					// Checks once a second for up to 90 passes; a pass succeeds when mobile data
					// is connected and the active APN, lowercased, equals newapn lowercased.
					while (true) {
						APNManager.delayTime(1000);
						if (APNManager.checkNetState(context)) {
							System.out.println("手机联网状态正确");
							String currentApn = APNManager.getCurrentApnType(
									context);
							String wantedApn = newapn.toLowerCase();
							if (wantedApn.equals(currentApn)) {
								updateState = true;
								System.out.println("读取到的APN状态正确,更新APN成功");
								break;
							} else {
								System.out.println("读取到的APN状态不对,WAIT.....");
							}
						} else {
							System.out.println("等待手机联网状态ing....");
						}
						index++;
						if (index == 90) {
							break;
						}
					}
					// index reaches 90 only on timeout, because a match breaks before the
					// increment.
					if (index == 90) {
						System.out.println("读取到的APN状态错误,更新APN失败");
					}
				} else {
					updateState = false;
				}
			}
		}
		return updateState;
	}

}
