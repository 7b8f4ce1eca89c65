/*
 * Supplies the coach shift rows shown by SearchResultActivity. Each item is a Map from the search
 * result, and getView draws it into a recycled row styled by sale_status. A tap goes through
 * ShiftItemClickListener to loadShiftInfo, which sends a queryShiftInf request. ShiftInfoCallback
 * then fills this adapter's protected and public fields and opens the order screen from them.
 * Those fields hold the most recently loaded shift, not per-row data, so each lookup overwrites
 * them.
 */
package com.evravik.autotraffic.coach;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

public class ShiftListAdapter extends BaseAdapter {
    /**
     * Package-visible so ShiftInfoCallback can use it as the context for toasts and navigation.
     */
    SearchResultActivity activity;
    private List items;
    private LayoutInflater inflater;
    protected String arriveStation;
    protected String arriveTime;
    /**
     * The search date given to the constructor, forwarded by ShiftItemClickListener to
     * loadShiftInfo.
     */
    protected String date;
    protected String endCity;
    protected String endDate;
    protected String price;
    protected String servicePrice;
    protected String startCity;
    protected String startStation;
    protected String startTime;
    protected String shiftDate;
    protected String sysDate;
    protected String surplusTicket;
    protected String ticketNum;
    public String ticketTypeId;
    public String typeName;
    public String ticketNumTotal;

    /**
     * The full date and route go to the callback, which forwards them in its Bundle. The request
     * is signed with the device name, client id and secret key held by UserApp.
     */
    public void loadShiftInfo(String sectionId, String date, String byWayOf) {
        ShiftInfoCallback callback = new ShiftInfoCallback(this, this.activity, "加载需要时间，请耐心等待", date, byWayOf);
        ApiRequest req = new ApiRequest(UserApp.getApp().getServerUrl(), "queryShiftInf", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        req.addParam("sectionId", sectionId);
        // Only the first ten characters of the date are sent, so a string shorter than ten
        // characters throws StringIndexOutOfBoundsException here.
        req.addParam("date", date.substring(0, 10));
        ApiClient.execute(req, callback);
    }

    public ShiftListAdapter(SearchResultActivity context, List items, String date, String startCity, String endCity) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.date = date;
        this.startCity = startCity;
        this.endCity = endCity;
        // The result is discarded; the call only makes a null items list fail here, at
        // construction.
        this.items.size();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // A row's id is simply its position.
        return (long) arg0;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ShiftViewHolder shiftViewHolder;
        // Child views are looked up once per inflated row and cached in its tag. Recycled rows
        // keep whatever a previous item set, so each bind must set every property it depends on.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.coach_train_shift_style, null);
            ShiftViewHolder holder = new ShiftViewHolder(this);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.train_shift_img);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.train_right_imgs);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time);
            holder.arriveTimeView = (TextView) convertView.findViewById(R.id.arrive_time);
            holder.startStationView = (TextView) convertView.findViewById(R.id.start_station);
            holder.endStationView = (TextView) convertView.findViewById(R.id.end_station);
            holder.byWayOfView = (TextView) convertView.findViewById(R.id.by_way_of);
            holder.priceView = (TextView) convertView.findViewById(R.id.start_station_price_text);
            holder.typeView = (TextView) convertView.findViewById(R.id.seat_type_text);
            holder.surplusView = (TextView) convertView.findViewById(R.id.surplus_ticket_num);
            holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.shift_layout);
            holder.soldOutLayout = (RelativeLayout) convertView.findViewById(R.id.shift_stop_layout);
            holder.overlayView = convertView.findViewById(R.id.shift_overlay);
            convertView.setTag(holder);
            shiftViewHolder = holder;
        } else {
            shiftViewHolder = (ShiftViewHolder) convertView.getTag();
        }
        // The surplus color is reset first because the on-sale branch may have turned it red for
        // an earlier item in this row.
        shiftViewHolder.surplusView.setTextColor(this.activity.getResources().getColor(R.color.shift_money_color));
        // Despite its name, this holds the remaining-ticket text shown for on-sale shifts,
        // defaulting to "--".
        String price = "--";
        Map item = (Map) this.items.get(position);
        if (item.get("surplus_ticket_str") != null) {
            price = (String) item.get("surplus_ticket_str");
        }
        shiftViewHolder.startTimeView.setText((CharSequence) item.get("start_time"));
        if (item.get("arrive_time") != null) {
            shiftViewHolder.arriveTimeView.setText((CharSequence) item.get("arrive_time"));
        } else {
            shiftViewHolder.arriveTimeView.setText("");
        }
        shiftViewHolder.startStationView.setText((CharSequence) item.get("start_station"));
        shiftViewHolder.endStationView.setText((CharSequence) item.get("end_station"));
        // A missing or empty by_way_of shows a fixed placeholder string instead.
        if (item.get("by_way_of") == null || item.get("by_way_of").equals("")) {
            shiftViewHolder.byWayOfView.setText("无");
        } else {
            shiftViewHolder.byWayOfView.setText("" + item.get("by_way_of").toString());
        }
        String str = (String) item.get("price");
        String ds = (String) item.get("favourable_price");
        // The shown price prefers a non-empty favourable_price and falls back to price; string
        // concatenation turns a missing price into "￥null".
        if (item.get("favourable_price") == null || item.get("favourable_price").equals("")) {
            shiftViewHolder.priceView.setText("￥" + str);
        } else {
            shiftViewHolder.priceView.setText("￥" + ds);
        }
        // A missing or empty status only sets "--". Status "1" applies the on-sale look, and "0"
        // applies the greyed look with the overlay. Any other value keeps the images and colors
        // left by the previous item, apart from the surplus color reset above.
        if (item.get("sale_status") == null || item.get("sale_status").equals("")) {
            shiftViewHolder.surplusView.setText("--");
        } else {
            String sale_status = item.get("sale_status").toString();
            if (sale_status.equals("1")) {
                shiftViewHolder.surplusView.setText(price);
                // When the surplus text equals one particular marker string, its color is
                // overridden.
                if ("紧张".equals(price)) {
                    shiftViewHolder.surplusView.setTextColor(Color.parseColor("#F40207"));
                }
                shiftViewHolder.leftIcon.setImageResource(R.drawable.member_img);
                shiftViewHolder.rightIcon.setImageResource(R.drawable.item_to);
                shiftViewHolder.priceView.setTextColor(Color.parseColor("#F15E0C"));
                shiftViewHolder.startTimeView.setTextColor(Color.parseColor("#198AC3"));
                shiftViewHolder.arriveTimeView.setTextColor(Color.parseColor("#198AC3"));
                shiftViewHolder.overlayView.setVisibility(View.GONE);
                shiftViewHolder.cardLayout.setBackgroundResource(R.drawable.shift_white_shap);
            } else if (sale_status.equals("0")) {
                shiftViewHolder.surplusView.setText("--");
                shiftViewHolder.leftIcon.setImageResource(R.drawable.member_lock);
                shiftViewHolder.rightIcon.setImageResource(R.drawable.item_stop_to);
                shiftViewHolder.priceView.setTextColor(Color.parseColor("#7e7e7e"));
                shiftViewHolder.startTimeView.setTextColor(Color.parseColor("#7e7e7e"));
                shiftViewHolder.arriveTimeView.setTextColor(Color.parseColor("#7e7e7e"));
                shiftViewHolder.soldOutLayout.setVisibility(View.GONE);
                shiftViewHolder.overlayView.setVisibility(View.VISIBLE);
                shiftViewHolder.cardLayout.setBackgroundResource(R.color.shift_gray_shap);
            }
        }
        // A fresh listener on every bind ties the click to this item, so a recycled row never acts
        // on the item it showed before.
        shiftViewHolder.cardLayout.setOnClickListener(new ShiftItemClickListener(this, item));
        return convertView;
    }
}
