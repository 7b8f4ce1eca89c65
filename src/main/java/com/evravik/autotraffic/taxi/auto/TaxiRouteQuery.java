/*
 * Asks the app's service for taxis around a point. It appends the query fields and a timestamp to
 * the service URL and signs the query string with DES under the app's secret key as "mac". It then
 * fetches the text and parses it as JSON. A set cancelled flag or an unparsable reply becomes a
 * UI-thread toast and a thrown exception. attach must supply the activity before showMessage runs.
 */
package com.evravik.autotraffic.taxi.auto;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.DesCipher;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiRouteQuery {
	private static TaxiRouteQuery instance = null;
	protected TaxiAutoCallMapActivity activity;
	protected TaxiAutoCallController controller;
	private boolean cancelled = false;
	private String lastUrl = null;

	/**
	 * Returns null instead of throwing when s is not a JSON object, so callers must check the
	 * result.
	 */
	public static JSONObject parseJson(String s) {
		JSONObject json;
		try {
			json = new JSONObject(s);
		} catch (JSONException e) {
			json = null;
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject queryRoundTaxi(String lng, String lat, String radius,
			String page) {
		MyApp app = MyApp.getInstance();
		String url = app.buildServiceUrl();
		url += "&mti=TAXI-queryRoundTaxi";
		url += "&long=" + lng;
		url += "&lat=" + lat;
		url += "&scope=" + radius;
		url += "&city=" + CommonUtils.urlEncode(app.getCityName(), "utf-8");
		url += "&count=" + page;
		// The millisecond timestamp changes the URL, and so its signature, from call to call.
		url += "&t=" + System.currentTimeMillis();
		// the query string is signed and the signature is sent as "mac"
		String queryString = url.substring(url.indexOf('?') + 1);
		String mac = ByteEncoder.encode(DesCipher
				.encrypt(queryString.getBytes(), MyApp.getInstance().secretKey));
		url += "&mac=" + mac;
		MyApp.logDebug2("请求url--->" + url);

		lastUrl = url;
		// The cancel check runs only after the blocking fetch returns.
		JSONObject json = parseJson(TextDecoder.getText(lastUrl));
		if (cancelled) {
			showMessage("操作中止");
			throw new CtRuntimeCancelException("操作中止");
		}
		if (json == null) {
			showMessage("未查询到任何信息");
			throw new CtRuntimeException("未查询到任何信息");
		}

		return json;
	}

	/** Called from the request's background thread: the toast is shown on the UI thread. */
	public void showMessage(String msg) {
		activity.runOnUiThread(() -> MyApp.showToast(activity, msg));
	}

	public void attach(TaxiAutoCallMapActivity activity, TaxiAutoCallController controller) {
		this.activity = activity;
		this.controller = controller;
	}

}
