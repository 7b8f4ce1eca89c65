/*
 * Map overlay of IC POI markers that turns a marker tap into a call prompt. Tapping an item reads
 * the phone number from the first field of its "phone|lon|lat" snippet. When that number is
 * non-empty, it opens a confirm dialog whose buttons dial or dismiss. Tapping elsewhere on the map
 * hides the popup overlay.
 */
package com.evravik.autotraffic.bus.ic;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.map.overlay.StationOverlay;
import com.evravik.core.user.UserApp;

public class PoiOverlay extends StationOverlay {

    Activity activity;
    private PopupOverlay popupOverlay;
    private View popupView = null;

    public PoiOverlay(Drawable drawable, Activity act, MapView mapView) {
        super(drawable, mapView);

		activity = act;
		popupView = activity.getLayoutInflater().inflate(R.layout.ic_info_window, null);

        // The popup overlay exists only when a map view is given, which is why onTap(GeoPoint,
        // MapView) checks it for null.
        if (mapView != null) {
            popupOverlay = new PopupOverlay(mapView, new PopupTapListener(this));
        }
    }

    protected void showCallDialog(final String phone) {
        AlertDialog.Builder builder1 = UserApp.createDialogBuilder(activity);
        builder1.setTitle("温馨提示");
        builder1.setMessage("是否拨打该IC充值点电话?\n" + phone);

        builder1.setPositiveButton("确定", new CallConfirmListener(this, phone));

        builder1.setNegativeButton("取消", new CallCancelListener(this));


        builder1.create().show();
    }

    @Override
    protected boolean onTap(int index) {
        OverlayItem item = getItem(index);
        popupView.invalidate();
        String msg = item.getSnippet();
        if (msg.length() > 0) {
            // The bar is escaped because split takes a regex; an empty phone gives an empty first
            // field, so no dialog opens.
            String[] tmp = item.getSnippet().split("\\|");
            String tel = tmp[0];
            if (!tel.equals("")) {
                showCallDialog(tel);
            }
        }
        super.onTap(index);
        return false;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mMapView) {
        if (popupOverlay != null) {
            popupOverlay.hidePop();
        }
        super.onTap(pt, mMapView);
        return false;
    }

}
