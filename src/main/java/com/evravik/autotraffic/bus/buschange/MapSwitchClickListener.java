/*
 * Opens the map view carrying the presenter's stop and landmark lists as serializable extras named
 * stationList and landmarkList. It then finishes the list screen with no transition animation. The
 * casts rely on the lists being serializable, which holds because the presenter creates ArrayLists
 * and SearchResultListener fills them with HashMaps.
 */
package com.evravik.autotraffic.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.io.Serializable;

class MapSwitchClickListener implements View.OnClickListener {
	
	final WhereSearchPresenter presenter;
	
	MapSwitchClickListener(WhereSearchPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		// 传递数据
		Bundle b = new Bundle();
		// 传递站点列表
		b.putSerializable("stationList", (Serializable) presenter.stationList);
		// 传递地标列表
		b.putSerializable("landmarkList", (Serializable) presenter.landmarkList);
		// 打开地图视图
		UserApp.openActivity(presenter.activity, IWhereMapActivity.class, false, b);
		
		// 关闭当前窗口
		presenter.activity.finish();
		// 去除屏幕切换效果
		presenter.activity.overridePendingTransition(0, 0);
	}
}
