/*
 * List adapter for the unused tickets shown in MyNoUseTicketActivity; each row is a Map whose
 * stations, start time and ticket number fill the item layout. Each row's car image comes from the
 * in-memory bitmap cache, the file cache or a network load, in that order. With check boxes
 * enabled, TicketCheckListener records per-position selections in the activity's ticketAdapter.
 * Tapping a row's info area goes through TicketClickListener, which fills selectedTickets and
 * calls queryOrderDetail, and OrderDetailCallback then opens the order detail screen. getView
 * unboxes a checkedStates entry for each position, and the constructor seeds those entries.
 */
package com.evravik.autotraffic.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.BitmapCallback;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 未使用的车票列表适配器
 *
 */
public class NoUseTicketAdapter extends BaseAdapter {

    /**
     * When false, rows hide their check box and no check listener is attached to it.
     */
    private boolean showCheckBoxes = false;
    private List tickets;
    MyNoUseTicketActivity activity;
    boolean checked = false;

    /**
     * TicketClickListener fills this with a single {ticket_no, ticket_type} map before a detail
     * query, and OrderDetailCallback sends it on in the bundle as ticketList1.
     */
    List selectedTickets = new ArrayList();

    /**
     * 提供查询订单接口的服务方法名
     */
    protected String queryName = "queryOrderInf";

    /**
     * 初始化未使用车票列表适配器
     *
     * @param activity       Activity对象
     *
     * @param ticketList
     * @param showCheckBoxes 是否显示选择框
     */
    public NoUseTicketAdapter(MyNoUseTicketActivity activity,
                              List ticketList, boolean showCheckBoxes) {
        this.activity = activity;
        this.tickets = ticketList;
        this.showCheckBoxes = showCheckBoxes;
        // Seeds one false entry per ticket in the activity's ticketAdapter checkedStates, keys 0
        // to size-1, so getView can unbox a state for each position; three tickets give keys 0, 1
        // and 2.
        int num = 0;
        for (int j = 0; j < ticketList.size(); j++) {
            this.activity.ticketAdapter.checkedStates.put(num++, false);
        }
    }

    /**
     * 加载车票中车辆的图片
     *
     * @param imgUrl
     * @param imageView
     */
    private void loadTicketImage(String imgUrl, ImageView imageView) {
        ImageLoader imageLoader = new ImageLoader();
        FileCache fileCache = MyApp.getInstance().utils;
        // Lookup order is the shared in-memory bitmapCache, then the file cache directory, then a
        // network load; only the file path decodes here and stores the result into bitmapCache.
        Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(imgUrl);
        if (bitmap == null) {
            // Not on disk either: ImageLoader fetches the URL and ImageLoadCallback sets the
            // bitmap when it arrives, so a recycled view keeps its previous image until then.
            if (!fileCache.isCached(fileCache.getDirPath(), imgUrl)) {
                BitmapCallback loadListener = new ImageLoadCallback(this, imageView);
                imageLoader.initWithListener(activity, loadListener);
                imageLoader.load(imgUrl);
            } else {
                try {
                    // Decodes the cached bytes and keeps the bitmap in memory, so the next bind
                    // with the same URL skips the disk read; on IOException the view is left
                    // unchanged.
                    byte[] data = fileCache.load(
                            fileCache.getDirPath(), imgUrl);
                    bitmap = BitmapFactory.decodeByteArray(data, 0,
                            data.length);
                    ImageLoader.bitmapCache.put(imgUrl, bitmap);
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Requests order details through the queryOrderInf service with a one-day cache time
     * (24*60*60*1000 = 86,400,000 ms); OrderDetailCallback handles the reply.
     */
    protected void queryOrderDetail(String orderNo) {
        ApiRequest apiRequest = new ApiRequest(UserApp.getApp().getServerUrl(),
                "queryOrderInf", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        apiRequest.setCacheTime(24 * 60 * 60 * 1000L);
        apiRequest.addParam("orderNo", orderNo);
        ApiClient.execute(apiRequest,
                new OrderDetailCallback(this, activity, orderNo));
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is given, so a recycled view arrives with
        // its old check box state and listeners until they are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.no_use_ticket_item, null);
        }
        TextView routeName = (TextView) convertView
                .findViewById(R.id.ticket_route_name);
        TextView timeText = (TextView) convertView
                .findViewById(R.id.ticket_status_text);
        TextView ticketNoText = (TextView) convertView
                .findViewById(R.id.ticket_num_text);
        ImageView reserveTag = (ImageView) convertView
                .findViewById(R.id.ticket_reserve_tag);
        CheckBox selectBox = (CheckBox) convertView.findViewById(R.id.cbxItem);
        RelativeLayout ticketLayout = (RelativeLayout) convertView
                .findViewById(R.id.info_layout);

        @SuppressWarnings("rawtypes")
        final Map orderMap = (Map) tickets.get(position);

        // Every row map must carry ticket_url, startstation, arrivestation and start_time, since
        // toString is called on each of them.
        String imgUrl = orderMap.get("ticket_url").toString();

        // 加载车辆图片
        loadTicketImage(imgUrl, reserveTag);

        routeName.setText(orderMap.get("startstation").toString() + "→" + orderMap.get("arrivestation").toString());

        String usetime = orderMap.get("start_time").toString();
        // Longer values are cut to their first 16 characters; for example, a 19-character
        // start_time shows 16 characters, while a shorter value is shown whole.
        if (usetime.length() >= 16) {
            timeText.setText("上车时间：" + orderMap.get("start_time").toString().substring(0, 16));
        } else {
            timeText.setText("上车时间：" + orderMap.get("start_time").toString());
        }
        // A missing ticket_no shows an empty label instead of leaving a recycled row's old number.
        if ((String) orderMap.get("ticket_no") != null) {
            ticketNoText.setText((String) orderMap.get("ticket_no"));
        } else {
            ticketNoText.setText("");
        }
        if (showCheckBoxes) {
            selectBox.setVisibility(CheckBox.VISIBLE);
            // The listener is attached before the stored state is restored, so a change made by
            // setChecked on a recycled row is recorded for this row's position, not the position
            // the view showed before.
            selectBox
                    .setOnCheckedChangeListener(new TicketCheckListener(this, selectBox, position, orderMap));
            // Unboxing needs a checkedStates entry for this position, which the constructor seeded
            // for each ticket.
            selectBox.setChecked((Boolean) activity.ticketAdapter.checkedStates.get(position));
        } else {
            selectBox.setVisibility(CheckBox.GONE);
        }
        // Writes the check box's current state back into checkedStates for this position, whether
        // or not boxes are shown.
        if (selectBox.isChecked()) {
            activity.ticketAdapter.checkedStates.put(position, true);
        } else {
            activity.ticketAdapter.checkedStates.put(position, false);
        }

        // Each bind attaches a fresh TicketClickListener holding this row's map, so a recycled
        // view opens the order it now shows.
        ticketLayout.setOnClickListener(new TicketClickListener(this, orderMap));
        return convertView;
    }
}
