/*
 * Implemented by the owner of a PullDownView. The view calls these methods, and the owner must
 * report completion back to the view.
 */
package com.evravik.autotraffic.common;

/**
 * 下拉刷新列表（PullDownView）的回调：下拉或 startRefresh 时刷新，滚到底部时加载更多
 */
public interface OnPullDownListener {
	void refreshData();

	void loadMore();
}
