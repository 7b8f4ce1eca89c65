/*
 * Drives a taxi-calling map screen. It wires the activity's buttons and address inputs, centers
 * the map from saved city info and tracks the device location. It also searches a driving route
 * and fetches and shows fares. attachActivity must run first, since the other methods read the
 * activity field it sets. Location comes from MyApp's last fix through refreshLocation; with no
 * fix, a two-second Timer runs RefreshTimerTask until TaxiAutoCallHandler sees a fix, stops the
 * timer and calls refreshLocation again. The shared firstLocate flag lets initMap or
 * refreshLocation, whichever gets there first, start NearbyTaxiQuery's refresh, and only once.
 */
package com.evravik.autotraffic.taxi.auto;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.common.dialog.ProgressDialogHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaxiAutoCallController
{
	/**
	 * Sets every string field to "" rather than null and binds the handler to this instance so its
	 * messages reach this controller; firstLocate starts true so the first locate triggers the
	 * nearby-taxi refresh.
	 */
	public TaxiAutoCallController()
	{
		startText = "";
		selectedPoiName = "";
		startPoiName = "";
		endPoiName = "";
		orderNo = "";
		orderStatus = "";
		routeTag = "";
		priceTag = "";
		feedbackTag = "";
		pendingPois = new ArrayList();
		queryTag = "TAXI-queryTaxiCompany";
		lastOrderType = -1;
		priceList = new ArrayList();
		zoomOnLocate = false;
		firstLocate = true;
		locationTimer = null;
		handler = new TaxiAutoCallHandler(this);
		priceType = 0;
		backPressed = false;
	}

	/**
	 * Treats the value as thousandths and keeps one truncated decimal. Values under four digits
	 * take the "0." branch: 950 gives 950 / 100 = 9, so "0.9", and 50 gives "0.0". Longer values
	 * split at the thousand: 12345 gives 12 and 345 / 100 = 3, so "12.3".
	 */
	public static String formatKilometers(int kilometers)
	{
		String result;
		if(String.valueOf(kilometers).length() < 4)
		{
			String km = "0";
			km += ".";
			km += String.valueOf(kilometers / 100);
			result = km;
		} else
		{
			String km = String.valueOf(kilometers / 1000);
			km += ".";
			km += String.valueOf(kilometers % 1000 / 100);
			result = km;
		}
		return result;
	}

	/**
	 * Wires each control of the activity to its listener and restores the start and end addresses
	 * from preferences, with each input's tag holding the matching coordinate string. Text is
	 * restored before the TextWatchers are added, so restoring does not fire them.
	 */
	private void bindViews()
	{
		setupCancelButton();
		activity.backButton.setOnClickListener(new BackOrFinishClickListener(this));
		activity.zoomOutButton.setOnClickListener(new ZoomInClickListener(this));
		activity.refreshButton.setOnClickListener(new ZoomOutListener(this));
		activity.zoomInButton.setOnClickListener(new QueryClickListener(this));
		activity.toggleButton.setVisibility(View.VISIBLE);
		activity.toggleButton.setOnClickListener(new ToggleTaxiPanelListener(this));
		activity.startClearButton.setOnClickListener(new ClearStartListener(this));
		activity.endClearButton.setOnClickListener(new ClearEndListener(this));
		activity.startPickerButton.setOnClickListener(new StartPickerClickListener(this));
		activity.endPickerButton.setOnClickListener(new EndPickerClickListener(this));
		// When no start place is saved yet but a fix exists, the current position is stored as the
		// start under a fixed label, with a coordinate string of longitude then latitude, for
		// example "116.4,39.9".
		if(UserApp.getApp().getPref("taxiStartPlace", null) == null && MyApp.getInstance().getLastLocation() != null)
		{
			BDLocation loc = MyApp.getInstance().getLastLocation();
			currentLongitude = String.valueOf(loc.getLongitude());
			currentLatitude = String.valueOf(loc.getLatitude());
			String startCoord = (new StringBuilder(String.valueOf(currentLongitude))).append(",").append(currentLatitude).toString();
			UserApp.getApp().putPref("taxiStartPlace", "\u6211\u7684\u4F4D\u7F6E");
			UserApp.getApp().putPref("taxiStartCoord", startCoord);
		}
		activity.startAddressInput.setText(UserApp.getApp().getPref("taxiStartPlace", null));
		activity.startAddressInput.setTag(UserApp.getApp().getPref("taxiStartCoord", null));
		// the clear button follows whether the restored text is empty
		if(activity.startAddressInput.getText().toString().length() > 0)
			activity.startClearButton.setVisibility(View.VISIBLE);
		else
			activity.startClearButton.setVisibility(View.GONE);
		activity.startAddressInput.addTextChangedListener(new StartTextWatcher(this));
		// The end address and its coordinate tag come only from preferences, with no location
		// fallback.
		activity.endAddressInput.setText(UserApp.getApp().getPref("taxiEndPlace", null));
		activity.endAddressInput.setTag(UserApp.getApp().getPref("taxiEndCoord", null));
		if(activity.endAddressInput.getText().toString().length() > 0)
			activity.endClearButton.setVisibility(View.VISIBLE);
		else
			activity.endClearButton.setVisibility(View.GONE);
		activity.endAddressInput.addTextChangedListener(new EndTextWatcher(this));
		activity.endAddressInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		activity.cancelCallButton.setOnClickListener(new SearchClickListener(this));
		activity.confirmButton.setOnClickListener(new ResetClickListener(this));
		activity.chooseLayout.setOnClickListener(new TogglePanelClickListener(this));
		activity.callTaxiButton.setOnClickListener(new CollapsePanelClickListener(this));
		activity.infoPanel.setOnClickListener(new ExpandPanelClickListener(this));
		activity.closeButton.setOnClickListener(new ShowDetailClickListener(this));
		activity.myLocationButton.setOnClickListener(new DayNightToggleClickListener(this));
	}

	/**
	 * Folds the fare entries into one TaxiOrder. Each entry's price_type of 1, 2 or 3 picks a
	 * separate set of setters, so the same seven keys fill a different group of fields per type. A
	 * later entry of the same type overwrites an earlier one, other types are skipped, and a null
	 * or empty list returns an empty order. A missing or non-numeric price_type makes
	 * Integer.parseInt throw.
	 */
	public TaxiOrder parsePriceInfo(List priceList, String orderId)
	{
		TaxiOrder priceInfo = new TaxiOrder();
		if(priceList != null && priceList.size() > 0)
		{
			int size = priceList.size();
			for(int i = 0; i < size; i++)
			{
				Map map = (Map)priceList.get(i);
				// price_type selects which of the three tariffs the entry fills
				if(Integer.parseInt((String)map.get("price_type")) == 1)
				{
					priceInfo.setSessionId((String)map.get("price"));
					priceInfo.setDriverName((String)map.get("start_price"));
					priceInfo.setStatus((String)map.get("km_price"));
					priceInfo.setEta((String)map.get("long_start_mileage"));
					priceInfo.setRemark((String)map.get("long_km_price"));
					priceInfo.setCarColor((String)map.get("start_mileage"));
					priceInfo.setCity((String)map.get("surcharge"));
					// The orderId argument is stored whichever type matches, and showPriceInfo
					// later shows it in etaText.
					priceInfo.setOrderId(orderId);
				} else
				if(Integer.parseInt((String)map.get("price_type")) == 2)
				{
					priceInfo.setAvatar((String)map.get("price"));
					priceInfo.setDriverPhone((String)map.get("start_price"));
					priceInfo.setFee((String)map.get("km_price"));
					priceInfo.setStartPoint((String)map.get("long_start_mileage"));
					priceInfo.setPayType((String)map.get("long_km_price"));
					priceInfo.setOrderId(orderId);
					priceInfo.setCarModel((String)map.get("start_mileage"));
					priceInfo.setToken((String)map.get("surcharge"));
				} else
				if(Integer.parseInt((String)map.get("price_type")) == 3)
				{
					priceInfo.setUrl((String)map.get("price"));
					priceInfo.setCarNo((String)map.get("start_price"));
					priceInfo.setDistance((String)map.get("km_price"));
					priceInfo.setEndPoint((String)map.get("long_start_mileage"));
					priceInfo.setPhone((String)map.get("long_km_price"));
					priceInfo.setOrderId(orderId);
					priceInfo.setStartTime((String)map.get("start_mileage"));
					priceInfo.setName((String)map.get("surcharge"));
				}
			}

		}
		return priceInfo;
	}

	/**
	 * Centers the map on the saved city, then decides where the first nearby-taxi refresh starts.
	 */
	public void initMap()
	{
		activity.mapView = (MapView)activity.findViewById(R.id.mapView);
		activity.mapView.setBuiltInZoomControls(false);
		activity.taxiOverlay = new TaxiOverlay(activity.getResources().getDrawable(R.drawable.taxi1), activity, activity.mapView);
		activity.callback = new RouteSearcher(activity);
		String geo = UserApp.getApp().getCityGeoInfo();
		// The first two parts of the geo string must both be non-empty to center the map; if
		// either is empty, no centering happens and only refreshLocation runs, and only when GPS
		// is on.
		String strArray[] = geo.split(",");
		String x = strArray[0];
		String y = strArray[1];
		String cityName = UserApp.getApp().getCityName();
		if(!x.equals("") && !y.equals(""))
		{
			String zoom = strArray[2];
			double d_y = Double.parseDouble(y);
			double d_x = Double.parseDouble(x);
			// the geo info is "longitudeE6,latitudeE6,zoom" (UserApp.saveCityInfo); GeoPoint takes
			// latitude first
			activity.mapView.getController().setCenter(new GeoPoint((int)d_y, (int)d_x));
			activity.mapView.getController().setZoom(Integer.valueOf(zoom).intValue());
			if(IntentUtils.isGpsEnabled(activity))
			{
				BDLocation locInfo = MyApp.getInstance().getLastLocation();
				try
				{
					// A fix in the saved city, or a missing fix, fix city or saved city name,
					// hands over to refreshLocation(true) to center on the user. A fix in another
					// city instead starts the refresh from the city center, while the current
					// coordinates still record the fix.
					if(locInfo == null || cityName == null || locInfo.getCity() == null || locInfo.getCity().indexOf(cityName) >= 0)
					{
						refreshLocation(true);
						return;
					}
					// The map center is converted from microdegrees back to degrees, e.g. 39915000
					// / 1e6 = 39.915.
					String longitude = String.valueOf((double)activity.mapView.getMapCenter().getLongitudeE6() / 1000000D);
					String latitude = String.valueOf((double)activity.mapView.getMapCenter().getLatitudeE6() / 1000000D);
					if(firstLocate)
					{
						firstLocate = false;
						taxiQueryHelper.startRefresh(longitude, latitude);
					}
					currentLongitude = String.valueOf(locInfo.getLongitude());
					currentLatitude = String.valueOf(locInfo.getLatitude());
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		} else
		if(IntentUtils.isGpsEnabled(activity))
			refreshLocation(true);
	}

	/**
	 * Starts an asynchronous driving-route search between two points, both inside the current
	 * city, naming each plan node after the text in its address input. The points are kept in
	 * fields and in the app cache under STARTGEO and ENDGEO, and the result arrives through
	 * RouteSearchListener.
	 */
	public void searchRoute(GeoPoint pt1, GeoPoint pt2)
	{
		ProgressDialogHelper.showWithTitle(activity, "\u6B63\u5728\u83B7\u53D6\u7EBF\u8DEF");
		startGeoPoint = pt1;
		endGeoPoint = pt2;
		UserApp.getApp().putCache("STARTGEO", startGeoPoint);
		UserApp.getApp().putCache("ENDGEO", endGeoPoint);
		String startText = activity.startAddressInput.getText().toString();
		String endText = activity.endAddressInput.getText().toString();
		MKPlanNode start = new MKPlanNode();
		start.pt = pt1;
		start.name = startText;
		MKPlanNode end = new MKPlanNode();
		end.pt = pt2;
		end.name = endText;
		// The search engine is re-initialized with a new listener on every call, so each search
		// reports to a listener that holds this controller.
		searchEngine.init(MyApp.getInstance().mapManager, new RouteSearchListener(this));
		searchEngine.drivingSearch(UserApp.getApp().getCityName(), start, UserApp.getApp().getCityName(), end);
	}

	/**
	 * Must be called before anything else, because bindViews and initMap dereference activity.
	 * initMap can call taxiQueryHelper.startRefresh, so the helper is bound to the activity before
	 * it.
	 */
	public void attachActivity(TaxiAutoCallMapActivity activity)
	{
		this.activity = activity;
		bindViews();
		taxiQueryHelper.bindActivity(this.activity);
		cityName = UserApp.getApp().getCityCode();
		userId = UserApp.getApp().getMobile();
		searchEngine = new MKSearch();
		initMap();
	}

	/**
	 * Shows the tapped taxi's car number and distance, parsed from a snippet of the form
	 * "carNo|distance", and pans to it; the pipe is escaped because split takes a regex. A snippet
	 * without a pipe or with a non-numeric distance throws. A distance under 300 opens a
	 * two-button question unless loadingDialog is already showing, so repeated taps do not stack
	 * dialogs.
	 */
	public void showTaxiOverlay(TaxiAutoCallMapActivity self, OverlayItem overlayItem)
	{
		String message[] = overlayItem.getSnippet().split("\\|");
		String carNo = message[0];
		String distance = message[1];
		self.confirmButton.setVisibility(View.VISIBLE);
		self.findViewById(R.id.curTaxi_layout).setVisibility(View.VISIBLE);
		TextView tvCarNo = (TextView)self.findViewById(R.id.curTaxi_id);
		tvCarNo.setText((new StringBuilder(String.valueOf(UserApp.getApp().getShortName()))).append(carNo).toString());
		TextView tvDistance = (TextView)self.findViewById(R.id.curTaxi_dis);
		tvDistance.setText((new StringBuilder("\u8DDD\u79BB\uFF1A")).append(distance).append("M").toString());
		self.mapView.getController().animateTo(overlayItem.getPoint());
		if(Double.parseDouble(distance) < 300D && (self.loadingDialog == null || !self.loadingDialog.isShowing()))
		{
			AlertDialog.Builder builder = UserApp.createDialogBuilder(self);
			builder.setTitle("\u6E29\u99A8\u63D0\u793A");
			builder.setMessage("\u4F60\u662F\u5426\u5DF2\u7ECF\u4E0A\u8F66?");
			builder.setPositiveButton("\u8FD8\u672A\u4E0A\u8F66", new ClearTaxiOrderListener(this, self));
			builder.setNegativeButton("\u5DF2\u7ECF\u4E0A\u8F66", new OrderSuccessDialogListener(this, self));
			self.loadingDialog = builder.create();
			self.loadingDialog.show();
		}
	}

	/**
	 * Builds a single-choice feedback dialog whose hidden EditText starts with the first item, so
	 * items must hold at least one entry. ChoiceDialogListener receives both the items and the
	 * EditText, and FeedbackSubmitListener receives the same EditText.
	 */
	public void showFeedbackDialog(TaxiAutoCallMapActivity activity, String title, String items[])
	{
		AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
		builder.setTitle(title);
		final EditText reason = new EditText(activity);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the dialog width.
		reason.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		reason.setHint("\u8BF7\u8F93\u5165\u4F60\u8981\u53CD\u9988\u7684\u95EE\u9898");
		reason.setVisibility(View.GONE);
		reason.setText(items[0]);
		builder.setView(reason);
		builder.setSingleChoiceItems(items, 0, new ChoiceDialogListener(this, items, reason));
		builder.setPositiveButton("\u53D6\u6D88", new DismissDialogListener(this));
		builder.setNegativeButton("\u63D0\u4EA4", new FeedbackSubmitListener(this, reason, activity));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Fills the fare panel from one of the order's three tariffs, chosen by priceType: 0 shows the
	 * price_type 1 fields, 1 the price_type 2 fields and 2 the price_type 3 fields. The bottom
	 * panel hides and the title bar shows on each call. callTaxiButton is made visible only on the
	 * first call, since its tag is set then.
	 */
	public void showPriceInfo(TaxiOrder o)
	{
		activity.bottomPanel.setVisibility(View.GONE);
		activity.titleBar.setVisibility(View.VISIBLE);
		if(activity.callTaxiButton.getTag() == null)
		{
			activity.callTaxiButton.setVisibility(View.VISIBLE);
			activity.callTaxiButton.setTag("hide");
		}
		switch(priceType)
		{
		case 0:
			// With no price_type 1 data, priceType is left at 2 and the method recurses to show
			// the type 3 fields; case 2 has no such check, so the recursion stops there.
			if(o.getDriverName() == null)
			{
				priceType = 2;
				showPriceInfo(o);
				break;
			}
			activity.estimateText.setText((new StringBuilder(String.valueOf(o.getDriverName()))).append("\u5143").toString());
			activity.distanceText.setText((new StringBuilder(String.valueOf(o.getCarColor()))).append("\u516C\u91CC").toString());
			activity.durationText.setText((new StringBuilder(String.valueOf(o.getStatus()))).append("\u5143").toString());
			activity.priceText.setText((new StringBuilder(String.valueOf(o.getEta()))).append("\u516C\u91CC").toString());
			activity.surchargeText.setText((new StringBuilder(String.valueOf(o.getRemark()))).append("\u5143").toString());
			activity.discountText.setText((new StringBuilder(String.valueOf(o.getCity()))).append("\u5143").toString());
			{
				// The total is rounded to one decimal by DecimalFormat(".#"), e.g. 23.46 becomes
				// "23.5" and parses back as 23.5; a non-numeric total makes Double.valueOf throw.
				double results = Double.valueOf(o.getSessionId()).doubleValue();
				DecimalFormat df = new DecimalFormat(".#");
				double smallPrice = Double.parseDouble(df.format(results));
				activity.waitCountText.setText(activity.startAddressInput.getText().toString());
				activity.waitTimeText.setText(activity.endAddressInput.getText().toString());
				// etaText shows the value stored through setOrderId, which parsePriceInfo copies
				// from its second argument.
				activity.etaText.setText(Html.fromHtml((new StringBuilder("\u7EA6\uFF1A<font color='#009931'>")).append(o.getOrderId()).append("</font>\u516C\u91CC").toString()));
				activity.feeText.setText(Html.fromHtml((new StringBuilder("\u5171\u8BA1<font color='#009931'>")).append(smallPrice).append("</font>\u5143").toString()));
			}
			break;
		case 1:
			// Same fallback as case 0, keyed on the price_type 2 data.
			if(o.getDriverPhone() == null)
			{
				priceType = 2;
				showPriceInfo(o);
				break;
			}
			activity.estimateText.setText((new StringBuilder(String.valueOf(o.getDriverPhone()))).append("\u5143").toString());
			activity.distanceText.setText((new StringBuilder(String.valueOf(o.getCarModel()))).append("\u516C\u91CC ").toString());
			activity.durationText.setText((new StringBuilder(String.valueOf(o.getFee()))).append("\u5143").toString());
			activity.priceText.setText((new StringBuilder(String.valueOf(o.getStartPoint()))).append("\u516C\u91CC").toString());
			activity.surchargeText.setText((new StringBuilder(String.valueOf(o.getPayType()))).append("\u5143").toString());
			activity.discountText.setText((new StringBuilder(String.valueOf(o.getToken()))).append("\u5143").toString());
			{
				double results = Double.valueOf(o.getAvatar()).doubleValue();
				DecimalFormat df = new DecimalFormat(".#");
				double smallPrice = Double.parseDouble(df.format(results));
				activity.waitCountText.setText(activity.startAddressInput.getText().toString());
				activity.waitTimeText.setText(activity.endAddressInput.getText().toString());
				activity.feeText.setText(Html.fromHtml((new StringBuilder("\u5171\u8BA1<font color='#009931'>")).append(smallPrice).append("</font>\u5143").toString()));
				activity.etaText.setText(Html.fromHtml((new StringBuilder("\u7EA6\uFF1A<font color='#009931'>")).append(o.getOrderId()).append("</font>\u516C\u91CC").toString()));
			}
			break;
		case 2:
			activity.estimateText.setText((new StringBuilder(String.valueOf(o.getCarNo()))).append("\u5143").toString());
			activity.distanceText.setText((new StringBuilder(String.valueOf(o.getStartTime()))).append("\u516C\u91CC").toString());
			activity.durationText.setText((new StringBuilder(String.valueOf(o.getDistance()))).append("\u5143").toString());
			activity.priceText.setText((new StringBuilder(String.valueOf(o.getEndPoint()))).append("\u516C\u91CC").toString());
			activity.surchargeText.setText((new StringBuilder(String.valueOf(o.getPhone()))).append("\u5143").toString());
			activity.discountText.setText((new StringBuilder(String.valueOf(o.getName()))).append("\u5143").toString());
			{
				double results = Double.valueOf(o.getUrl()).doubleValue();
				DecimalFormat df = new DecimalFormat(".#");
				double smallPrice = Double.parseDouble(df.format(results));
				activity.waitCountText.setText(activity.startAddressInput.getText().toString());
				activity.waitTimeText.setText(activity.endAddressInput.getText().toString());
				activity.etaText.setText(Html.fromHtml((new StringBuilder("\u7EA6\uFF1A<font color='#009931'>")).append(o.getOrderId()).append("</font>\u516C\u91CC").toString()));
				activity.feeText.setText(Html.fromHtml((new StringBuilder("\u5171\u8BA1<font color='#009931'>")).append(smallPrice).append("</font>\u5143").toString()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the TaxiCalculateService API for fares in the current area for the given distance;
	 * RouteQueryCallback receives the response along with the same distance and a progress
	 * message.
	 */
	public void queryTaxiPrice(String distance)
	{
		ApiRequest apiCall = new ApiRequest(UserApp.getApp().getServerUrl(), "TaxiCalculateService", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		apiCall.addParam("area_id", UserApp.getApp().getCityId());
		apiCall.addParam("distance", distance);
		ApiClient.execute(apiCall, new RouteQueryCallback(this, activity, "\u6B63\u5728\u67E5\u627E\u51FA\u79DF\u8F66\u4EF7\u683C\u4FE1\u606F...", distance));
	}

	/**
	 * Same dialog as showFeedbackDialog but built on the attached activity, with
	 * ReasonChoiceDialogListener and SubmitFeedbackListener; items must again be non-empty because
	 * items[0] seeds the text.
	 */
	public void showSingleChoiceFeedback(String title, String items[])
	{
		AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
		builder.setTitle(title);
		final EditText reason = new EditText(activity);
		reason.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		reason.setHint("\u8BF7\u8F93\u5165\u4F60\u8981\u53CD\u9988\u7684\u95EE\u9898");
		reason.setVisibility(View.GONE);
		reason.setText(items[0]);
		builder.setView(reason);
		builder.setSingleChoiceItems(items, 0, new ReasonChoiceDialogListener(this, items, reason));
		builder.setPositiveButton("\u53D6\u6D88", new DismissListener(this));
		builder.setNegativeButton("\u63D0\u4EA4", new SubmitFeedbackListener(this, reason));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Places the current-location marker and shows the address in the title. forceCenter is kept
	 * in zoomOnLocate so that a retry from the handler still honours it. zoomInButton stays
	 * unclickable until a fix has been handled here.
	 */
	public void refreshLocation(boolean forceCenter)
	{
		zoomOnLocate = forceCenter;
		activity.titleText.setText("\u5B9A\u4F4D\u4E2D...");
		activity.zoomInButton.setClickable(false);
		BDLocation locationInfo;
		if(MyApp.getInstance().getLastLocation() != null)
		{
			locationInfo = MyApp.getInstance().getLastLocation();
			double longitude = locationInfo.getLongitude();
			double latitude = locationInfo.getLatitude();
			// Degrees become microdegrees for GeoPoint, latitude first: 31.2304 gives 31230400.
			GeoPoint currentPt = new GeoPoint((int)(latitude * 1000000D), (int)(longitude * 1000000D));
			currentLongitude = String.valueOf(longitude);
			currentLatitude = String.valueOf(latitude);
			// The item titled myCurLocation is reused when present, so repeated locates move one
			// marker instead of adding more.
			OverlayItem overlayItem = activity.taxiOverlay.findItemByTitle("myCurLocation");
			if(overlayItem == null)
			{
				overlayItem = new OverlayItem(currentPt, "myCurLocation", "");
				overlayItem.setMarker(activity.getResources().getDrawable(R.drawable.positioning));
				activity.taxiOverlay.addItem(overlayItem);
			} else
			{
				overlayItem.setGeoPoint(currentPt);
				overlayItem.setSnippet("");
				overlayItem.setMarker(activity.getResources().getDrawable(R.drawable.positioning));
				activity.taxiOverlay.updateItem(overlayItem);
			}
			// Removing before adding keeps the overlay in the map's list exactly once and puts it
			// last.
			activity.mapView.getOverlays().remove(activity.taxiOverlay);
			activity.mapView.getOverlays().add(activity.taxiOverlay);
			MyApp.logDebug2((new StringBuilder("\u603B\u5171\u6709\u56FE\u5C42")).append(activity.mapView.getOverlays().size()).append(",mLocationOverlay\u56FE\u5C42\u6570").append(activity.taxiOverlay.size()).toString());
			activity.mapView.refresh();
			if(zoomOnLocate)
			{
				// A forced center zooms to 15; the first locate jumps there with setCenter and
				// later ones animate.
				activity.mapView.getController().setZoom(15F);
				if(firstLocate)
					activity.mapView.getController().setCenter(currentPt);
				else
					activity.mapView.getController().animateTo(currentPt);
				zoomOnLocate = false;
			}
			activity.titleText.setText("\u83B7\u53D6\u4F4D\u7F6E\u4E2D...");
			if(MyApp.getInstance().getAddress() != null)
			{
				String address = MyApp.getInstance().getAddress();
				// the title keeps only the part of the address after the city name, or the whole
				// address when the city name is not found in it
				String city = locationInfo.getCity();
				int pos = city == null ? -1 : address.indexOf(city);
				String shortAddress = pos >= 0 ? address.substring(pos + city.length()) : address;
				activity.titleText.setText(shortAddress);
			}
			activity.zoomInButton.setClickable(true);
			// The refresh starts from the fix only if initMap has not already cleared this flag by
			// starting it from the city center.
			if(firstLocate)
			{
				firstLocate = false;
				taxiQueryHelper.startRefresh(currentLongitude, currentLatitude);
			}
		} else
		{
			// no fix yet: poll again every two seconds
			locationTimerTask = new RefreshTimerTask(this);
			locationTimer = new Timer();
			// Zero delay makes the first check immediate; stopLocationTimer cancels whichever
			// timer this field holds.
			locationTimer.schedule(locationTimerTask, 0L, 2000L);
		}
	}

	/**
	 * Every back event is consumed; other keys return false
	 */
	protected boolean handleBackKey(KeyEvent event)
	{
		boolean handled = true;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// ACTION_DOWN only arms backPressed. ACTION_UP acts only when it was armed, so a
			// release whose press went elsewhere is consumed without effect.
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				backPressed = true;
				return handled;
			}
			if(event.getAction() == KeyEvent.ACTION_UP)
			{
				if(backPressed)
				{
					backPressed = false;
					// A callButton tag of "1" shows the exit dialog instead of finishing;
					// resumeMap resets the tag to "2".
					if(activity.callButton.getTag().equals("1"))
					{
						callHelper.showExitDialog(activity);
						return handled;
					}
					finishActivity();
				}
				return handled;
			}
		}
		return false;
	}

	/**
	 * Called first from bindViews; being protected, a subclass can rebind callButton here.
	 */
	protected void setupCancelButton()
	{
		activity.callButton.setOnClickListener(new QueryTaxiCompanyClickListener(this));
	}

	/**
	 * Sends the message through FeedbackRequester with an empty second text; FeedbackCallback
	 * handles the reply.
	 */
	public void showNoticeDialog(String message)
	{
		FeedbackRequester requester = new FeedbackRequester(activity);
		FeedbackCallback callback = new FeedbackCallback(this);
		requester.submit(activity, callback, message, "");
	}

	/**
	 * resumeMap calls this only until createGpsDialog has run once.
	 */
	public void checkGpsEnabled()
	{
		if(!IntentUtils.isGpsEnabled(activity))
			activity.showDialog(1);
	}

	/**
	 * Building the dialog records isShowGps as "true", so resumeMap stops checking GPS on later
	 * resumes. The back key cannot dismiss it; OpenLocationSettingsListener and
	 * CancelDialogListener2 handle its buttons.
	 */
	public AlertDialog createGpsDialog()
	{
		AlertDialog alertDialog;
		UserApp.getApp().putPref("isShowGps", "true");
		AlertDialog.Builder alertDialogBuilder = UserApp.createDialogBuilder(activity);
		alertDialogBuilder.setTitle("\u63D0\u793A");
		alertDialogBuilder.setMessage("GPS\u5B9A\u4F4D\u8BBE\u7F6E\u672A\u6253\u5F00\uFF0C\u6253\u5F00GPS\u536B\u661F\u8BBE\u7F6E\u53EF\u4EE5\u63D0\u9AD8\u5B9A\u4F4D\u51C6\u786E\u6027\uFF0C\u5EFA\u8BAE\u6253\u5F00\uFF01");
		alertDialogBuilder.setCancelable(false).setPositiveButton("\u53BB\u8BBE\u7F6E", new OpenLocationSettingsListener(this)).setNeutralButton("\u53D6\u6D88", new CancelDialogListener2(this));
		alertDialog = alertDialogBuilder.create();
		return alertDialog;
	}

	/**
	 * Shows a confirmation dialog whose body is a clickable TextView handled by
	 * OpenAboutClickListener; CloseDialogListener and ClearSelectionDialogListener handle its two
	 * buttons.
	 */
	public void showTerminateDialog()
	{
		AlertDialog.Builder alertDialogBuilder = UserApp.createDialogBuilder(activity);
		alertDialogBuilder.setTitle("\u91CD\u8981\u63D0\u793A");
		alertDialogBuilder.setMessage("\u4F60\u771F\u7684\u9700\u8981\u7EC8\u6B62\u672C\u6B21\u53EC\u8F66\u670D\u52A1\u5417?\n\u63D0\u793A:\n1.\u4E58\u5BA2\u723D\u7EA6\u4E24\u6B21,\u5C06\u88AB\u5217\u5165\u9ED1\u540D\u5355\n2.\u53F8\u673A\u723D\u7EA6\u4E24\u6B21,\u5C06\u5254\u9664\u53EC\u8F66\u5E73\u53F0");
		TextView log = new TextView(activity);
		// Flag 8 is Paint.UNDERLINE_TEXT_FLAG and replaces any other paint flags; -16776961 is
		// 0xFF0000FF, opaque blue; gravity 17 is Gravity.CENTER.
		log.getPaint().setFlags(8);
		log.setText("\u8BF7\u9605\u8BFB\u300A\u7535\u53EC\u51FA\u79DF\u89C4\u5219\u8BF4\u660E\u300B");
		log.setTextSize(18F);
		log.setTextColor(-16776961);
		log.setOnClickListener(new OpenAboutClickListener(this));
		log.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		log.setGravity(17);
		alertDialogBuilder.setView(log);
		alertDialogBuilder.setPositiveButton("\u53D6\u6D88", new CloseDialogListener(this));
		alertDialogBuilder.setNegativeButton("\u63D0\u4EA4", new ClearSelectionDialogListener(this));
		alertDialogBuilder.create().show();
	}

	public void hideTaxiInfoPanel()
	{
		activity.findViewById(R.id.curTaxi_layout).setVisibility(View.GONE);
	}

	/**
	 * Cancels and forgets the retry timer so a later refreshLocation without a fix can start a new
	 * one; with no timer running it only logs.
	 */
	protected void stopLocationTimer()
	{
		MyApp.logDebug2("\u505C\u6B62\u5B9A\u4F4D\u7684\u5B9A\u65F6\u5668");
		if(locationTimer != null)
		{
			locationTimer.cancel();
			locationTimer = null;
		}
		if(locationTimerTask != null)
			locationTimerTask = null;
	}

	/**
	 * Checks GPS on each resume until the GPS dialog has been built once. A callButton tag of "2"
	 * makes the back key finish directly. debugTestMode stays false while the map is in use and
	 * destroyMap sets it back.
	 */
	public void resumeMap()
	{
		if(!UserApp.getApp().getPref("isShowGps", "").equals("true"))
			checkGpsEnabled();
		activity.mapView.onResume();
		MyApp.getInstance().setGpsEnabled(true);
		activity.callButton.setTag("2");
		activity.toggleButton.setTag("2");
		MyApp.debugTestMode = false;
	}

	/**
	 * Mirrors resumeMap so MyApp's GPS flag is true only between resume and pause.
	 */
	public void pauseMap()
	{
		activity.mapView.onPause();
		MyApp.getInstance().setGpsEnabled(false);
	}

	/**
	 * Destroys the map view, stops the nearby-taxi refresh, drops the cached route overlay and
	 * detaches the activity window.
	 */
	public void destroyMap()
	{
		activity.mapView.destroy();
		MyApp.debugTestMode = true;
		taxiQueryHelper.stopRefresh();
		UserApp.getApp().removeCache("routeOverlay");
		activity.onDetachedFromWindow();
	}

	protected void finishActivity()
	{
		activity.finish();
	}

	public TaxiAutoDialogHelper callHelper = new TaxiAutoDialogHelper();
	protected NearbyTaxiQuery taxiQueryHelper = new NearbyTaxiQuery();
	public TaxiAutoCallMapActivity activity = null;
	StorageSizer storageSizer = new StorageSizer();
	protected boolean autoCallEnabled = true;
	boolean locationReady = true;
	/**
	 * Match the literal cases 10 and 50 that TaxiAutoCallHandler switches on.
	 */
	public final int msgLocationRetry = 10;
	public final int msgQueryCenter = 50;
	String startText;
	public String selectedPoiName;
	String startPoiName;
	String endPoiName;
	String orderNo;
	String orderStatus;
	String routeTag;
	String priceTag;
	String feedbackTag;
	ArrayList pendingPois;
	final String queryTag;
	int lastOrderType;
	List priceList;
	public String cityName;
	protected String currentLongitude;
	protected String currentLatitude;
	public String userId;
	protected String cityAddress;
	MKSearch searchEngine;
	private GeoPoint startGeoPoint;
	private GeoPoint endGeoPoint;
	/**
	 * Carries forceCenter across a timer retry; cleared once the map has zoomed.
	 */
	boolean zoomOnLocate;
	/**
	 * True until the nearby-taxi refresh has been started once, from either initMap or
	 * refreshLocation.
	 */
	boolean firstLocate;
	Timer locationTimer;
	TimerTask locationTimerTask;
	@SuppressLint("HandlerLeak")
	Handler handler;
	/**
	 * 0, 1 or 2, selecting the tariff that showPriceInfo displays; showPriceInfo moves it to 2
	 * when the selected tariff's data is missing.
	 */
	public int priceType;
	TaxiOrder priceInfo;
	protected boolean backPressed;
}
