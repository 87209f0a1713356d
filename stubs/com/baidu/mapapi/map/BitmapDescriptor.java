/*
 * Stand-in for part of Baidu's map SDK (a renderer no public registry serves): it draws nothing
 * and keeps what it is told (markers, centre, zoom) where a run can read it.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
