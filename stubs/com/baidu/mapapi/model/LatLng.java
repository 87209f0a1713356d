/*
 * Stand-in for part of Baidu's map SDK (a renderer no public registry serves): it draws nothing
 * and keeps what it is told (markers, centre, zoom) where a run can read it.
 */
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
