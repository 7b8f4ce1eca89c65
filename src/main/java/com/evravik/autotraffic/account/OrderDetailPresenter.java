/*
 * Drives the MyOrderDetailActivity screen, and initialize must run first. It stores the activity,
 * resets three change flags in the UserApp cache, copies the order fields from the launching
 * intent and calls renderView. renderView fills the views from those fields and wires the back,
 * cancel and pay buttons. refreshIfChanged calls queryOrder when another screen has set a flag.
 * QueryOrderCallback then writes fresh server data into these package-visible fields and calls
 * renderView again. cancelOrder and goOnPay are the actions behind the buttons.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.pay.OrderPayActivity;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderDetailPresenter
{
  /**
   * Shown in priceView by renderView. It comes from the "mobile" extra and, after a refresh, from
   * the first ticket's passenger_mobile.
   */
  String mobile;
  String ticketCount;
  String price;
  String startTime;
  String orderNo;
  /**
   * Tickets listed when a paid order is still in time. renderView swaps in usedTickets when the
   * screen was opened from the unused-ticket screen.
   */
  List ticketList;
  MyOrderDetailActivity activity;
  /**
   * Read once in initialize, before the first render. showTickets uses it to pick the row height.
   */
  private int screenWidth;
  private TicketListAdapter adapter;
  private String ticketType;
  protected String queryName = "queryOrderInf";
  protected ImageLoader helper;
  String ticketPrice;
  String lowPrice;
  String endStation;
  String startStation;
  String endCity;
  String startCity;
  private String byWayOf;
  private String numType;
  private String orderPrice;
  private String products;
  String ticketNo;
  String orderStatus;
  String shareContent;
  String lockTime;
  String lockedTime;
  private String timeStatus;
  /**
   * Filled from the ticketList1 extra. When it is non-empty, QueryOrderCallback matches fresh
   * tickets against it instead of ticketList.
   */
  List usedTickets;
  /**
   * Every ticket of the order. renderView counts these per ticket_type to build the status
   * summary.
   */
  List allTickets;

  /**
   * The lists start empty, so renderView and QueryOrderCallback can call size() and clear() on
   * them even when the intent supplies no lists.
   */
  public OrderDetailPresenter()
  {
    this.helper = new ImageLoader();

    this.shareContent = null;
    this.ticketList = new ArrayList();

    this.usedTickets = new ArrayList();

    this.allTickets = new ArrayList();
  }

  final void renderView()
  {
    // The fromNoUseTicket extra forces the paid title whatever orderStatus holds. Otherwise status
    // "1" gives the paid title and "2" the pending one, and any other status leaves the title
    // unchanged.
    if (this.activity.getIntent().getStringExtra("fromNoUseTicket") != null)
      this.activity.titleView.setText("已付款");
    else if (this.orderStatus.equals("1"))
      this.activity.titleView.setText("已付款");
    else if (this.orderStatus.equals("2"))
      this.activity.titleView.setText("待付款");

    // On the unused-ticket path only the tickets handed over as ticketList1 are listed.
    if (this.activity.getIntent().getStringExtra("fromNoUseTicket") != null)
      this.ticketList = this.usedTickets;

    // Status "2" shows the pay layout. Status "1" hides it and lets timeStatus decide: "0" marks
    // the order expired and lists nothing, while "1" reveals the detail layout and lists
    // ticketList.
    if (this.orderStatus.equals("2"))
    {
      this.activity.addressView.setText("待付款");
      this.activity.payLayout.setVisibility(View.VISIBLE);
    }
    else if (this.orderStatus.equals("1"))
    {
      this.activity.payLayout.setVisibility(View.GONE);

      if (this.timeStatus.equals("0"))
      {
        this.activity.addressView.setText("已过期");
      }
      else if (this.timeStatus.equals("1"))
      {
        this.activity.addressView.setText("已付款");

        this.activity.detailLayout.setVisibility(View.VISIBLE);
        showTickets(this.ticketList);
      }
    }
    this.activity.orderNoView.setText(this.orderNo);

    // Start times longer than 16 characters are cut to their first 16, so a 19-character value
    // loses its last 3. Shorter values are shown as they are.
    if (this.startTime.length() >= 16)
      this.activity.timeView.setText(this.startTime.substring(0, 16));
    else {
      this.activity.timeView.setText(this.startTime);
    }
    // The view named priceView receives the mobile value. The amount, with its unit suffix, goes
    // to nameView further down.
    this.activity.priceView.setText(this.mobile);
    String typeName;

    // For these two entry points the status view shows a count per ticket type built from
    // allTickets. Otherwise it shows numType as it was passed in.
    if ((this.activity.getIntent().getStringExtra("fromNoUseTicket") != null) || (this.activity.getIntent().getStringExtra("isFromPayAct") != null)) {
      // Step one builds one single-entry map per ticket, with the ticket_type string as both key
      // and value.
      List typeMaps = new ArrayList();
      ((List)typeMaps).clear();

      Map typeMap;
      for (int i = 0; i < this.allTickets.size(); i++)
      {
        typeMap = new HashMap();
        typeMap.put(((Map)this.allTickets.get(i)).get("ticket_type").toString(), ((Map)this.allTickets.get(i)).get("ticket_type").toString());

        ((List)typeMaps).add(typeMap);
      }

      // Step two collects each type once, in first-seen order, because contains() drops repeats.
      List distinctTypes = new ArrayList();
      List typeKeys;
      for (int i = 0; i < ((List)typeMaps).size(); i++)
      {
        typeMap = (Map)((List)typeMaps).get(i);
        for (Iterator keyIterator = typeMap.keySet().iterator(); keyIterator.hasNext(); )
        {
          Object key = keyIterator.next();
          typeName = (String)typeMap.get(key);
          if (i == 0) {
            distinctTypes.add(typeName); continue;
          }if (!distinctTypes.contains(typeName))
          {
            distinctTypes.add(typeName);
          }
        }
      }
      // Step three maps each distinct type to the list of matching entries, so that list's size is
      // the type's ticket count. For example, tickets typed A, B, A give A -> two entries and B ->
      // one entry.
      HashMap countsByType = new HashMap();
      for (int i = 0; i < distinctTypes.size(); i++)
      {
        typeKeys = new ArrayList();
        for (int j = 0; j < ((List)typeMaps).size(); j++)
        {
          if (((Map)((List)typeMaps).get(j)).containsValue(distinctTypes.get(i)))
          {
            typeKeys.add(((String)((Map)((List)typeMaps).get(j)).keySet().iterator().next()));
          }
        }
        countsByType.put(distinctTypes.get(i), typeKeys);
      }
      // Summary of ticket counts per ticket type, e.g. "<type><count>张/<type><count>张"
      String summary = "";
      // HashMap iteration order is unspecified, so types may appear in any order. For the example
      // above the summary is A2张/B1张/ in some order before trimming.
      Object typeIterator = countsByType.keySet().iterator();
      while (((Iterator)typeIterator).hasNext())
      {
        typeName = (String)((Iterator)typeIterator).next();
        for (int i = 0; i < ((List)countsByType.get(typeName)).size(); i++)
        {
        }

        summary = summary + typeName + ((List)countsByType.get(typeName)).size() + "张/";
      }

      // Removes the slash left after the last entry.
      this.activity.statusView.setText(summary.substring(0, summary.length() - 1));

      this.activity.phoneView.setText(this.products);
    }
    else
    {
      this.activity.phoneView.setText(this.products);
      this.activity.statusView.setText("" + this.numType);
    }

    this.activity.nameView.setText(this.price + "元");

    // Listeners are set again on every render. Each re-render after a refresh therefore replaces
    // the previous listener objects.
    this.activity.backButton.setOnClickListener(new BackClickListener2(this));

    this.activity.cancelButton.setOnClickListener(new CancelOrderClickListener(this));

    this.activity.payButton.setOnClickListener(new GoOnPayClickListener(this));
  }

  /**
   * Re-queries the order when a cache flag set elsewhere reads "true". commentIsChange is cleared
   * to null, while the two order flags are reset to "false" right after queryOrder is called. This
   * way each change triggers only one re-query.
   */
  protected void refreshIfChanged()
  {
    if ((UserApp.getApp().getCacheString("commentIsChange") != null) && (UserApp.getApp().getCacheString("commentIsChange").equals("true")))
    {
      UserApp.getApp().putCache("commentIsChange", (Object)null);

      queryOrder(this.orderNo);
    }
    if ((UserApp.getApp().getCacheString("orderIsChange") != null) && (UserApp.getApp().getCacheString("orderIsChange").equals("true")))
    {
      queryOrder(this.orderNo);

      UserApp.getApp().putCache("orderIsChange", "false");
    }
    if ((UserApp.getApp().getCacheString("orderIsChange1") != null) && (UserApp.getApp().getCacheString("orderIsChange1").equals("true")))
    {
      queryOrder(this.orderNo);

      UserApp.getApp().putCache("orderIsChange1", "false");
    }
  }

  /**
   * Resetting the flags here means only changes made after this screen opened make
   * refreshIfChanged re-query. Note that some extra keys differ from the field names, such as
   * startSta, endSta and by_way_of.
   */
  public void initialize(MyOrderDetailActivity orderDetailActivity)
  {
    this.activity = orderDetailActivity;
    UserApp.getApp().putCache("commentIsChange", "false");
    UserApp.getApp().putCache("orderIsChange", "false");
    UserApp.getApp().putCache("orderIsChange1", "false");

    this.orderNo = this.activity.getIntent().getStringExtra("order_no");

    this.startTime = this.activity.getIntent().getStringExtra("start_time");

    this.mobile = this.activity.getIntent().getStringExtra("mobile");

    this.ticketCount = this.activity.getIntent().getStringExtra("ticketNum");

    this.price = this.activity.getIntent().getStringExtra("pay_money");

    this.ticketPrice = this.activity.getIntent().getStringExtra("ticket_price");

    this.lowPrice = this.activity.getIntent().getStringExtra("low_price");

    this.ticketNo = this.activity.getIntent().getStringExtra("ticketNo");

    this.orderStatus = this.activity.getIntent().getStringExtra("orderStatus");

    this.numType = this.activity.getIntent().getStringExtra("numType");

    this.products = this.activity.getIntent().getStringExtra("products");

    this.orderPrice = this.activity.getIntent().getStringExtra("orderPrice");

    this.endCity = this.activity.getIntent().getStringExtra("endCity");

    this.startCity = this.activity.getIntent().getStringExtra("startCity");

    this.startStation = this.activity.getIntent().getStringExtra("startSta");

    this.endStation = this.activity.getIntent().getStringExtra("endSta");

    this.lockTime = this.activity.getIntent().getStringExtra("lockTime");

    this.lockedTime = this.activity.getIntent().getStringExtra("lockedTime");

    this.ticketType = this.activity.getIntent().getStringExtra("ticket_type");

    this.timeStatus = this.activity.getIntent().getStringExtra("timeStatus");

    this.byWayOf = this.activity.getIntent().getStringExtra("by_way_of");

    // ticketList and allTickets are both read from the ticketList extra. Without that extra both
    // keep the empty lists from the constructor.
    if (this.activity.getIntent().getSerializableExtra("ticketList") != null)
    {
      this.ticketList = ((List)this.activity.getIntent().getSerializableExtra("ticketList"));
      this.allTickets = ((List)this.activity.getIntent().getSerializableExtra("ticketList"));
    }
    if (this.activity.getIntent().getSerializableExtra("ticketList1") != null)
      this.usedTickets = ((List)this.activity.getIntent().getSerializableExtra("ticketList1"));

    if (this.activity.getIntent().getStringExtra("shareContent") != null)
    {
      this.shareContent = this.activity.getIntent().getStringExtra("shareContent");
    }
    // Must come before renderView, whose showTickets call depends on screenWidth.
    this.screenWidth = CommonUtils.getScreenWidth(this.activity);

    renderView();
  }

  /**
   * Sends CoachBlankOutOrderService with the order number under the key order_no.
   * CancelOrderCallback toasts the result and closes the screen.
   */
  protected void cancelOrder(String orderNumber)
  {
    ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "CoachBlankOutOrderService", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

    request.setCacheTime(86400000L);
    request.addParam("order_no", orderNumber);
    ApiClient.execute(request, new CancelOrderCallback(this, activity));
  }

  /**
   * Sizes the list to fit every row instead of scrolling. The row height is 50 up to a width of
   * 900, 70 for 901 to 960 and 80 above 960. For example, 3 tickets at width 1080 give a height of
   * 80 × 3 = 240. The -1 width is MATCH_PARENT, with 15 of margin on the left and right.
   */
  public void showTickets(List tickets)
  {
    int i = tickets.size();

    int j = 50;

    // Row height grows with the screen width
    if (this.screenWidth > 900)
    {
      if ((this.screenWidth > 900) && (this.screenWidth <= 960))
        j = 70;
      else if (this.screenWidth > 960)
        j = 80;
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, j * i);

    layoutParams.leftMargin = 15;
    layoutParams.rightMargin = 15;

    this.activity.itemList.setLayoutParams(layoutParams);
    // A new adapter is built on each call, bound to the list passed in.
    this.adapter = new TicketListAdapter(this.activity, tickets);

    this.activity.itemList.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Opens OrderPayActivity to pay a pending order. goOnPay is "true" and mti names
   * CoachGoOnOrderPaymentService. Some keys differ from the fields: price is sent as prices, and
   * byWayOf as tujing.
   */
  public void goOnPay()
  {
    Bundle bundle = new Bundle();
    bundle.putString("orderNo", this.orderNo);
    bundle.putString("prices", this.price);
    bundle.putString("startTime", this.startTime);

    bundle.putString("goOnPay", "true");

    bundle.putString("ticketNum", this.ticketCount);

    bundle.putString("lockTime", this.lockTime);

    bundle.putString("lockedTime", this.lockedTime);
    bundle.putString("ticketType", this.ticketType);
    bundle.putString("startCity", this.startCity);
    bundle.putString("endCity", this.endCity);
    bundle.putString("startSta", this.startStation);
    bundle.putString("endSta", this.endStation);
    bundle.putString("tujing", this.byWayOf);
    bundle.putString("mti", "CoachGoOnOrderPaymentService");

    UserApp.openActivity(this.activity, OrderPayActivity.class, true, bundle);
  }

  /**
   * Sends queryOrderInf with the order number under the key orderNo, unlike the order_no key used
   * by cancelOrder. QueryOrderCallback stores the answer and re-renders.
   */
  protected void queryOrder(String orderNumber)
  {
    ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "queryOrderInf", UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

    request.setCacheTime(86400000L);
    request.addParam("orderNo", orderNumber);
    ApiClient.execute(request, new QueryOrderCallback(this, activity));
  }
}
