/*
 * Map overlay of place markers for the home-selection activity. Its single popup view is inflated
 * once and reused. showInfoPopup fills the popup's title with the item's snippet and a "lng,lat"
 * tag, sets the icon and hint from the activity's addressType, and attaches a PopupSelectListener
 * that copies title and tag into the search box. Tapping a marker shows its popup, and tapping the
 * map hides it.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.map.overlay.StationOverlay;

public class PoiOverlay extends StationOverlay {

	private PopupOverlay popup = null;
	private View popupView = null;
	SelectMyHomeActivity activity = null;

	public PoiOverlay(Drawable defaultMarker, SelectMyHomeActivity act,
			MapView mapView) {
		super(defaultMarker, mapView);
		activity = act;

		LayoutInflater inflater = act.getLayoutInflater();
		popupView = inflater.inflate(R.layout.poi_popup, null);
		popup = new PopupOverlay(mapView, new PopupClickHandler2(this));
	}

	protected void showInfoPopup(OverlayItem item){
		// Only an item with a non-empty snippet refreshes the popup's contents and listener; the
		// popup is shown either way.
		if (item.getSnippet().length() > 0) {
			ImageView icon = (ImageView) popupView
					.findViewById(R.id.dispFavFlag);
			TextView hintText = (TextView) popupView
					.findViewById(R.id.dispFavSelect);
			ImageView dispBtn = (ImageView) popupView
					.findViewById(R.id.dispSelectBtn);

			TextView tv = (TextView) popupView.findViewById(R.id.dispSelTitle);
			tv.setText(item.getSnippet());
			tv.setTag(item.getPoint().getLongitudeE6() + "," + item.getPoint().getLatitudeE6());
			// Types 1 to 3 show the home, company or school icon with the matching label. Type 4
			// hides the icon but keeps its space and hints at a destination, and other values
			// leave icon and hint unchanged.
			if (activity.addressType == 1) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(R.drawable.icon_home);
				hintText.setText("选此处为我的"
						+ activity.getResources()
								.getString(R.string.label_home));
			} else if (activity.addressType == 2) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(R.drawable.icon_company);
				hintText.setText("选此处为我的"
						+ activity.getResources()
								.getString(R.string.label_company));
			} else if (activity.addressType == 3) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(R.drawable.icon_school);
				hintText.setText("选此处为我的"
						+ activity.getResources().getString(R.string.label_school));
			} else if (activity.addressType == 4) {
				icon.setVisibility(View.INVISIBLE);
				hintText.setText("选此处为目的地");
			}

			// The same listener sits on the button and on the whole popup, so a click on either
			// selects the place.
			PopupSelectListener listener = new PopupSelectListener(this, tv);
			dispBtn.setOnClickListener(listener);
			popupView.setOnClickListener(listener);
		}
		popup.showPopup(popupView, item.getPoint(), 50);
	}
	
	/**
	 * Fills and shows the popup before the base class handles the tap.
	 */
	@Override
	protected boolean onTap(int index) {
		showInfoPopup(getItem(index));
		super.onTap(index);
		return false;
	}

	/**
	 * Any tap on the map hides an open popup before the base class handles it.
	 */
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (popup != null) {
			popup.hidePop();
		}
		super.onTap(pt, mapView);
		return false;
	}

}
