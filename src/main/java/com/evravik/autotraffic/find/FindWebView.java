/*
 * Web page for the discover tab, built on ShowWebView. Each resume installs a FindUrlClient and
 * checks network and WeChat login. When both hold, it loads the city's service list, showing a
 * cached copy at once and then requesting it through WebServiceLoader. showDiscovererServices
 * takes the discoverer entry's data_interface URL and fills in a timestamp, the encrypted user
 * profile and a signature. It stores the result in MyApp's cityName and loads it in the web view
 * only when the page differs from the one shown.
 */
package com.evravik.autotraffic.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindWebView extends ShowWebView {
	private final StorageSizer cache = new StorageSizer();
	/**
	 * Makes the first showDiscovererServices call load the page even if loadedPage already
	 * matches.
	 */
	private boolean isFirstLoadPending = true;
	String discoverUrl;
	/** The discoverer URL and WeChat openid of the page shown. */
	private String loadedPage;
	private String wxOpenId = null;
	String defaultHost = "http://192.168.";
	private LinearLayout noNetworkLayout;
	private TextView noLoginText;

	/**
	 * Fills url's placeholders: param1 with the current time in ms, and param2 with the profile
	 * text encrypted under the api_crypto_key resource and upper-cased. param3 gets ByteEncoder
	 * output over that cipher text, the same time and the api_apply_secret resource. For example
	 * "?t=param1&d=param2&s=param3" becomes "?t=<ms>&d=<cipher>&s=<signature>". wxOpenId is
	 * written as "null" when it is not set.
	 */
	String buildDiscoverUrl(String url) {
		String key = getResources().getString(R.string.api_crypto_key);
		String salt = getResources().getString(R.string.api_apply_secret);
		long thatTime = System.currentTimeMillis();

		String nickName = UserApp.getApp().getRealName();
		String head_img = UserApp.getApp().getPref("wx_photoUrl", "");
		String unionid = UserApp.getApp().getPref("wx_unionid", "");
		StringBuffer bf = new StringBuffer();
		bf.append("{'openid':'").append(wxOpenId).append("',")
				.append("'nickname':'").append(nickName).append("',")
				.append("'unionid':'").append(unionid).append("',")
				.append("'headimgurl':'").append(head_img).append("'}");
		String desStr = Encryptor.encrypt(bf.toString(), key).toUpperCase();

		String secretKey = ByteEncoder.encode((desStr + thatTime + salt).getBytes());

		// replaceAll reads its first argument as a regular expression; these placeholder names
		// contain no special characters.
		url = url.replaceAll("param1", String.valueOf(thatTime));
		url = url.replaceAll("param2", desStr);
		url = url.replaceAll("param3", secretKey);
		return url;
	}

	/**
	 * Same cache-then-request pattern as FindController.loadServiceList: a stored copy is shown at
	 * once with isReload false, and the request is sent in both cases.
	 */
	private void loadServiceList(Context context) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"itravel-appServiceList", UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.setShowProgress(false);
		request.addParam("area_id", UserApp.getApp().getCityId());
		String localData = ApiClient.buildCacheKey(request);
		String key = "itravel-appServiceList";
		String hash = cache.getHash(key, localData);
		request.addParam("hash", hash);
		List list = cache.query(key, localData);
		boolean isReload = true;
		if (list != null && list.size() > 0) {
			Map m = (Map) list.get(0);
			Map result = new HashMap();
			JsonObjectParser jsonParser = new JsonObjectParser();
			try {
				jsonParser.fillMap(new JSONObject(m.get("json_data")
						.toString()), result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List serviceList = (List) result.get("serviceList");
			showDiscovererServices(serviceList);
			isReload = false;
		}
		WebServiceLoader mLoader = new WebServiceLoader(this, context,
				isReload, hash);
		ApiClient.execute(request, mLoader);
	}

	/**
	 * cityName is cleared first, so a list with no discoverer entry ends in the empty-url branch;
	 * only the first discoverer entry is used.
	 */
	void showDiscovererServices(List serviceList) {
		MyApp.getInstance().cityName = "";
		for (Iterator it = serviceList.iterator(); it.hasNext();) {
			Map m = (Map) it.next();
			if ("discoverer".equals(m.get("service_code"))) {
				discoverUrl = (String) m.get("data_interface");
				MyApp.getInstance().cityName = buildDiscoverUrl(discoverUrl);
				break;
			}
		}
		// The built URL includes the current time, so it differs on every call. The page is loaded
		// again only when the discoverer URL or the WeChat user changed, or after it was hidden.
		url = MyApp.getInstance().cityName;
		// An empty result hides the web view and clears loadedPage, so the next non-empty result
		// is loaded whatever it is.
		if (url == null || url.length() == 0) {
			UserApp.showToast(FindWebView.this, "获取不到该城市的发现url");
			this.getMWebView().setVisibility(View.GONE);
			loadedPage = null;
			return;
		} else if (isFirstLoadPending || !(discoverUrl + wxOpenId).equals(loadedPage)) {
			loadedPage = discoverUrl + wxOpenId;
			// The flag only ever goes from true to false.
			if (isFirstLoadPending) {
				isFirstLoadPending = false;
			}
			this.getMWebView().setVisibility(View.VISIBLE);
			this.getMWebView().loadUrl(url);
			UserApp.logDebug("发现Url：" + url);
		}
	}

	/**
	 * Returns true only when online and a wx_openid preference exists. It also sets wxOpenId,
	 * which buildDiscoverUrl and the loadedPage check read. When true, the content layout is shown
	 * and the message text hidden; in every other case the reverse.
	 */
	private boolean updateLoginState() {
		boolean result = false;
		if (MyApp.getInstance().isOnline()) {
			wxOpenId = MyApp.getInstance().getPref("wx_openid", null);
			if (wxOpenId == null) {
				noLoginText.setVisibility(View.VISIBLE);
				noNetworkLayout.setVisibility(View.GONE);
			} else {
				noLoginText.setVisibility(View.GONE);
				noNetworkLayout.setVisibility(View.VISIBLE);
				result = true;
			}
		} else {
			noLoginText.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so ShowWebView's onCreate already sees false.
		isFirstLoad = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findwebview);
		setControls();
		// Looked up here because updateLoginState uses them on every resume, which always follows
		// onCreate.
		noNetworkLayout = (LinearLayout) findViewById(R.id.webview_content_layout);
		noLoginText = (TextView) findViewById(R.id.webview_no_networks);
	}

	@Override
	protected void onResume() {
		isNeedBack = false;
		super.onResume();
		getMWebView().setWebViewClient(new FindUrlClient(this));
		titleTextView.setText("发现");
		// Without login or network the toolbar button is hidden and no service list is requested,
		// so whatever page was loaded before stays.
		if (updateLoginState()) {
			findViewById(R.id.webview_toolbar_button).setVisibility(
					View.VISIBLE);
			loadServiceList(this);
		} else {
			findViewById(R.id.webview_toolbar_button).setVisibility(View.GONE);
		}
		// The listener is set even when the button is hidden.
		findViewById(R.id.webview_toolbar_button).setOnClickListener(
				new PopupOpenListener(this));

	}

}
