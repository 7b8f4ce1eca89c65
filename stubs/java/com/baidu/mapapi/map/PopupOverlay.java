// Stand-in for the Baidu map SDK 2.x PopupOverlay: one info bubble over a map point; keeps where it is shown.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/** Shows the caller's view (which the caller keeps) above point. */
	public void showPopup(View view, GeoPoint point, int yOffset) {
		show(point);
	}

	/** Shows the caller's rendered bubble above point. */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		show(point);
	}

	private void show(GeoPoint point) {
		this.point = point;
		mapView.refresh();
	}

	public void hidePop() {
		point = null;
		mapView.refresh();
	}

	/** Where the bubble stands, or null while hidden. */
	public GeoPoint getPoint() {
		return point;
	}

	/** A user's click on the shown bubble: tells the listener; nothing happens while hidden. */
	public void clickPopup(int index) {
		if (point != null && listener != null) {
			listener.onClickedPopup(index);
		}
	}
}
