/*
 * Receives taps on the address bubble and ignores them; the point is returned only through the
 * confirm button.
 */
package com.evravik.autotraffic.common.map;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 监听点击气泡的监听器
 *
 */
class MapPointPopupListener implements PopupClickListener {
	final SelectMapPointActivity activity;

	MapPointPopupListener(SelectMapPointActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClickedPopup(int arg0) {
	}
}
