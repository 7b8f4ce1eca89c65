/*
 * Draws the line's stops in a ListView and starts station lookups from them. getView picks the row
 * drawing by each stop's direction, recycling a row only when its holder was built for the same
 * direction, and lets StationViewHolder fill in the stop. queryStations sends a station-list
 * request to a StationSearchCallback. That callback either calls queryLinesByStation for one
 * station or opens showStationPicker with several candidates. The picker dialog lists them with
 * StationPickAdapter and StationPickItemListener.
 */
package com.evravik.autotraffic.bus.busline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.bus.BusStopItem;
import com.evravik.autotraffic.bus.busstation.BusStationQueryController;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

public class StationListAdapter extends BaseAdapter {
    public ListView listView;                       // 界面的listView
    List stations = null;                           // 线路的所有公交站点
    Context context = null;
    private LayoutInflater inflater = null;
    String direction = "";
    /**
     * Number of picker candidates with a non-empty desc, recounted each time the picker opens.
     */
    int stationsWithDesc = 0;
    String lineId;

    public StationListAdapter(Context context, List stations, String lineId, String direction) {
        this.context = context;
        this.stations = stations;
        this.lineId = lineId;
        this.direction = direction;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    }

    /**
     * The callback keeps stationName so it can prefer results whose name matches exactly, and
     * receives "正在查询站点..." as its message.
     */
    public void queryStations(String stationName, String areaId) {
        StationSearchCallback callback = new StationSearchCallback(this, this.context, "正在查询站点...", stationName);
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "queryBusStationListService", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("area_id", areaId);
        request.addParam("stName", stationName);
        request.addParam("baidu_code", UserApp.getApp().getParam1());
        ApiClient.execute(request, callback);
    }

    public void queryLinesByStation(String areaId, String stationName, String stationId) {
        // The station query's own lookup: it refuses an empty name, records the station history
        // and opens the station result screen.
        new BusStationQueryController().queryBusLines(this.context, areaId, stationName, stationId);
    }

    /**
     * The context must be an Activity, and afterwards the listView field points at the picker's
     * list rather than any list set before.
     */
    public void showStationPicker(List candidates) {
        View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.station_picker_dialog, (ViewGroup)null);
        this.listView = (ListView)view.findViewById(R.id.ct_field_zsql);
        final Dialog dialog = new Dialog(this.context, R.style.My_Theme_Dialog_Alert);
        dialog.setContentView(view);
        ImageButton closeButton = (ImageButton)view.findViewById(R.id.btn_finish);
        TextView titleView = (TextView)view.findViewById(R.id.ct_field_middle_title);
        closeButton.setOnClickListener(new DialogDismissListener(this, dialog));
        titleView.setText("站点选择");
        // Reset before counting so reopening the picker does not add to the previous total.
        this.stationsWithDesc = 0;

        for(int i = 0; i < candidates.size(); ++i) {
            // A desc counts when it is present and not the empty string.
            if(((Map)candidates.get(i)).get("desc") != null && !((Map)candidates.get(i)).get("desc").equals("")) {
                ++this.stationsWithDesc;
            }
        }

        StationPickAdapter adapter = new StationPickAdapter(this, candidates);
        this.listView.setAdapter(adapter);
        dialog.show();
        this.listView.setOnItemClickListener(new StationPickItemListener(this, dialog));
    }

    // listView 用得着的方法
    @Override
    public int getCount() {
        return this.stations.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    /**
     * The stop's direction doubles as the view type, so it must lie in 0 to 3 to fit
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return ((BusStopItem)this.stations.get(position)).direction;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusStopItem item = (BusStopItem)this.stations.get(position);
        int viewType = item.direction;
        StationViewHolder holder = null;
        // A recycled row whose tag is missing or built for another direction is dropped and a new
        // one inflated, since the icons below are set only for some directions.
        if(convertView != null) {
            holder = (StationViewHolder)convertView.getTag();
            if(holder == null || holder.direction != viewType) {
                convertView = null;
            }
        } else {
            holder = null;
        }

        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.line_station_item, (ViewGroup)null);
            holder = new StationViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.textViewStationName);
            holder.markerView = (ImageView)convertView.findViewById(R.id.imageViewBusInStation);
            holder.stopIcon = (ImageView)convertView.findViewById(R.id.imageViewBusLeaveStation);
            holder.statusView = (TextView)convertView.findViewById(R.id.inStationTime);
            holder.leftIcon = (ImageView)convertView.findViewById(R.id.img_line_pathway);
            holder.rightIcon = (ImageView)convertView.findViewById(R.id.imageView1);
            holder.indexView = (TextView)convertView.findViewById(R.id.line_index);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.lay_station_info);
            holder.timeLayout = (RelativeLayout)convertView.findViewById(R.id.lay_in_station);
            convertView.setTag(holder);
        }

        // Direction 1 gets the left-hand pathway icons and a 10-pixel left margin, and direction 3
        // gets the right-hand ones and a 10-pixel right margin. Other directions keep the icons
        // and margins the row was inflated with.
        switch(viewType) {
            case 1:
                holder.leftIcon.setImageResource(R.drawable.line_pathway_left);
                holder.rightIcon.setImageResource(R.drawable.busstat_p_left);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)holder.contentLayout.getLayoutParams();
                leftParams.leftMargin = 10;
                holder.contentLayout.setLayoutParams(leftParams);
                break;
            case 3:
                holder.leftIcon.setImageResource(R.drawable.line_pathway_right);
                holder.rightIcon.setImageResource(R.drawable.busstat_p_right);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)holder.contentLayout.getLayoutParams();
                rightParams.rightMargin = 10;
                holder.contentLayout.setLayoutParams(rightParams);
        }

        // The shown number is one-based, so the first stop reads "1".
        holder.indexView.setText(String.valueOf(position + 1));
        holder.bind(item, this.lineId, position);
        return convertView;
    }

    /**
     * Four view types cover the range getItemViewType may return.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
