/*
 * Shows one airport express shift for booking and sends the order. onCreate copies the shift's
 * details from the launching Intent into fields and takes the price and ticket type from the first
 * entry of tickInfoList. Only then does it call bindViews, which reads those fields to fill the
 * views and attach the click listeners. Each listener is handed this activity and can reach its
 * package-visible fields, such as ticketCount, ticketTypeId and noticeMobiles, which createOrder
 * reads to build the request.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class AirportExpressActivity extends BaseActivity {
    protected TextView stationText;
    protected TextView dateTimeText;
    protected TextView ticketTypeText;
    protected RelativeLayout typeLayout;
    protected ListView typeListView;
    TextView priceText;
    TextView noticeText, totalPriceText;
    EditText mobileInput;
    Button ticketPlusButton, ticketMinusButton;
    private TextView limitText;
    private TextView routeText;
    private ImageButton backButton;
    private Button confirmButton;
    private String sectionId;
    /**
     * Set to 0 in onCreate when the Intent's ticket_num is 0, and stays 1 otherwise.
     */
    int ticketAvailable = 1;
    /**
     * Number of tickets that createOrder sends as ticket_num; starts at 1.
     */
    int ticketCount = 1;
    int pageNo = 1;
    private String typeName;
    boolean firstLoad = true;
    /**
     * Replaced in onCreate by the Intent's list; each entry is a Map read for type_name,
     * favourable_price and ticket_type_id.
     */
    ArrayList tickInfoList = new ArrayList();
    private String startCity;
    String servicePrice;
    String route;
    private String endCity;
    String ticketTypeId;
    private String startStation;
    private String endStation;
    private String startTime;
    private String startDate;
    String favourablePrice;
    private String surplusTicket;
    private String sysDate;
    String lockTime;
    String ticketNum;
    String noticeMobiles;
    float amount;

    private void bindViews() {
        stationText = (TextView) findViewById(R.id.coach_start_text);
        dateTimeText = (TextView) findViewById(R.id.start_date);
        priceText = (TextView) findViewById(R.id.express_service_price);
        limitText = (TextView) findViewById(R.id.ticket_limit_text);
        totalPriceText = (TextView) findViewById(R.id.coach_price_text);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        typeLayout = (RelativeLayout) findViewById(R.id.layout_ticket_type);
        ticketMinusButton = (Button) findViewById(R.id.btn_ticket_minus);
        ticketPlusButton = (Button) findViewById(R.id.btn_ticket_plus);
        routeText = (TextView) findViewById(R.id.route_text);
        ticketTypeText = (TextView) findViewById(R.id.ticket_type_text);
        noticeText = (TextView) findViewById(R.id.message_text);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // Must run after onCreate has read the extras; a missing city or station extra is
        // concatenated as the text null.
        stationText.setText(startCity + startStation + "-" + endCity + endStation);
        if (startDate != null && startTime != null) {
            dateTimeText.setText(startDate + " " + startTime);
        } else {
            dateTimeText.setText("");
        }
        // Shows the per-order limit taken from the ticket_num extra.
        limitText.setText("【一次最多购买" + ticketNum + "张】");
        priceText.setText(favourablePrice + "元");
        routeText.setText(route);
        // Shows the type of the first entry, the same entry onCreate took the price and type id
        // from.
        ticketTypeText.setText(((Map) tickInfoList.get(0)).get("type_name").toString());
        // The total is the favourable price plus the service price, rounded to a whole number by
        // the ##0 pattern: 45.6 and 5 give 50.6, shown as 51. A null or non-numeric string throws
        // here.
        float totPrice = Float.valueOf(favourablePrice) + Float.valueOf(servicePrice);
        DecimalFormat df = new DecimalFormat("##0");
        totalPriceText.setText(df.format(totPrice));
        mobileInput.setText(noticeMobiles);

        backButton.setOnClickListener(new AirportBackClickListener(this));
        typeLayout.setOnClickListener(new TicketTypeToggleListener(this));
        // Starting backgrounds for the two count buttons, grey for minus and red for plus, set
        // before their listeners are attached.
        ticketMinusButton.setBackgroundResource(R.drawable.round_corr_btn_grey);
        ticketPlusButton.setBackgroundResource(R.drawable.round_corr_btn_red);
        ticketMinusButton.setOnClickListener(new TicketCountDecreaseListener(this));
        ticketPlusButton.setOnClickListener(new TicketCountIncreaseListener(this));
        confirmButton.setOnClickListener(new ContactPhoneSubmitListener(this));
    }

    /**
     * Opens a dialog that lists the given maps by their type_name under a header asking for a
     * ticket type. The back button and item clicks both receive the dialog object, through
     * DialogDismissListener and TicketTypeItemClickListener; typeListView is replaced on each
     * call.
     */
    public void showTypeDialog(ArrayList list) {
        View view = getLayoutInflater().inflate(R.layout.common_choice_list, null);
        typeListView = (ListView) view.findViewById(R.id.pop_list_view);
        Dialog dialog = new Dialog(this, R.style.popFlightDialog);
        dialog.setContentView(view);
        ImageButton popBackBtn = (ImageButton) view.findViewById(R.id.pop_back_btn);
        TextView popHeadText = (TextView) view.findViewById(R.id.pop_header_text);
        popHeadText.setText("请选择票型");
        popBackBtn.setOnClickListener(new DialogDismissListener(this, dialog));

        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.common_choice_list_item, new String[]{"type_name"}, new int[]{R.id.choice_text});
        typeListView.setAdapter(adapter);
        dialog.show();
        typeListView.setOnItemClickListener(new TicketTypeItemClickListener(this, dialog));
    }

    /**
     * Sends the order through ApiClient with the section, ticketCount, ticketTypeId and
     * noticeMobiles as they stand when called; OrderSubmitCallback gets this activity and a
     * progress text about fetching payment information.
     */
    final void createOrder() {
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "CoachCreateOrderService", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("section_id", sectionId);
        request.addParam("ticket_num", ticketCount);
        request.addParam("ticket_type_id", ticketTypeId);
        request.addParam("notice_mobiles", noticeMobiles);
        // Only the first ten characters of sysDate are sent; a null sysDate or one shorter than
        // ten characters throws.
        request.addParam("date", sysDate.substring(0, 10));
        ApiClient.execute(request, new OrderSubmitCallback(this, this, "正在获取支付信息"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_airport_express);
        startCity = getIntent().getStringExtra("startCity");
        endCity = getIntent().getStringExtra("endCity");
        startStation = getIntent().getStringExtra("startSta");
        endStation = getIntent().getStringExtra("endSta");
        startTime = getIntent().getStringExtra("startTime");
        startDate = getIntent().getStringExtra("startDate");
        servicePrice = getIntent().getStringExtra("servicePrice");
        route = getIntent().getStringExtra("tujing");
        ticketTypeId = getIntent().getStringExtra("ticketTypeId");
        sectionId = getIntent().getStringExtra("sectionId");
        sysDate = getIntent().getStringExtra("sysDate");
        lockTime = getIntent().getStringExtra("lockTime");
        surplusTicket = getIntent().getStringExtra("surplusTicket");
        ticketNum = getIntent().getStringExtra("ticket_num");
        typeName = getIntent().getStringExtra("typeName");
        // tickInfoList must be present and non-empty, because its first entry sets favourablePrice
        // and overrides the ticketTypeId extra read above.
        tickInfoList = (ArrayList) getIntent().getSerializableExtra("tickInfoList");
        favourablePrice = ((Map) tickInfoList.get(0)).get("favourable_price").toString();
        ticketTypeId = ((Map) tickInfoList.get(0)).get("ticket_type_id").toString();
        // ticketNum must parse as an integer; a null or non-numeric extra throws
        // NumberFormatException.
        if (Integer.valueOf(ticketNum) == 0) {
            ticketAvailable = 0;
        }
        // The mobile field starts with the saved lastUserName preference, with an empty string
        // passed as the default.
        noticeMobiles = UserApp.getApp().getPref("lastUserName", "");
        // Runs last because bindViews reads every field set above.
        bindViews();
    }
}
