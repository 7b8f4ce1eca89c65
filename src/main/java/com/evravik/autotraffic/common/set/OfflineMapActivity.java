/*
 * Hosts the offline map screen: onCreate binds the back button, search box and city list, shows a
 * loading dialog, then hands itself to OfflineMapController.init. As the map SDK's listener, it
 * forwards download-update events to the controller's handler, carrying 1 as arg1 and the SDK's
 * state as arg2.
 */
package com.evravik.autotraffic.common.set;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 离线地图：城市列表（按首字母排序，可搜索），逐个城市下载、暂停、删除离线包。
 * 列表与下载状态由 OfflineMapController 管理。
 */
public class OfflineMapActivity extends BaseActivity implements MKOfflineMapListener {
	public OfflineMapController controller = new OfflineMapController();
	public View backButton;
	public EditText searchEdit;
	public ListView cityListView;
	/** 城市列表加载中 */
	public ProgressDialog loadingView;

	/**
	 * 离线包下载进度变化：在主线程上重新读取全部下载状态
	 */
	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			// Other event types are dropped without a message.
			Message msg = controller.handler.obtainMessage(controller.messageWhat, 1, state);
			controller.handler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_map_activity);
		backButton = findViewById(R.id.title_back);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cityListView = (ListView) findViewById(R.id.city_list);
		loadingView = new ProgressDialog(this);
		loadingView.setMessage("正在加载城市列表...");
		loadingView.show();
		controller.init(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the window.
		loadingView.dismiss();
		super.onDestroy();
	}
}
