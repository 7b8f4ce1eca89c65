/*
 * Shows one bus transfer plan as a vertical list of steps. onCreate reads names, coordinates, the
 * city and a "|"-separated tip string from the intent. buildRouteList splits the tip into walking
 * and riding steps, renders each through createStepView with its place names as tappable links,
 * and builds a plain-text routeSummary. Header buttons close the screen, reload the route or open
 * the map. showPopup lazily builds a menu bound to a BusChangeRouteSource and LoginActivity.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.account.LoginActivity;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.PopupMenuHelper;

/**
 * 公交乘车查询详细过程界面
 * 
 */
public class BusChangeRouteActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_change_route);
		Bundle extras = getIntent().getExtras();
		// Without extras the fields keep their defaults: empty names and tip, -1 coordinates and a
		// null city.
		if (extras != null) {
			this.startName = extras.getString("start");
			this.endName = extras.getString("end");
			this.tipText = extras.getString("tip");
			this.startLat = extras.getInt("startLat");
			this.startLng = extras.getInt("startLng");
			this.endLat = extras.getInt("endLat");
			this.endLng = extras.getInt("endLng");
			this.cityName = extras.getString("City");
		}
		buildRouteList();
	}

	String startName = "";
	String endName = "";
	String tipText = "";
	String routeSummary = "";
	int startLat = -1;
	int startLng = -1;
	int endLat = -1;
	int endLng = -1;
	String cityName = null;

	/**
	 * Html.fromHtml turns each anchor into a URLSpan. Those spans are replaced by
	 * RouteClickableSpan instances carrying the same URL and coloured blue, so taps reach this
	 * screen's handler.
	 */
	private View createStepView(int index, String type, String content) {
		View view = getLayoutInflater().inflate(R.layout.bus_change_route_item,
				null);
		ImageView icon = (ImageView) view.findViewById(R.id.route_icon);
		TextView text = (TextView) view.findViewById(R.id.route_text);
		if ("步行".equals(type)) {
			icon.setBackgroundResource(R.drawable.ic_route_walk);
		} else if ("地铁".equals(type)) {
			icon.setBackgroundResource(R.drawable.ic_route_metro);
		} else if ("公交".equals(type)) {
			icon.setBackgroundResource(R.drawable.ic_route_car);
		}
		text.setText(Html.fromHtml(content));

		// LinkMovementMethod is what lets clickable spans in the TextView receive taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence t = text.getText();
		if (t instanceof Spannable) {
			int end = t.length();
			Spannable sp = (Spannable) text.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(t);
			// The old spans are removed from the copy so only the custom spans remain; offsets are
			// still read from sp, whose text is identical.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				RouteClickableSpan myURLSpan = new RouteClickableSpan(this,
						url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ForegroundColorSpan fcs = new ForegroundColorSpan(
						Color.rgb(0x3a, 0x93, 0xc7));
				style.setSpan(fcs, sp.getSpanStart(url), sp.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			text.setText(style);
			return view;
		}
		return view;
	}

	private void buildRouteList() {
		findViewById(R.id.header_close_button).setOnClickListener(
				new CloseActivityClickListener(this));
		findViewById(R.id.header_back_button).setOnClickListener(
				new ReloadRouteClickListener(this));
		OpenRouteMapClickListener listener = new OpenRouteMapClickListener(this);
		findViewById(R.id.start_icon).setOnClickListener(listener);
		findViewById(R.id.end_icon).setOnClickListener(listener);
		((TextView) findViewById(R.id.start_text)).setText(this.startName);
		((TextView) findViewById(R.id.end_text)).setText(this.endName);
		LinearLayout main = (LinearLayout) findViewById(R.id.route_list);
		if (this.tipText.length() > 0) {
			// The bar is escaped because split takes a regular expression, in which an unescaped
			// "|" matches the empty string and would split between every character.
			String[] tips = tipText.split("\\" + "|");

			int size = tips.length;
			for (int i = 0; i < size; i++) {
				String tip = tips[i];
				String startAddress = "";
				String arriveAddress = "";
				String station = "";
				// A tip containing neither 步行 nor 乘坐 adds no step and no summary text.
				if (tip.indexOf("步行") > -1) {
					// 查步行终点
					if (tip.indexOf("到达") > -1) {
						// The +3 skips the comma, 到 and 达. For example, "步行100米,到达人民广场" gives the
						// prefix "步行100米,到达" and the link target "人民广场". Without 到达, both parts
						// stay empty.
						startAddress = tip.substring(0, tip.indexOf(",到达") + 3);
						arriveAddress = tip.substring(tip.indexOf(",到达") + 3);
					}
					String link = startAddress + "<a href=\"" + arriveAddress + "\">"
							+ arriveAddress + "</a>";
					main.addView(createStepView(i, "步行", link));
					if (this.routeSummary.length() == 0) {
						this.routeSummary = tip;
					} else {
						this.routeSummary += "；\n" + tip;
					}
				} else if (tip.indexOf("乘坐") > -1) {
					// 解析乘坐线路、途经站与到达站
					if (tip.indexOf("乘坐") > -1) {
						// A riding tip needs both ",经过" and ",到达", or substring throws. For
						// example, "乘坐12路,经过5站,到达人民广场" yields the line "12路", the stations "经过5站"
						// and the arrival "人民广场".
						startAddress = tip.substring(tip.indexOf("乘坐") + 2,
								tip.indexOf(",经过"));
						station = tip.substring(tip.indexOf(",经过") + 1,
								tip.indexOf(",到达"));
						arriveAddress = tip.substring(tip.indexOf(",到达") + 3);
					}
					// The line and the arrival are wrapped in links whose href is empty.
					tip = "乘坐<a href=\"\">" + startAddress + "</a>," + station
							+ ",到达<a href=\"\">" + arriveAddress + "</a>";
					main.addView(createStepView(i + 100, "公交", tip));
					// The summary joins steps with "；" and a newline, keeping the unlinked text of
					// each step.
					if (this.routeSummary.length() == 0) {
						this.routeSummary = "乘坐" + startAddress + "," + station
								+ ",到达" + arriveAddress;
					} else {
						this.routeSummary += "；\n" + "乘坐" + startAddress + ","
								+ station + ",到达" + arriveAddress;
					}
				}
			}
		}
	}

	private PopupWindow popupWindow;
	private PopupMenuHelper loginPrompt = new PopupMenuHelper();
	private View popupView = null;

	/**
	 * The popup is built once and reused. A background drawable, outside touch and focus are set
	 * so that touches outside the popup can dismiss it.
	 */
	final void showPopup() {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.popupView = inflater.inflate(R.layout.popup_menu, null);
			popupWindow = new PopupWindow(this.popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		if (popupWindow == null || popupView == null) {
			return;
		}
		Display display = getWindowManager().getDefaultDisplay();
		// The popup drops from the header add button with a horizontal offset equal to the full
		// display width. The helper is rebound on every show, and the setting entry is hidden.
		popupWindow.showAsDropDown(findViewById(R.id.header_add_button),
				display.getWidth(), 0);
		BusChangeRouteSource source = new BusChangeRouteSource(this);
		loginPrompt.bindViewsWithTarget(this, this.popupView, popupWindow,
				source, LoginActivity.class);
		this.popupView.findViewById(R.id.menu_setting).setVisibility(View.GONE);
	}
}
