/*
 * Map overlay of nearby taxi markers, each with a "|"-separated snippet. Tapping a marker records
 * its index, fills a popup view with the distance and name from the snippet, and shows it as a
 * bitmap above the marker. Tapping elsewhere on the map hides the popup. Clicking the popup goes
 * through PopupClickHandler to showCallDialog, whose confirm button dials through
 * CopyPhoneListener.
 */
package com.evravik.autotraffic.taxi.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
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
import com.evravik.core.user.UserApp;

public class TaxiOverlay extends StationOverlay {

	/**
	 * -1 until the first marker tap. PopupClickHandler reads it to find the item behind the popup.
	 */
	int selectedIndex = -1;
	private View popupView = null;
	private PopupOverlay popupOverlay = null;
	Activity activity;

	public TaxiOverlay(Drawable drawable, Activity activity, MapView mapView) {
		super(drawable, mapView);
		this.activity = activity;
		LayoutInflater mInflater = activity.getLayoutInflater();
		popupView = mInflater.inflate(R.layout.taxi_auto_call_popup, null);

		// Without a map view, no popup overlay exists, and marker taps show nothing.
		if (mapView != null)
			popupOverlay = new PopupOverlay(mapView, new PopupClickHandler(this));
	}
	protected void showCallDialog(String phone  , OverlayItem item) {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("是否拨打司机电话?\n"+phone);
		builder.setPositiveButton("确定", new CopyPhoneListener(this, phone, item));
		builder.setNegativeButton("取消", new CancelDialogListener3(this));

		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected boolean onTap(int index) {
		selectedIndex = index;
		OverlayItem item = getItem(index);
		popupView.invalidate();
		if(activity instanceof TaxiAutoCallMapActivity){
			// An empty snippet disables the popup view, and a disabled view is not shown below.
			if(item.getSnippet().length()>0)
			{
				popupView.setEnabled(true);
				// snippet fields: name|distance in metres|phone
				String[] Snippets = item.getSnippet().split("\\|");
				TextView distanceTV = (TextView)popupView.findViewById(R.id.distanceLabel);
				int  distance = Integer.valueOf(Snippets[1]);
				String DistanceStr = distance+"米";
				// 1000 metres or more are shown in kilometres, cut to one decimal: 2569 gives
				// "2.5公里", while 999 stays "999米".
				if(distance>=1000)
				{
					DistanceStr = (distance/1000)+"."+(distance/100%10)+"公里";
				}
				DistanceStr = "距离"+DistanceStr;
				distanceTV.setText(DistanceStr);
				
				TextView nameTV = (TextView)popupView.findViewById(R.id.nameText);
				if (Snippets[0].contains(UserApp.getApp().getShortName())) {
				    nameTV.setText(Snippets[0]);
                } else {
                    nameTV.setText(UserApp.getApp().getShortName() + Snippets[0]);
                }
				
				ImageView avatar = (ImageView) popupView.findViewById(R.id.popupAvatar);
			}else
			{
				popupView.setEnabled(false);
			}
		}
		
		
		if (popupOverlay != null && popupView.isEnabled()) {
		    Bitmap bitmap = viewToBitmap(popupView);
			popupOverlay.showPopup(bitmap,item.getPoint(),50);
		}
		super.onTap(index);
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if (popupOverlay != null)
			popupOverlay.hidePop();
		super.onTap(point, mapView);
		return false;
	}
}
