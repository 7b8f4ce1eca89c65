/*
 * Only onResult, onFailure and onFinished must be implemented. onStart and onCancelled default to
 * doing nothing.
 */
package com.evravik.autotraffic.common;

import java.util.Map;

/**
 * 广告（视频片头）数据加载的回调：onResult 收到结果，onFinished 在结果分发之后，
 * onFailure 收到出错信息，onCancelled 在加载被取消时
 */
public interface AdvertCallback {
	default void onStart() {
	}

	void onResult(Map map);

	void onFailure(String message);

	void onFinished();

	default void onCancelled() {
	}
}
