/*
 * Drives the coach shift search result screen: it reads the route and date from the activity's
 * intent, picks one of four server query types and sends the query with a cache hash.
 * ShiftQueryCallback stores the reply in the shared allShifts list and posts it to
 * ShiftResultHandler, which calls refreshShifts to split it by sale status into onSaleShifts and
 * unavailableShifts. The click listeners bound in bindClicks then sort, filter by departure hour
 * or show unsold shifts from those same lists, using the filters map and the flags
 * showingUnavailable and filterApplied. init must run first, because it sets the activity that
 * every other method uses.
 */
package com.evravik.autotraffic.coach;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.evravik.autotraffic.R;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShiftListPresenter {

	protected SearchResultActivity activity;

	/**
	 * selectedDate starts as chooseDate from the intent; queries send only its first 10
	 * characters.
	 */
	protected String chooseDate, startStationName, endStationName, startStationNo, endStationNo, startCity, endCity, curTime, today, selectedDate, startArea, endArea, maxDate;

	/**
	 * allShifts holds the last full server list, and the other lists are rebuilt from it by
	 * splitShifts.
	 */
	protected List allShifts = new ArrayList();
	protected List unavailableShifts = new ArrayList();
	protected List onSaleShifts = new ArrayList();
	protected List filteredShifts = new ArrayList();
	/**
	 * The key "filter" holds the chosen time range, such as "06:00-12:00"; the sort and toggle
	 * listeners treat null or "00:00-24:00" as no time filter.
	 */
	protected Map filters = new HashMap();
	protected List pendingShifts = new ArrayList();
	ShiftListAdapter shiftAdapter;

	/**
	 * sortState alternates between 1 and 2 in SortClickListener; dayNum comes from the intent
	 * extras.
	 */
	protected int sortState = 1, sortDescState = 2, minDayOffset = 0, maxDayOffset = 0, dayNum = 0;
	/**
	 * cache supplies the hash sent with each query and, when the server echoes that hash, the
	 * stored JSON reply.
	 */
	protected StorageSizer cache = new StorageSizer();


	/**
	 * True while unsold shifts are listed too. ToggleClickListener flips it, and reload and
	 * SortClickListener set it back to false.
	 */
	boolean showingUnavailable = false;
	String queryType = ""; //查询类型
	final String typeStationToStation = "queryShiftSTS", typeAreaToStation = "queryShiftATS"; //站点对站点；区域对站点
	final String typeStationToArea = "queryShiftSTA", typeAreaToArea = "queryShiftATA"; //站点对区域；区域对区域
	final int defaultSortType = 1; //默认排序类型
	final int defaultSortOrder = 1; //默认排序
	boolean firstLoad = true;
	boolean loading = false;
	/**
	 * Set by applyFilter so the handler shows the posted list directly instead of re-splitting it.
	 * The handler clears it again.
	 */
	boolean filterApplied = false;//是否筛选过数据

	Dialog filterDialog;//弹出框

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that creates the
	 * presenter, so the presenter must be created on such a thread, normally the main thread.
	 */
	Handler handler = new ShiftResultHandler(this);


	/**
	 * Reads queryType, so chooseQueryType must run first. Each type sends its own pair of start
	 * and arrive parameters, and area-to-area also sends check=1.
	 */
	public final ApiRequest buildRequest(String startStationNo, String endStationNo, String chooseDate, String curTime, String startAreaNo, String endAreaNo){
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), queryType, UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

		if(queryType.equals(ShiftListPresenter.this.typeStationToStation)){
			request.addParam("startStation", startStationNo);
			request.addParam("arriveStation", endStationNo);
		} else if(queryType.equals(ShiftListPresenter.this.typeStationToArea)){
			request.addParam("startStation", startStationNo);
			request.addParam("arriveArea", endAreaNo);
		} else if(queryType.equals(ShiftListPresenter.this.typeAreaToStation)){
			request.addParam("startArea", startAreaNo);
			request.addParam("arriveStation", endStationNo);
		} else if(queryType.equals(ShiftListPresenter.this.typeAreaToArea)){
			request.addParam("startArea", startAreaNo);
			request.addParam("arriveArea", endAreaNo);
			request.addParam("check", "1");
		}
		// Keeps the yyyy-MM-dd part. With no chooseDate, formatDate(0) gives today followed by the
		// weekday name, which the cut drops. A date string shorter than 10 characters throws.
		request.addParam("date", (chooseDate != null ? chooseDate : formatDate(0)).subSequence(0, 10));
		request.addParam("type", 1);
		request.addParam("select_type", 1);
		return request;
	}

	/**
	 * Returns the date dayOffset days from now as yyyy-MM-dd plus the Chinese weekday name.
	 * Calendar.add carries over month and year ends, and negative offsets go back.
	 */
	String formatDate(int dayOffset){
		Calendar c = Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
		c.add(Calendar.DAY_OF_YEAR, dayOffset);
		return dateFormat.format(c.getTime());
	}

	/**
	 * queryType is set first because both buildRequest and the cache hash lookup depend on it. The
	 * callback gets the same hash and cache key so that it can read the cached reply when the
	 * server returns that hash.
	 */
	private void queryShifts(final String startStationNo, final String endStationNo, final String chooseDate, final String curTime, final String startAreaNo, final String endAreaNo, final int messageWhat){
		chooseQueryType(startStationNo, endStationNo);
		ApiRequest request = buildRequest(startStationNo, endStationNo, chooseDate, curTime, startAreaNo, endAreaNo);
		String dataStr = ApiClient.buildCacheKey(request);
		String hash = cache.getHash(queryType, dataStr);
		request.addParam("hash", hash);
		request.setShowProgress(false);

		ApiClient.execute(request, new ShiftQueryCallback(this, activity, false, hash, dataStr, chooseDate, messageWhat));
	}

	/**
	 * Sorts in place and returns the same list; SortClickListener passes a copy.
	 */
	static List sortList(List list, int sortStatus){
		Collections.sort(list, new StartTimeComparator(sortStatus));
		return list;
	}

	/**
	 * Each listener keeps a reference to this presenter and reads its lists at tap time, so it
	 * sees whatever the latest query stored.
	 */
	private void bindClicks(){
		activity.backButton.setOnClickListener(new BackClickListener(this));
		activity.filterButton.setOnClickListener(new FilterButtonClickListener(this));
		activity.sortLayout.setOnClickListener(new ToggleClickListener(this));
		activity.dateLayout.setOnClickListener(new SortClickListener(this));
		activity.ticketLayout.setOnClickListener(new SortToggleClickListener(this));
		activity.nextDayButton.setOnClickListener(new NextDateClickListener(this));
		activity.prevDayButton.setOnClickListener(new PrevDateClickListener(this));

	}

	/**
	 * Shows the list through a new adapter without storing it in shiftAdapter, which refreshShifts
	 * later notifies.
	 */
	final void showShiftList(List list){
		ShiftListAdapter shiftAdapter2 = new ShiftListAdapter(activity, list, selectedDate, startCity, endCity);
		activity.listView.setAdapter(shiftAdapter2);
		shiftAdapter2.notifyDataSetChanged();
	}

	/**
	 * Sorts the given list in place by price; sortStatus 1 is high to low and 2 is low to high.
	 */
	static List sortByPrice(List list, int sortStatus){
		Collections.sort(list, new PriceComparator(sortStatus));
		return list;
	}


	/**
	 * Builds a new dialog on each call and keeps it in filterDialog for the item and close
	 * listeners. All five range buttons share one listener, which reads the tapped button's tag.
	 */
	final void showFilterDialog(){
		LayoutInflater inflater2 = activity.getLayoutInflater();
		View view2 = inflater2.inflate(R.layout.search_shift_start_time, null);
		filterDialog = new Dialog(activity, R.style.myDialog);
		filterDialog.setContentView(view2);
		ImageButton closeButton = (ImageButton) view2.findViewById(R.id.btn_close);
		View.OnClickListener listener = new FilterItemClickListener(this);
		filterDialog.findViewById(R.id.rb_start_00_00).setOnClickListener(listener);
		filterDialog.findViewById(R.id.rb_start_06_12).setOnClickListener(listener);
		filterDialog.findViewById(R.id.rb_start_12_18).setOnClickListener(listener);
		filterDialog.findViewById(R.id.rb_start_18_24).setOnClickListener(listener);
		filterDialog.findViewById(R.id.rb_start_all).setOnClickListener(listener);
		closeButton.setOnClickListener(new FilterDismissListener(this));
		filterDialog.show();
	}


	/**
	 * Called by ShiftResultHandler for an unfiltered, non-empty list. It re-splits the shifts,
	 * lists only the on-sale ones and puts the unsold count on the sort layout. Every branch
	 * completes the pull refresh, so the handler skips its own call after using this method.
	 */
	final void refreshShifts(List results){

		if (results.size() > 0){//如果有结果
			splitShifts(results);
			if (onSaleShifts.size() > 0){//在售班次大于0
				this.activity.filterLayout.setVisibility(View.GONE);
				showCount(unavailableShifts);
				shiftAdapter = new ShiftListAdapter(activity, onSaleShifts, selectedDate, startCity, endCity);
				activity.listView.setAdapter(shiftAdapter);
				shiftAdapter.notifyDataSetChanged();
				activity.pullDownView.setVisibility(View.VISIBLE);
				activity.pullDownView.onRefreshComplete();
			} else {//在售班次等于0
				showCount(unavailableShifts);
				activity.filterLayout.setVisibility(View.VISIBLE);
				activity.pullDownView.setVisibility(View.GONE);
				activity.pullDownView.onRefreshComplete();
				activity.emptyText.setText("当天班次已经全部停售");
			}
		} else {//没有结果
			// With no results the old lists are emptied, so an existing adapter shows nothing
			// after the notify.
			if (onSaleShifts != null && onSaleShifts.size() > 0){
				onSaleShifts.clear();
			}
			if (unavailableShifts != null && unavailableShifts.size() > 0){
				unavailableShifts.clear();
			}
			if (shiftAdapter != null){
				shiftAdapter.notifyDataSetChanged();
			}
			activity.sortLayout.setVisibility(View.GONE);
			activity.filterLayout.setVisibility(View.VISIBLE);
			activity.pullDownView.onRefreshComplete();
		}
	}

	/**
	 * list must not be null.
	 */
	final void toggleEmptyView(List list){
		if (list.size() > 0){
			activity.pullDownView.setVisibility(View.VISIBLE);
		} else {
			activity.pullDownView.setVisibility(View.GONE);
		}
	}


	/**
	 * @Description 按发车时间段筛选在售班次
	 */
	public void applyFilter() {
		// Runs only when on-sale shifts exist. The result is posted as message 1 with
		// filterApplied set, so the handler shows it as it is.
		if (onSaleShifts != null && onSaleShifts.size() > 0) {
			filteredShifts.clear();

			String filterTimes = (String) filters.get("filter");
			// With a missing or empty filter, filteredShifts stays empty and filterApplied keeps
			// its previous value.
			if (filterTimes != null && filterTimes.length() > 0) {//发车时间段筛选
				filterApplied = true;
				for (Map shift : (List<Map>) onSaleShifts){
					// The tag "06:00-12:00" gives ftStart 6 and ftEnd 12. A shift at "07:30" has
					// hour 7 and is kept, while one at "12:00" has hour 12 and is not, so ranges
					// are half-open; "00:00-24:00" keeps hours 0 to 23.
					int ftStart = Integer.parseInt(filterTimes.substring(0, 2));
					int ftEnd = Integer.parseInt(filterTimes.substring(6, 8));
					int startTime = Integer.parseInt(((String) shift.get("start_time")).split(":")[0]);
					if (startTime >= ftStart && startTime < ftEnd){
						filteredShifts.add(shift);
					}
				}
			}
			// Back to the up icon, the one shown while unsold shifts are hidden.
			activity.sortArrow.setBackgroundResource(R.drawable.icon_up);
			Message message = handler.obtainMessage(1);
			message.obj = filteredShifts;
			message.sendToTarget();
		}
	}

	/**
	 * Must be called before any other method. It stores the activity, reads the route, date and
	 * dayNum from the intent, sets the date bounds, starts the first query and binds the click
	 * listeners.
	 */
	@SuppressLint("SimpleDateFormat")
	public void init(SearchResultActivity activity) {
		this.activity = activity;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// In this pattern characters 0 to 11 hold the date with its Chinese markers and a space,
		// so characters 12 to 16 are HH:mm.
		curTime = formatter.format(curDate).substring(12, 17);

		if (!IntentUtils.isNetworkAvailable(this.activity)){
			this.activity.pullDownView.onRefreshComplete();
		}

		startStationName = this.activity.getIntent().getStringExtra("startStaName");
		endStationName = this.activity.getIntent().getStringExtra("endStaName");
		startStationNo = this.activity.getIntent().getStringExtra("startStaNo");
		endStationNo = this.activity.getIntent().getStringExtra("endStaNo");
		chooseDate = this.activity.getIntent().getStringExtra("chooseDate");
		startCity = this.activity.getIntent().getStringExtra("startCity");
		endCity = this.activity.getIntent().getStringExtra("endCity");
		curTime = this.activity.getIntent().getStringExtra("curTime");
		startArea = this.activity.getIntent().getStringExtra("startArea");
		endArea = this.activity.getIntent().getStringExtra("endArea");
		// getExtras() must not be null; Bundle.getInt gives 0 when "dayNum" is absent.
		dayNum = this.activity.getIntent().getExtras().getInt("dayNum");

		today = formatDate(0);
		// For dayNum 2, maxDate is 4 days from today.
		maxDate = formatDate(6 - dayNum);
		// The comparison uses the full date-and-weekday string, so chooseDate counts as today only
		// in formatDate's format. Otherwise both offsets become dayNum + 1, for example 3 for
		// dayNum 2.
		if(chooseDate == null || chooseDate.equals(formatDate(0))) {
			maxDayOffset = minDayOffset = dayNum;
		} else {
			maxDayOffset = minDayOffset = dayNum + 1;
		}

		selectedDate = chooseDate;
		this.activity.headerText.setText("选择班次");
		queryShifts(startStationNo, endStationNo, chooseDate, curTime, startArea, endArea, 1);
		// Empties the stored "filter" preference; the presenter's own filters map is separate and
		// starts empty.
		UserApp.getApp().putPref("filter", "");
		bindClicks();
	}

	/**
	 * "所有" on a side selects the area form of that side: both real numbers give
	 * station-to-station, "所有" only at the end gives station-to-area, "所有" only at the start gives
	 * area-to-station, and "所有" on both sides gives area-to-area. If no branch matches, queryType
	 * keeps its previous value, "" at first.
	 */
	public void chooseQueryType(String startSNo, String endSNo){
		if(startSNo != null && !startSNo.equals("所有") && endSNo != null && !endSNo.equals("所有")){
			queryType = ShiftListPresenter.this.typeStationToStation;
		} else if(!startSNo.equals("所有") && endSNo != null && endSNo.equals("所有")){
			queryType = ShiftListPresenter.this.typeStationToArea;
		} else if(startSNo.equals("所有") && !endSNo.equals("所有")){
			queryType = ShiftListPresenter.this.typeAreaToStation;
		} else if(startSNo != null && startSNo.equals("所有") && endSNo != null && endSNo.equals("所有")){
			queryType = ShiftListPresenter.this.typeAreaToArea;
		}
	}

	/**
	 * Called with unavailableShifts: the sort layout shows their count, or is hidden when the
	 * count is 0.
	 */
	public void showCount(List list){

		if (list.size() <= 0) {
			activity.sortLayout.setVisibility(View.GONE);
		} else {
			activity.sortLayout.setVisibility(View.VISIBLE);
			int totalCount = list.size();
			activity.sortText.setText(totalCount + "");
		}

	}

	/**
	 * Queries again for selectedDate and returns the screen to on-sale-only mode. The reply goes
	 * through the handler just as the first load does.
	 */
	public void reload() {
		activity.sortArrow.setBackgroundResource(R.drawable.icon_up);
		showingUnavailable = false;
		queryShifts(startStationNo, endStationNo, selectedDate, curTime, startArea, endArea, 1);
	}


	/**
	 * @param results：查询到的班次列表
	 * @Description 筛选有票和无票的班次，并分别保存
	 */
	public void splitShifts(List results){

		// All three lists are emptied, then each map is placed by sale_status: "0" goes to
		// unavailableShifts, "1" goes to both onSaleShifts and filteredShifts, and any other
		// status or a null entry is dropped. For example, statuses 1, 0 and 2 give one on-sale
		// shift, one unsold shift and one skipped.
		if(unavailableShifts.size()>0){
			unavailableShifts.clear();
		}

		if (onSaleShifts.size() > 0){
			onSaleShifts.clear();
		}

		filteredShifts.clear();

		for(int i = 0; i < results.size(); i++){
			Map map = (Map)results.get(i);
			if(map!= null && map.get("sale_status").equals("0")){
				unavailableShifts.add(map);
			} else if (map != null && map.get("sale_status").equals("1")){
				onSaleShifts.add(map);
				filteredShifts.add(map);
			}
		}

	}

}
