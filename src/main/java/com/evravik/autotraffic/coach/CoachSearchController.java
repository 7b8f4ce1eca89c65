/*
 * Holds the state of a coach ticket search screen and drives its dialogs: the chosen start and end
 * city ids, station numbers and names, the travel date and its day offset from now. init must run
 * first, because it stores the activity that the other methods read, then wires the click
 * listeners and restores saved choices from preferences. Station lists reach showStationPicker in
 * one of two ways: from the local stationCache, read by the click listener, or from queryStations,
 * whose callback fills cachedStations, caches it and opens the picker. The pick listeners write
 * choices back into these public fields, and the submit listener bundles them for the results
 * screen.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.cache.StorageSizer;
import com.evravik.core.user.UserApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoachSearchController {

    public SearchActivity activity;

    /**
     * Usually the full "yyyy-MM-dd EEEE" text set by initDefaultDates, loadSavedDate or the date
     * picker; the branch for result code 1 in onActivityResult stores its intent extra as given.
     */
    public String chooseDate;

    public String startCityId;

    public String endCityId;

    public String startStationNo;

    public String endStationNo;

    /**
     * Whole days between now and the chosen date, truncated toward zero; it stays 0 until a date
     * is picked or loaded, and is sent as dayNum on submit.
     */
    public int dayOffset;

    public String startStationName;

    public String endStationName;

    public String currentDate;

    /**
     * Six days after today, in the same format; this is the last entry the date dialog offers.
     */
    public String endDate;

    public int day;

    public int month;

    public int year;

    /**
     * Sent as the API action; the same literal "queryStation" is the mti key the callback saves
     * under and the click listener looks up.
     */
    final String queryAction = "queryStation";

    public List stations = new ArrayList();

    // "1" while querying start stations, "2" while querying end stations
    String queryType;

    /**
     * Local store of station lists, keyed by "queryStation" and a city id; StationQueryCallback
     * saves rows to it and SearchViewClickListener reads them back.
     */
    public StorageSizer stationCache;

    public ArrayList pendingList;

    /**
     * Rows from the last station query. Each response clears and refills this list, and it is
     * handed straight to the picker's adapter.
     */
    ArrayList cachedStations;

    public ListView stationListView;

    /**
     * Stations parsed from the cache for the start city, cleared on each click before reparsing;
     * endStationList plays the same role for the end city.
     */
    public ArrayList startStationList;

    public ArrayList endStationList;

    /**
     * Backs the date dialog's adapter; each entry is a map with a single "date" key.
     */
    private ArrayList dateList;

    public CoachSearchController(){
        dayOffset = 0;
        cachedStations = new ArrayList();

        startStationList = new ArrayList();
        endStationList = new ArrayList();
        pendingList = new ArrayList();
        stationCache = new StorageSizer();
        this.dateList = new ArrayList();
    }

    /**
     * Formats today plus the given number of days as "yyyy-MM-dd EEEE" in the Chinese locale;
     * Calendar.add carries over month and year ends, so offset 6 near a year end lands in the next
     * year.
     */
    private String formatDateOffset(int days) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        cal.setTime(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, days);
        String dateString = sdf.format(cal.getTime());
        return dateString;
    }

    /**
     * The layouts share one listener class that dispatches on the clicked view, and the search
     * button gets its own submit listener. Needs activity to be set, so it runs from init.
     */
    private void bindClickListeners() {
        activity.backButton.setOnClickListener(new SearchViewClickListener(this));
        activity.startLayout.setOnClickListener(new SearchViewClickListener(this));
        activity.endLayout.setOnClickListener(new SearchViewClickListener(this));
        activity.dateLayout.setOnClickListener(new SearchViewClickListener(this));
        activity.ticketLayout.setOnClickListener(new SearchViewClickListener(this));
        activity.timeLayout.setOnClickListener(new SearchViewClickListener(this));
        activity.searchButton.setOnClickListener(new SearchSubmitListener(this));
    }

    /**
     * Rebuilds dateList with seven entries for offsets 0 through 6, so the range ends on the same
     * day as endDate; the new list view replaces any earlier one in stationListView.
     */
    final void showDateDialog() {
        String dateStr;
        dateList.clear();
        for (int i = 0; i < 7; i++) {
            dateStr = formatDateOffset(i);
            Map dateMap = new HashMap();
            dateMap.put("date", dateStr);
            dateList.add(dateMap);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_cityname, null);
        stationListView = (ListView) view.findViewById(R.id.stationList);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.setContentView(view);

        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.closeBtn);
        TextView tv_title = (TextView) view.findViewById(R.id.top_backTextView);
        closeBtn.setOnClickListener(new CloseDialogListener(this, dialog));
        tv_title.setText("");
        SimpleAdapter listAdapter = new SimpleAdapter(activity, dateList, R.layout.stationlist,
                new String[]{"date"}, new int[]{R.id.StationName});
        stationListView.setAdapter(listAdapter);
        dialog.show();
        stationListView.setOnItemClickListener(new DatePickListener(this, dialog));
    }

    /**
     * Copies saved city ids and station numbers and names from preferences into the fields and
     * views. The start station name goes to dateText and the end station name to timeText, the
     * same views StationPickListener writes; these two views are blanked when nothing is stored.
     */
    public void restoreSavedState() {
        if (UserApp.getApp().getPref("startCityId", "") != "") {
            startCityId = UserApp.getApp().getPref("startCityId", "");
        }
        if (UserApp.getApp().getPref("startCity", "") != "") {
            activity.startText.setText(UserApp.getApp().getPref("startCity", ""));
        }
        if (UserApp.getApp().getPref("", "") != "") {
            startStationNo = UserApp.getApp().getPref("", "");
        } else {
            startStationNo = "";
        }
        if (UserApp.getApp().getPref("startSta", "") != "") {
            startStationName = UserApp.getApp().getPref("startSta", "");
            activity.dateText.setText(startStationName);
        } else {
            activity.dateText.setText("");
        }
        if (UserApp.getApp().getPref("", "") != "") {
            endStationNo = UserApp.getApp().getPref("", "");
        }
        if (UserApp.getApp().getPref("", "") != "") {
            endStationName = UserApp.getApp().getPref("", "");
            activity.timeText.setText(endStationName);
        } else {
            activity.timeText.setText("");
        }
        if (UserApp.getApp().getPref("endCityId", "") != "") {
            endCityId = UserApp.getApp().getPref("endCityId", "");
        }
        if (UserApp.getApp().getPref("endCity", "") != "") {
            activity.endText.setText(UserApp.getApp().getPref("endCity", ""));
        } else {
            activity.endText.setText("");
        }
    }

    /**
     * Branches on the result code: 100 sets the start city, 101 the end city and 1 the date.
     * Changing a city blanks the view that shows the station for that city.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 100) {
            startCityId = intent.getStringExtra("cityid");
            String startData = intent.getStringExtra("startCityName");
            String startDataSub = startData.replace("", "");
            UserApp.getApp().putPref("startCityId", startCityId);
            UserApp.getApp().putPref("startCity", startData);
            activity.startText.setText(startDataSub);
            activity.dateText.setText("");
            UserApp.getApp().putPref("startSta", "");
        } else if (resultCode == 101) {
            endCityId = intent.getStringExtra("cityid");
            String endData = intent.getStringExtra("endCityName");
            String endDataSub = endData.replace("", "");
            UserApp.getApp().putPref("endCityId", endCityId);
            UserApp.getApp().putPref("endCity", endData);
            activity.endText.setText(endDataSub);
            activity.timeText.setText("");
            UserApp.getApp().putPref("", "");
        } else if (resultCode == 1) {
            String data = intent.getStringExtra("date");
            activity.ticketText.setText(data);
            chooseDate = data;
        }
    }

    /**
     * activity must be stored before the other two steps, because both dereference it.
     */
    public void init(SearchActivity activity) {
        this.activity = activity;
        bindClickListeners();
        restoreSavedState();
    }

    /**
     * queryType must be set first, because a null value throws on equals. Type "1" sends the start
     * area with check "1"; any other value sends the end area.
     */
    public void queryStations(String start, String end, String check) {
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), queryAction,
                UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        if (queryType.equals("1")) {
            request.addParam("areaId", start);
            request.addParam("check", "1");
        } else {
            request.addParam("areaId", end);
        }
        request.addParam("type", 1);
        ApiClient.execute(request, new StationQueryCallback(this, activity, "正在加载站点..."));
    }

    /**
     * Opens a dialog that lists stationList rows by their "stationname" value. The type, "1" for
     * start or "2" for end, decides which fields StationPickListener fills on a pick.
     */
    public void showStationPicker(ArrayList stationList, String type) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_cityname, null);
        stationListView = (ListView) view.findViewById(R.id.stationList);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.setContentView(view);

        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.closeBtn);
        TextView tv_title = (TextView) view.findViewById(R.id.top_backTextView);
        closeBtn.setOnClickListener(new CancelDialogListener(this, dialog));
        if (type.equals("1")) {
            tv_title.setText("");
        } else if (type.equals("2")) {
            tv_title.setText("");
        }
        SimpleAdapter listAdapter = new SimpleAdapter(activity, stationList, R.layout.stationlist,
                new String[]{"stationname"}, new int[]{R.id.StationName});
        stationListView.setAdapter(listAdapter);
        dialog.show();
        stationListView.setOnItemClickListener(new StationPickListener(this, type, dialog));
    }

    /**
     * Sets today as the default search date and stores the marker "SEARCH" under SEARCH_DATE,
     * which loadSavedDate reads as no saved date. Calendar.MONTH counts from 0, hence the +1.
     */
    public void initDefaultDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DATE);
        currentDate = sdf.format(cal.getTime());
        // In this locale the text is 14 characters: 10 for the date, a space and a three-character
        // weekday. substring(5, 14) keeps "MM-dd" plus the weekday; shorter text is shown whole.
        if(currentDate.length() > 13){
            activity.ticketText.setText(currentDate.substring(5, 14));
        }else {
            activity.ticketText.setText(currentDate);
        }
        chooseDate = currentDate;
        UserApp.getApp().putCache("SEARCH_DATE", "SEARCH");

        cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, 6);
        endDate = sdf.format(cal.getTime());
    }

    /**
     * Any value other than "SEARCH" is taken as a full "yyyy-MM-dd EEEE" string. Its label goes to
     * ticketText, it becomes chooseDate, and dayOffset is recomputed as its parsed midnight minus
     * now.
     */
    public void loadSavedDate() {
        String searchDate = UserApp.getApp().getCacheString("SEARCH_DATE");
        if(!searchDate.equals("SEARCH")){
            String newSearchDate = searchDate.substring(5, 14);
            activity.ticketText.setText(newSearchDate);
            chooseDate = searchDate;
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
            Date curDate= cal.getTime();
            Date todayDate;
            try {
                todayDate = sdf.parse(searchDate);
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the label and chooseDate are already set, but dayOffset keeps
                // its old value.
                return;
            }
            long diff = todayDate.getTime() - curDate.getTime();
            // Milliseconds are divided down to days with integer division, which truncates toward
            // zero: a date 50 hours ahead gives 2, and one 10 hours behind gives 0.
            dayOffset = (int)(diff / 24L / 60L / 60L / 1000L);
        }
    }
}
