/*
 * Builds the rows of a list of bus stops or landmarks. Each item is a Map with Name, Uid, Lng,
 * Lat, PoiType and Addr keys. A row shows a two-digit index, the name and the distance from the
 * last known location. The location is read once in the constructor, so every row measures from
 * that same fix for the adapter's lifetime. Rows with PoiType 1 get a visible arrow and a click
 * listener that queries bus lines for that stop; all other rows are made unclickable.
 */
package com.evravik.autotraffic.bus.buschange;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;

import java.util.List;
import java.util.Map;

/**
 * 站点列表适配器
 */
public class BusStationAdapter extends BaseAdapter {

	/**
	 * Package-visible because StationRowClickListener reads it to run the bus-line query against
	 * this activity.
	 */
	IWhereActivity activity;
	private List items;
	/**
	 * Captured once at construction and dereferenced in getView without a check, so a last
	 * location must exist before any row is drawn.
	 */
	private BDLocation loc;

	/**
	 * 初始化公交站点列表数据
	 * DistanceUtil.getDistance(p1, p2) 两点间距离计算，第一点是自己的位置，第二点是当前公交站点位置
	 * @param items 公交站点List，格式Map<String, Object>
	 */
	public BusStationAdapter(IWhereActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.loc = MyApp.getInstance().getLastLocation();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.bus_station_item, null);
		
		// 序号、站点名、箭头
		TextView textIndex = (TextView) convertView.findViewById(R.id.num);
		TextView textName = (TextView) convertView.findViewById(R.id.place);
		Button buttonGo = (Button) convertView.findViewById(R.id.station_query);
		
		// Items must be Map<String, Object> entries; any other element type throws
		// ClassCastException here.
		@SuppressWarnings("unchecked")
		Map<String, Object> m = (Map<String, Object>) items.get(position);

		String name = (String) m.get("Name");
		String uid = (String) m.get("Uid");
		Integer lng = (Integer) m.get("Lng");
		Integer lat = (Integer) m.get("Lat");
		Integer ept = (Integer) m.get("PoiType");
		String addr = "地址:" + (String) m.get("Addr");
		
		// Degrees times 1e6, truncated to int, give the E6 form that GeoPoint takes and that
		// Lat/Lng already hold; for example 39.915 becomes 39915000.
		int mlat = (int) (loc.getLatitude() * 1e6);
		int mlng = (int) (loc.getLongitude() * 1e6);

		// 计算两点之间的距离
		GeoPoint p1 = new GeoPoint(mlat, mlng);
		GeoPoint p2 = new GeoPoint(lat, lng);
		double dis = DistanceUtil.getDistance(p1, p2);
		String distance = "";
		// Example: 1234 m gives "1.2公里", while 437 m is truncated to an int and rounded down to
		// tens, giving "430米".
		if (dis >= 1000) {
			dis = dis / 1000.0;
			distance = String.format("%.1f公里", dis);
		} else {
			distance = String.format("%d米", ((int)dis) / 10 * 10);
		}

		// 序号
		textIndex.setText((position + 1) < 10 ? ("0" + (position + 1)) 
				: ("" + (position + 1)));
		// 站点名、距离
		textName.setText(Html.fromHtml(name + "  <font color=#ff6600>" + distance + "</font>"));
		// 箭头的设置
		if (ept == 1) {
			// PoiType is unboxed in the test above, so an item without that key throws; PoiType 1
			// marks a bus stop, and the row and the arrow share one listener.
			buttonGo.setVisibility(View.VISIBLE);
			StationRowClickListener listener = new StationRowClickListener(
					this, name, uid);
			convertView.setOnClickListener(listener);
			buttonGo.setOnClickListener(listener);
		} else {
			buttonGo.setVisibility(View.GONE);
			// convertView may be recycled from a stop row, so its old listener is cleared;
			// setOnClickListener makes the view clickable again even with null, so
			// setClickable(false) must follow it.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}

		return convertView;
	}
}
