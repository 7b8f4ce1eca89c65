/*
 * A vertical LinearLayout that stacks a status header, a ListView and a loading footer, and
 * listens to the list's own touches and scrolls. A downward drag that starts with the list at its
 * top and passes PULL_DISTANCE calls startRefresh, which sets refreshing and calls refreshData.
 * Reaching the last row calls loadMore while loading more is enabled. The refreshing and
 * loadingMore flags block repeat calls until the owner calls onRefreshComplete, loadComplete or
 * finishLoading.
 */
package com.evravik.autotraffic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：顶部提示条加一个 ListView。列表在顶部时向下拉过一定距离即刷新（OnPullDownListener.refreshData），
 * 开启加载更多时滚到底部即加载（loadMore）；刷新、加载结束由使用方调用 onRefreshComplete / loadComplete
 */
public class PullDownView extends LinearLayout implements View.OnTouchListener, AbsListView.OnScrollListener {

	/** 下拉超过此距离（像素）松手即刷新 */
	private static final int PULL_DISTANCE = 80;

	private final TextView headerText;
	private final TextView footerText;
	private final ListView listView;

	private OnPullDownListener listener;
	private boolean loadMoreEnabled = false;
	private boolean pullEnabled = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * -1 means no pull is being tracked. Otherwise it holds the Y where a touch began with the
	 * list at its top.
	 */
	private float downY = -1;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setVisibility(View.GONE);
		addView(headerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);
		// A height of 0 with weight 1 gives the list all the space the header and footer leave.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("正在加载...");
		footerText.setVisibility(View.GONE);
		addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * @param loadMore 滚到底部时是否加载更多
	 * @param pullMode 0 关闭下拉刷新，其它值开启
	 */
	public void setPullMode(boolean loadMore, int pullMode) {
		this.loadMoreEnabled = loadMore;
		this.pullEnabled = pullMode != 0;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	public void startRefresh() {
		// Without this guard, a second start while refreshing would call refreshData again.
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新...");
		headerText.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.refreshData();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void loadComplete() {
		loadingMore = false;
		footerText.setVisibility(View.GONE);
	}

	public void finishLoading() {
		onRefreshComplete();
		loadComplete();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false in every case lets the ListView still handle the touch and scroll; this
		// listener only watches.
		if (!pullEnabled || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only when the touch starts with the list already at its top, so
			// dragging down mid-list just scrolls.
			downY = isAtTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, down at y 100 and moved to 190 gives 90 > 80, so the release hint
			// shows.
			if (downY >= 0 && event.getY() - downY > PULL_DISTANCE) {
				headerText.setText("松开刷新");
				headerText.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is treated like release, so a pull already past the threshold still
			// refreshes.
			boolean pulled = downY >= 0 && event.getY() - downY > PULL_DISTANCE;
			downY = -1;
			if (pulled) {
				startRefresh();
			} else {
				headerText.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return false;
	}

	private boolean isAtTop() {
		// An empty list counts as at the top. Otherwise the first row must be visible with its top
		// not scrolled above the list.
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 15, visible 5, total 20 gives 20 >= 20, which triggers.
		// totalItemCount > 0 skips an empty list, and loadingMore stops a repeat on every scroll
		// event until loadComplete.
		if (loadMoreEnabled && !loadingMore && !refreshing && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && listener != null) {
			loadingMore = true;
			footerText.setVisibility(View.VISIBLE);
			listener.loadMore();
		}
	}
}
