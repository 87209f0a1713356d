/*
 * Shows the device's current position on a Baidu map. onCreate inflates the layout, makes the back
 * label finish the activity, and starts a LocationUtil that reports back through locate. locate
 * saves the fix in static fields, adds a marker, centres and zooms the map, and shows the address.
 * The lifecycle methods pass pause, resume and destroy on to the MapView.
 */
package com.dralevex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dralevex.app.R;
import com.dralevex.utils.LocationUtil;
import com.dralevex.utils.LocationUtil.OnLocationListener;

public class WeiZhiActivity extends Activity implements OnLocationListener{

	/**
	 * These are static, so the last fix outlives this activity. They hold fixed defaults and a
	 * failure message until locate runs.
	 */
	public static Double geoLat=22.516966;
	public static Double geoLong=113.375144;
	public static String geoAddress="位置信息获取失败 ";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView addresstv,backtv;
	GeoCoder mSearch = null;
	private String vid;
	private LocationUtil locationUtil;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wei_zhi);
		vid = getIntent().getStringExtra("vid");

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap=mMapView.getMap();
		addresstv=(TextView)findViewById(R.id.address);
		
		backtv=(TextView)findViewById(R.id.back);
		backtv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		locationUtil=new LocationUtil(this);
		 
		 // The listener is registered before startLocate so the first fix reaches locate.
		 locationUtil.setOnLocationListener(this);
		 
		 locationUtil.startLocate();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// Stopping here also covers the case where no fix ever arrived, since locate never ran to
		// stop it.
		locationUtil.stopLocate();
		
		super.onDestroy();
		
	}

	@Override
	public void locate(LatLng myLocation, String address,
			String locationString) {

		geoLat=myLocation.latitude;
		geoLong=myLocation.longitude;
		geoAddress=address;
		
		// One fix is enough; stop further location updates
		locationUtil.stopLocate();
		
		OverlayOptions option = new MarkerOptions()
		.position(myLocation)
		.icon(
				BitmapDescriptorFactory
						.fromResource(R.drawable.dingwei));
		
		mBaiduMap.addOverlay(option);
		
		MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(15);
		
		// The map jumps straight to the fix, and then only the zoom to level 15 is animated.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
		mBaiduMap.animateMapStatus(zoomUpdate);
		
		addresstv.setText("详细地址："+geoAddress);
		
		
	}
	
}
