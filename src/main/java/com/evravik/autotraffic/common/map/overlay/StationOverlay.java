/*
 * Map marker overlay whose items are found, replaced and removed by their title, plus a helper
 * that renders a view into a bitmap. Titles act as keys, and each lookup compares the given title
 * with every item's title in index order.
 */
package com.evravik.autotraffic.common.map.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class StationOverlay extends ItemizedOverlay {

	public StationOverlay(Drawable drawable, MapView arg1) {
		super(drawable, arg1);
	}

	/**
	 * The size-0 UNSPECIFIED spec lets the view take its natural size. The view is then laid out
	 * at that size and its drawing cache is returned.
	 */
	public static Bitmap viewToBitmap(View paramView) {
		paramView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0)); 
		paramView.layout(0, 0, paramView.getMeasuredWidth(), paramView.getMeasuredHeight());
		paramView.buildDrawingCache();
		Bitmap localBitmap = paramView.getDrawingCache();
		return localBitmap;
	}


	public OverlayItem findItemByTitle(String paramString){
		OverlayItem localOverlayItem =null;
		int i = super.size();
		for(int j = 0 ;j<i;j++){
			localOverlayItem =  super.getItem(j);
			// A null title throws here, and the first matching item is returned.
			if(paramString.equals(localOverlayItem.getTitle()))
			return localOverlayItem;
		}
		return null;
	}


	public void refreshItem(OverlayItem paramOverlayItem) {
		int i = super.size();
		for (int j = 0;; j++) {
			if (j >= i)
				return;
			OverlayItem localOverlayItem = super.getItem(j);
			// Every item whose title matches causes an update with the given item.
			if (paramOverlayItem.getTitle().equals(localOverlayItem.getTitle()))
				super.updateItem(paramOverlayItem);
		}
	}

	public void removeItemByTitle(String paramString) {
		for (int i = 0;; i++) {
			if (i >= super.size())
				return;
			OverlayItem localOverlayItem = super.getItem(i);
			if (paramString.equals(localOverlayItem.getTitle())) {
				super.removeItem(localOverlayItem);
				// Stepping back re-reads the same index, because removing an item shifts the next
				// one into it. With titles A, B, B, removing B checks index 1 twice and deletes
				// both.
				i--;
			}
		}
	}

	@Override
	protected boolean onTap(int paramInt) {
		// The base result is ignored, and an item tap always reports true.
		super.onTap(paramInt);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint paramGeoPoint, MapView paramMapView) {
		super.onTap(paramGeoPoint, paramMapView);
		return false;
	}

}
