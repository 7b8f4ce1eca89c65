// Stand-in for the Baidu map SDK 2.x PopupClickListener: told when a shown PopupOverlay bubble is clicked.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
