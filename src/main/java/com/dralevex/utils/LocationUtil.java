/*
 * Wraps the platform LocationManager. startLocate asks for updates from the best enabled provider,
 * and each fix is reverse-geocoded into an address, which is passed with its coordinates to the
 * registered OnLocationListener. Callers set the listener, call startLocate, and call stopLocate
 * to unregister; fixes keep arriving until then.
 */
package com.dralevex.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * 通过系统定位服务获取当前位置，并用Geocoder取得地址
 */
public class LocationUtil implements LocationListener {
	private Context context;
	private LocationManager locationManager;
	private OnLocationListener onLocationListener;

	public interface OnLocationListener {
		void locate(LatLng myLocation, String address, String locationString);
	}

	public LocationUtil(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setOnLocationListener(OnLocationListener onLocationListener) {
		this.onLocationListener = onLocationListener;
	}

	/* 在最合适的可用定位方式上请求位置更新 */
	public void startLocate() {
		// With an empty Criteria and enabledOnly true, null means no provider is enabled; nothing
		// is requested and no callback ever comes.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider != null) {
			// Uses a 1000 ms minimum-time hint and a 0 m minimum distance, so every fix reaches
			// onLocationChanged and triggers a geocoder lookup.
			locationManager.requestLocationUpdates(provider, 1000, 0, this);
		}
	}

	public void stopLocate() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		String address = "";
		try {
			// Asks for at most one result. A geocoder I/O failure leaves the address empty, but
			// the listener is still called below.
			List<Address> list = new Geocoder(context).getFromLocation(lat, lng, 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				// Address lines are joined with no separator, so lines 上海市 and 南京东路1号 give
				// 上海市南京东路1号. An address with no lines has index -1, and the loop is skipped.
				for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
					address += a.getAddressLine(i);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (onLocationListener != null) {
			// The third argument is a display string with Chinese labels for latitude and
			// longitude.
			onLocationListener.locate(new LatLng(lat, lng), address, "纬度：" + lat + " 经度：" + lng);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
