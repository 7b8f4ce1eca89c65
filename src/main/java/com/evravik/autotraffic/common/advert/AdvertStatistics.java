/*
 * Keeps a running play log for adverts as a JSON string in the Advert_Play_Statistics pref. Each
 * recordPlay call adds one entry holding the advert's id and device_id, position "1" and the
 * current time in milliseconds.
 */
package com.evravik.autotraffic.common.advert;

import android.content.Context;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertStatistics {

	public static void recordPlay(Context context, Map advert) {
		String playLogCache = UserApp.getApp().getPref("Advert_Play_Statistics", null);
		String playLogJsonStr = null;

		try {
			// An existing log is parsed and its log array extended. The clientid and remark
			// written the first time are kept unchanged.
			if (playLogCache != null && playLogCache.length() != 0) {
				JSONObject playLogJson = new JSONObject(playLogCache);
				JSONArray advertPlayLogArray = playLogJson.getJSONArray("log");
				JSONObject advertPlayLog = new JSONObject();

				advertPlayLog.put("id", (String) advert.get("id"));
				// position默认为1
				advertPlayLog.put("position", "1");
				advertPlayLog.put("operate_time", System.currentTimeMillis());
				advertPlayLog.put("device_id", (String) advert.get("device_id"));

				advertPlayLogArray.put(advertPlayLog);
				playLogJson.put("log", advertPlayLogArray);

				playLogJsonStr = playLogJson.toString();
			} else {
				// On the first record, a wrapper is built holding the device clientid, remark
				// "Android" and a log array with one entry. Later calls grow that array to two
				// entries, then three, and so on.
				List playLogArray = new ArrayList();
				JSONObject playLog = new JSONObject();

				playLog.put("id", (String) advert.get("id"));
				// position默认为1
				playLog.put("position", "1");
				playLog.put("operate_time", System.currentTimeMillis());
				playLog.put("device_id", (String) advert.get("device_id"));

				playLogArray.add(playLog);

				JSONObject advertPlayLog = new JSONObject();

				advertPlayLog.put("clientid", CommonUtils.getDeviceId(context));
				advertPlayLog.put("remark", "Android");
				advertPlayLog.put("log", new JSONArray(playLogArray));

				playLogJsonStr = advertPlayLog.toString();
			}

			UserApp.getApp().putPref("Advert_Play_Statistics", playLogJsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
