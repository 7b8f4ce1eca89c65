/*
 * Base settings screen: onCreate inflates the layout and looks up the five option rows and the
 * cache-size label without attaching any actions. The cache label is refreshed on every onResume
 * and after clearCache, both through showCacheSize. clearData deletes each stored query history
 * record for the current user, and HistoryCleaner puts it behind a confirm dialog.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.http.HttpCache;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.ImageLoader;
import com.evravik.core.utils.ListUtils;

import java.util.List;
import java.util.Map;

/**
 * 更多（设置）界面：分享、反馈、清除缓存、检查更新、清除历史记录。
 * 子类在 onCreate 里给各项绑定动作，并用 clearData、getCacheSize 加上自己的数据。
 */
public class MoreActivity extends BaseActivity {
	protected RelativeLayout shareLayout; // 分享给好友
	protected RelativeLayout feedbackLayout; // 意见反馈
	protected RelativeLayout clearCacheLayout; // 清除缓存
	protected RelativeLayout updateLayout; // 检查更新
	protected RelativeLayout clearHistoryLayout; // 清除历史记录
	protected TextView cacheSizeText; // 缓存大小
	public final HistoryCleaner historyCleaner = new HistoryCleaner();

	/**
	 * 清除历史记录：删除当前用户的全部查询历史
	 */
	public void clearData() {
		String url = HistoryRecord.buildUrl(QueryHistoryHelper.TABLE_COMMON_QUERY_HISTORY,
				UserApp.getApp().getUserID(), Integer.MAX_VALUE);
		Object history = UserApp.getApp().getBackendObject(url);
		// A result that is not a List, including null, leaves the history untouched.
		if (history instanceof List) {
			for (Object item : ListUtils.asList(history)) {
				// Each item is loaded into a HistoryRecord from its map and then deleted through
				// that record.
				HistoryRecord record = new HistoryRecord();
				record.fromMap((Map) item);
				record.delete();
			}
		}
	}

	/**
	 * 清除缓存：网络缓存、头像文件与内存中的图片
	 */
	public void clearCache() {
		new HttpCache().clear();
		String headDir = MyApp.getInstance().utils.getDirPath();
		MyApp.getInstance().utils.deleteRecursive(headDir, headDir);
		ImageLoader.bitmapCache.clear();
		// Refreshes the label, so cacheSizeText must already be bound by onCreate.
		showCacheSize();
	}

	/**
	 * 网络缓存大小的显示文字
	 */
	public String getCacheSize() {
		float cacheSize = new HttpCache().getCacheSize();
		// Zero or negative sizes short-circuit to 0 K.
		if (cacheSize <= 0) {
			return "0 K";
		}
		// At 1048576 or more the value is shown in M, otherwise in K, rounded to one decimal; e.g.
		// 3145728 is divided by 1024 twice to 3 with M, and 2048 becomes 2 with K.
		if (cacheSize >= 1024 * 1024) {
			return DataUtils.roundFloat(cacheSize / 1024 / 1024, 1) + " M";
		}
		return DataUtils.roundFloat(cacheSize / 1024, 1) + " K";
	}

	protected void showCacheSize() {
		cacheSizeText.setText(getCacheSize());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		shareLayout = (RelativeLayout) findViewById(R.id.rel_set_set_share);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rel_set_set_feedback);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rel_clear_cache);
		updateLayout = (RelativeLayout) findViewById(R.id.rel_set_about_update);
		clearHistoryLayout = (RelativeLayout) findViewById(R.id.rel_clear_history);
		cacheSizeText = (TextView) findViewById(R.id.txt_cache_size);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here picks up cache changes made while another screen was in front.
		showCacheSize();
	}

	/**
	 * 确认后清除历史记录
	 */
	public class HistoryCleaner implements DialogInterface.OnClickListener {

		/**
		 * Shows the confirmation; only the OK button reaches onClick, since cancel has no
		 * listener.
		 */
		public void clear() {
			UserApp.createDialogBuilder(MoreActivity.this).setTitle("清除历史记录")
					.setMessage("确定要清除所有历史记录吗？")
					.setPositiveButton("确定", this)
					.setNegativeButton("取消", null).show();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			clearData();
			UserApp.showToast(MoreActivity.this, "历史记录已清除");
		}
	}
}
