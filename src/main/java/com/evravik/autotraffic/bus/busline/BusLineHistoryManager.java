package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The looked-up bus lines (BusLineHistoryItem), newest first, shared by the line query screen,
 * the result screen and the settings screen's clearing. load() refills records from the table.
 * query() is the line service asked from a background task (BusLineQueryTask).
 */
public class BusLineHistoryManager {
	public static final int MAX_COUNT = 10;
	private static BusLineHistoryManager instance;

	public List records = new ArrayList();

	public static synchronized BusLineHistoryManager getInstance() {
		if (instance == null) {
			instance = new BusLineHistoryManager();
		}
		return instance;
	}

	public void load() {
		records.clear();
		Object data = UserApp.getApp().getBackendObject(HistoryRecord.buildQueryCmd(
				new BusLineHistoryItem().getTableName(), null, MAX_COUNT));
		if (data instanceof List) {
			for (Object row : ListUtils.asList(data)) {
				BusLineHistoryItem item = new BusLineHistoryItem();
				item.fromMap((Map) row);
				records.add(item);
			}
		}
	}

	/**
	 * Records the line as looked up now and reloads records.
	 */
	public void saveLine(BusLineInfo line) {
		BusLineHistoryItem item = new BusLineHistoryItem(line.cityName, line.getBusName(), line.direction);
		item.start = line.strPlatName;
		item.end = line.endPlatName;
		item.setQueryTime(DataUtils.toStringValue(new Date()));
		item.save();
		load();
	}

	/**
	 * Asks the server for one direction of a line and answers the reply text (RespCode, Body), or
	 * null when the server cannot be reached. Blocks: call it off the UI thread.
	 */
	public String query(String serviceName, String cityCode, String busName, String direction) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), serviceName,
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("city", cityCode);
		request.addParam("busName", busName);
		request.addParam("dir", direction);
		return TextDecoder.getText(ApiClient.buildRequestUrl(request));
	}
}
