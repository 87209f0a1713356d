/*
 * Tests the location map screen with a shadowed Geocoder that answers every lookup with two fixed
 * address lines. Starting the screen registers one location listener. A simulated GPS fix must add
 * one marker at the fix, centre the map on it at zoom 15, show and store the joined address, and
 * unregister the listener. Destroying the screen before any fix must unregister it too.
 */
package com.dralevex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.location.*;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.*;
import com.dralevex.app.R;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;

/** The location map, as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeiZhiActivityTest.HostGeocoder.class)
public class WeiZhiActivityTest {

	/** The host's geocoder: every fix lies on two address lines. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, "上海市");
			address.setAddressLine(1, "南京东路1号");
			return Arrays.asList(address);
		}
	}

	@Test
	public void fixMarksCentresShowsAddressAndStopsLocating() {
		WeiZhiActivity map = start().setup().get();
		ShadowLocationManager locations = shadowOf(locationManager());
		// Exactly one listener is registered while locating.
		assertEquals(1, locations.getLocationUpdateListeners().size());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		locations.simulateLocation(fix);
		// Idles the looper so work posted from the location callback runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, baiduMap.overlays.size());
		MarkerOptions marker = (MarkerOptions) baiduMap.overlays.get(0);
		assertEquals(31.2304, marker.position.latitude, 0);
		assertEquals(121.4737, marker.position.longitude, 0);
		assertEquals(R.drawable.dingwei, marker.icon.resourceId);
		assertEquals(marker.position, baiduMap.target);
		assertEquals(15, baiduMap.zoom, 0);
		// The two address lines are joined with no separator after the label.
		assertEquals("详细地址：上海市南京东路1号", ((TextView) map.findViewById(R.id.address)).getText().toString());
		assertEquals("上海市南京东路1号", WeiZhiActivity.geoAddress);
		assertEquals(121.4737, WeiZhiActivity.geoLong, 0);
		// The first fix stops further location updates.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());

		map.findViewById(R.id.back).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void closingBeforeAFixStopsLocating() {
		start().setup().destroy();
		assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
	}

	private static ActivityController<WeiZhiActivity> start() {
		Context context = RuntimeEnvironment.getApplication();
		// The vid extra is supplied the way the host screen starts this activity.
		return Robolectric.buildActivity(WeiZhiActivity.class, new Intent(context, WeiZhiActivity.class).putExtra("vid", "v-7"));
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}
}
