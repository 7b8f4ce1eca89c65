// Stand-in for the Baidu map SDK 2.x ItemizedOverlay: a layer of markers; subclasses override the onTap callbacks.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		if (item.getMarker() == null) {
			item.setMarker(defaultMarker);
		}
		items.add(item);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public boolean removeItem(OverlayItem item) {
		return items.remove(item);
	}

	public void removeAll() {
		items.clear();
	}

	/** Puts the given item in place of the held item that is the same object or has the same title. */
	public boolean updateItem(OverlayItem item) {
		for (int i = 0; i < items.size(); i++) {
			OverlayItem held = items.get(i);
			if (held == item || (held.getTitle() != null && held.getTitle().equals(item.getTitle()))) {
				items.set(i, item);
				return true;
			}
		}
		return false;
	}

	/** Called when the item at index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called when the map is tapped at a point. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** A user's tap on the item at index (there is no touch screen renderer): runs onTap(index). */
	public boolean tapItem(int index) {
		return onTap(index);
	}

}
