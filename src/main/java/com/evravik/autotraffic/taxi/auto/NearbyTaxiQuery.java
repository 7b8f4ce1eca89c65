/*
 * Fetches empty taxis near the user and redraws them on the taxi map screen. bindActivity must run
 * first, because the response and drawing code read the bound activity's map view, overlay,
 * buttons and controller. fetchNearbyTaxis starts a NearbyTaxiFetchTask, which returns its result
 * to handleResponse. That result is parsed into JSON and sent through handleJson to drawTaxis.
 * startRefresh schedules a timer that posts message 50 to the controller's handler every 30
 * seconds, and stopRefresh cancels it. drawTaxis rebuilds the overlay from the user's position and
 * each usable taxi, then either keeps a previously locked taxi ("curTaxi" in the app cache) or
 * drops the lock.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询附近的士
 */
public class NearbyTaxiQuery {
	public TaxiRouteQuery taxiService = new TaxiRouteQuery();
	public TaxiAutoCallMapActivity mapActivity = null;
	/**
	 * Timer and task are both null while no periodic refresh is running; startRefresh creates them
	 * as a pair.
	 */
	TimerTask refreshTask;
	Timer refreshTimer = null;

	/**
	 * Cancelling stops all future ticks; nulling both fields lets a later startRefresh build a
	 * fresh timer, since a cancelled Timer cannot schedule again.
	 */
	protected void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask = null;
		}
	}

	public void bindActivity(TaxiAutoCallMapActivity val) {
		mapActivity = val;
		// Passes the activity and its controller, which the activity creates at field
		// initialisation, so both exist once the activity object does.
		taxiService.attach(mapActivity, mapActivity.controller);
	}

	public void handleResponse(Object obj) {
		// Checked before the Throwable branch, so a cancelled or interrupted query gets its own
		// toast instead of the failure message.
		if (MyApp.isCancelOrInterrupt(obj)) {
			MyApp.showToast(mapActivity, "查询被中止");
		} else if (obj instanceof Throwable) {
			Exception e = (Exception)obj;
			showMessage("获取周边空车失败-" + e.getMessage());
		} else {
			try {
				// The result is converted to text and parsed; text that is not a JSON object ends
				// in the parse-error message.
				handleJson(new JSONObject(DataUtils.toStringValue(obj)));
			} catch (JSONException e) {
				showMessage("数据解析出错！");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty here, so every message this class builds shows nothing unless a subclass overrides it.
	 */
	protected void showMessage(String info) {
	}

	protected void startRefresh(String centerX, String centerY) {
		// The null check makes repeated calls harmless; a delay of 0 fires the first tick at once,
		// then every 30000 ms.
		if (refreshTimer == null) {// 每30秒刷新一下附近的士
			refreshTask = new NearbyTaxiTimerTask(this);
			refreshTimer = new Timer();
			refreshTimer.schedule(refreshTask, 0, 30000);
		}
	}

	protected void queryNearby(String lat, String lng, String accessToken,
			String itemCode) {
		fetchNearbyTaxis(lat, lng, accessToken, itemCode);
	}

	protected void handleJson(JSONObject json) {
		MyApp.logDebug2("获取空车json" + json.toString());
		if (json != null) {
			drawTaxis(json);
		}
	}

	public void fetchNearbyTaxis(String lat, String lng, String accessToken,
			String itemCode) {
		NearbyTaxiFetchTask task = new NearbyTaxiFetchTask(this);
		// Five slots are allocated; the task reads indexes 0 to 3, and the fifth stays null.
		String[] params = new String[5];
		params[0] = lat;
		params[1] = lng;
		params[2] = accessToken;
		params[3] = itemCode;
		task.execute(params);
	}

	protected void drawTaxis(JSONObject jsonObject) {
		// Nothing is drawn in debug test mode, or when the map view or its overlay list is
		// missing.
		if (!MyApp.debugTestMode) {
			if (mapActivity.mapView != null
					&& mapActivity.mapView.getOverlays() != null) {
				try {
					OverlayItem item;// 声明一个覆盖物
					JSONObject result;
					// All overlays are wiped and the cached route overlay is re-added first, so
					// the route survives every taxi refresh.
					mapActivity.mapView.getOverlays().clear();// 清除地图上的覆盖物。
					mapActivity.taxiOverlay.removeAll();
					RouteOverlay routeOverlay = ((RouteOverlay)UserApp
							.getApp().getCacheObject("routeOverlay"));
					if (routeOverlay != null) {
						mapActivity.mapView.getOverlays().add(routeOverlay);// 重新添加路线覆盖物
					}
					BDLocation local = MyApp.getInstance()
							.getLastLocation();
					if (local != null) {
						// Degrees become microdegrees for GeoPoint, truncated toward zero:
						// 22.543096 gives 22543096.
						int lat = (int)(local.getLatitude() * 1E6);
						int lon = (int)(local.getLongitude() * 1E6);
						GeoPoint geoPoint = new GeoPoint(lat, lon);
						item = new OverlayItem(geoPoint, "myCurLocation", "");
						item.setMarker(mapActivity.getResources().getDrawable(
								R.drawable.positioning));
						mapActivity.taxiOverlay.addItem(item);
					}
					// A failure needs both a code other than "0000" and a non-empty message. A
					// numeric code shows the generic busy text, and any other code shows the
					// server's message. Every early exit re-adds the overlay only when it holds
					// items, possibly just the user's position, and then refreshes the map.
					if ((!(jsonObject.getString("RespCode").equals("0000"))
							&& (!(jsonObject.getString("RespMessage")
									.equals(""))))) {
						if (DataUtils.isNumeric(jsonObject
								.getString("RespCode"))) {
							showMessage("系统繁忙，请稍候再试");
						} else {
							showMessage(jsonObject
									.getString("RespMessage"));
						}
						if (mapActivity.taxiOverlay.size() > 0) {
							mapActivity.mapView.getOverlays().add(
									mapActivity.taxiOverlay);
						}
						mapActivity.mapView.refresh();
					} else if (jsonObject.isNull("Body")) {
						if (mapActivity.taxiOverlay.size() > 0) {
							mapActivity.mapView.getOverlays().add(
									mapActivity.taxiOverlay);
						}
						mapActivity.mapView.refresh();
					} else {
						result = jsonObject.getJSONObject("Body");
						// A missing or non-positive count draws only what is already in the
						// overlay.
						if ((result.isNull("count"))
								|| (result.getInt("count") <= 0)) {
							if (mapActivity.taxiOverlay.size() > 0) {
								mapActivity.mapView.getOverlays().add(
										mapActivity.taxiOverlay);
							}
							mapActivity.mapView.refresh();
						} else {
							// An empty error string marks success; otherwise the else branch draws
							// what exists and shows the error text.
							if (result.getString("error").equals("")) {
								String deviation = result.getString("deviation");// 图标偏移因子
								// deviation is "longitude,latitude". For "+0.0065,-0.0060",
								// divlongitude becomes 0.0065 and divlatitude -0.0060 once the
								// plus signs are stripped.
								String strs[] = deviation.split(",");
								double divlongitude = 0;
								double divlatitude = 0;
								if (strs[0].contains("+")) {
									divlongitude = Double.parseDouble(strs[0]
											.replace("+", ""));
								} else {
									divlongitude = Double
											.parseDouble(strs[0]);
								}

								if (strs[1].contains("+")) {
									divlatitude = Double.parseDouble(strs[1]
											.replace("+", ""));
								} else {
									divlatitude = Double
											.parseDouble(strs[1]);
								}

								JSONArray items = result
										.getJSONArray("item");
								if (items.length() > 0) {
									for (int i = 0; i < items.length(); i++) {
										JSONObject jsonTempItem = items
												.getJSONObject(i);
										// Entries without a target_id or phone are skipped, so
										// such taxis never reach the map.
										if ((jsonTempItem
												.isNull("target_id"))
												|| ("".equals(jsonTempItem
														.getString("target_id")))
												|| (jsonTempItem
														.isNull("phone"))
												|| ("".equals(jsonTempItem
														.getString("phone")))) {
											continue;

										}
										double lng = Double
												.parseDouble(jsonTempItem
														.getString("longitude"));
										double lat = Double
												.parseDouble(jsonTempItem
														.getString("latitude"));

										// The offsets shift each taxi before scaling: latitude
										// 22.5400 plus 0.0060 gives 22.5460, which becomes
										// 22546000.
										lat += divlatitude;// 纬度偏移
										lng += divlongitude;// 经度偏移
										int mylat = (int)(lat * 1E6);
										int mylon = (int)(lng * 1E6);
										GeoPoint pt = new GeoPoint(mylat,
												mylon);
										// 构造一个图形标注对象，包括图标位置、图标、标注描述等。
										item = new OverlayItem(
												pt,
												"emptyTaxi"
														+ "|"
														+ i,
												jsonTempItem
														.getString("target_id")
														+ "|"
														+ jsonTempItem
																.getString("distance")
														+ "|"
														+ jsonTempItem
																.getString("phone"));
										// The item is titled emptyTaxi|i with its JSON index, so
										// skipped entries leave gaps in the numbering. Its snippet
										// target_id|distance|phone is what the lock check splits
										// on "|".
										item.setMarker(mapActivity
												.getResources().getDrawable(
														R.drawable.taxi1));

										mapActivity.taxiOverlay
												.addItem(item);
										// Reset to -1 after each added item, so no taxi is
										// selected after a redraw.
										mapActivity.taxiOverlay.selectedIndex = -1;
									}

									if (mapActivity.taxiOverlay.size() > 0) {
										mapActivity.mapView.getOverlays()
												.add(mapActivity.taxiOverlay);
									}
									mapActivity.mapView.refresh();

									boolean isContain = false;
									// The cached curTaxi is matched by the first snippet field,
									// the target_id, against each item now in the overlay.
									OverlayItem curTaxi = (OverlayItem)UserApp
											.getApp()
											.getCacheObject("curTaxi");
									OverlayItem isNearBye = null;
									if (curTaxi != null) {
										for (int i = 0; i < mapActivity.taxiOverlay
												.size(); i++) {
											isNearBye = mapActivity.taxiOverlay
													.getItem(i);
											String[] strings = isNearBye
													.getSnippet().split(
															"\\|");

											// The user's position item has an empty snippet, which
											// splits to one empty string, so it reaches the
											// comparison. Zero length needs a snippet made only of
											// "|" characters. In that case the confirm button is
											// hidden, the tags are set to "2", the info panel is
											// hidden and a reconnect dialog opens.
											if (strings.length == 0) {
												mapActivity.confirmButton
														.setVisibility(View.GONE);
												mapActivity.confirmButton
														.setTag(null);
												mapActivity.callButton
														.setTag("2");
												mapActivity.toggleButton
														.setTag("2");
												mapActivity.controller
														.hideTaxiInfoPanel();
												mapActivity.controller.callHelper
														.showReconnectDialog((Context) mapActivity);

												return;
											}
											if ((curTaxi.getSnippet()
													.split("\\|")[0])
													.equals(strings[0])) {
												isContain = true;

												// The match is replaced by a lockTaxi item with the
												// same point and snippet and the taxi2 marker. That
												// item is stored back as curTaxi for the next
												// refresh.
												OverlayItem isNearBye1 = new OverlayItem(
														isNearBye
																.getPoint(),
														"lockTaxi",
														isNearBye
																.getSnippet());
												isNearBye1
														.setMarker(mapActivity
																.getResources()
																.getDrawable(
																		R.drawable.taxi2));
												UserApp.getApp()
														.putCache("curTaxi",
																isNearBye1);
												isNearBye = isNearBye1;
												break;
											}
										}

									}
									if (curTaxi != null) {
										if (isContain == true) {
											MyApp.logDebug2("锁定的士"
													+ isNearBye
															.getSnippet()
															.split("\\|")[0]);
											// Removes the titles emptyTaxi|0 up to the JSON item
											// count, which covers the gaps left by skipped
											// entries. Afterwards the overlay holds the user's
											// position and the locked taxi.
											for (int i = 0; i < items
													.length(); i++) {
												mapActivity.taxiOverlay
														.removeItemByTitle("emptyTaxi"
																+ "|" + i);
											}
											mapActivity.taxiOverlay
													.addItem(isNearBye);

											// Tags are set to "1" on a kept lock and to "2" in the
											// zero-length branch above.
											mapActivity.callButton
													.setTag("1");
											mapActivity.toggleButton
													.setTag("1");
											mapActivity.mapView
													.getOverlays().clear();
											if (mapActivity.taxiOverlay
													.size() > 0) {
												mapActivity.mapView
														.getOverlays()
														.add(mapActivity.taxiOverlay);
											}
											mapActivity.controller
													.showTaxiOverlay(
															mapActivity,
															isNearBye);
											mapActivity.mapView
													.refresh();
										} else {// 锁定对象在结果周边都没有，提示锁定对象丢失
											// The locked taxi is missing from this result, so the
											// lock is cleared, its panel and the confirm button
											// are hidden, and message 50 is posted, the same
											// message the refresh timer sends.
											UserApp.showToast(
													mapActivity,
													"锁定目标的士失败");
											UserApp.getApp()
													.removeCache(
															"curTaxi");
											mapActivity
													.findViewById(
															R.id.curTaxi_layout)
													.setVisibility(
															View.GONE);
											mapActivity.confirmButton
													.setVisibility(View.GONE);
											Message message = new Message();
											message.what = 50;
											mapActivity.controller.handler
													.sendMessage(message);
										}
									}

								} else {
									// Count was positive but the item array is empty, so only the
									// existing overlay is drawn.
									if (mapActivity.taxiOverlay.size() > 0) {
										mapActivity.mapView.getOverlays()
												.add(mapActivity.taxiOverlay);
									}
									mapActivity.mapView.refresh();

								}
							} else {// 出错提示
								if (mapActivity.taxiOverlay.size() > 0) {
									mapActivity.mapView.getOverlays().add(
											mapActivity.taxiOverlay);
								}
								mapActivity.mapView.refresh();
								showMessage(result.getString("error"));
							}
						}
					}
				} catch (JSONException e) {
					// The overlays were wiped at the start, so a JSON error midway leaves the map
					// without taxis until a later response draws successfully.
					showMessage("数据解析出错！");
					e.printStackTrace();
				}
			}
		}
	}
}
