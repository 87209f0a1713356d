/*
 * Stand-in for part of Baidu's map SDK (a renderer no public registry serves): it draws nothing
 * and keeps what it is told (markers, centre, zoom) where a run can read it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	public boolean myLocationEnabled;
	public LatLng target;
	public float zoom = 12;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/* Nothing is drawn, so the animation ends at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}
}
