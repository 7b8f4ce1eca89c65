/*
 * Displays the step-by-step detail of one transit plan. onCreate reads the start and end station
 * names, a '|'-separated transfer string, coordinates and a city name from the intent extras. It
 * then splits the transfer string into segments and turns each one into HTML text with links. For
 * each segment it adds a row built by buildTransferRow to the scrolling container and extends
 * routeSummary. buildTransferRow replaces each parsed link with a RouteClickableSpan made from
 * that link's URL and colours it blue.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.ActivityHelper;
import com.evravik.core.utils.DensityUtils;

public class BusChangeDetailActivity extends BaseActivity {
	String startStation = "";
	String endStation = "";
	String transferInfo = "";
	/**
	 * Filled segment by segment in onCreate; because it starts empty, the first segment is
	 * assigned and later ones are appended.
	 */
	String routeSummary = "";
	/**
	 * These -1 defaults remain only when the intent has no extras at all; with extras present,
	 * getInt returns 0 for a missing key.
	 */
	int startLat = -1;
	int startLng = -1;
	String cityName = null;
	
	private ActivityHelper helper = new ActivityHelper();

	/**
	 * Builds one row with an icon at the left and a padded text box to its right. transferIdx is
	 * used only for the icon's view id, which the text box references through a RIGHT_OF rule.
	 * onCreate passes i for the first kind of segment and i + 100 for the second, so segment 2
	 * gets icon id 10002 or 10102.
	 */
	private RelativeLayout buildTransferRow(int transferIdx, String icon, String content) {
		RelativeLayout tmp = new RelativeLayout(this);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Paddings are converted from dip to pixels so the row spacing scales with screen density.
		int p_5 = DensityUtils.dipToPx(this, 5);
		int p_10 = DensityUtils.dipToPx(this, 10);
		int p_15 = DensityUtils.dipToPx(this, 15);
		 
		tmp.setPadding(p_5, p_5, p_5, p_5);
		tmp.setLayoutParams(lp1);
		
		ImageView iconView = new ImageView(BusChangeDetailActivity.this);
		int preId = transferIdx + 10000;
		iconView.setId(preId);
		// If none of the comparisons matches, the icon is given no background image.
		if("".equals(icon))
		{
			iconView.setBackgroundResource(R.drawable.route_detail_drive_flag);
		}
		else if("".equals(icon))
		{
			iconView.setBackgroundResource(R.drawable.route_detail_bus_flag);
		}
		else if("".equals(icon)) {
			iconView.setBackgroundResource(R.drawable.route_detail_walk_flag);
		}
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = p_5;
		lp2.rightMargin = p_5;
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tmp.addView(iconView, lp2);
		
		RelativeLayout textContainer = new RelativeLayout(this);
		textContainer.setBackgroundResource(R.drawable.view_background);
		textContainer.setPadding(p_15, p_10, p_10, p_10);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.RIGHT_OF, preId);
		textContainer.setLayoutParams(lp3);
		
		
		TextView instruction = new TextView(this);
		instruction.setTextSize(16);
		instruction.setTextColor(getResources().getColor(R.color.grey_black));
		// Html.fromHtml turns each anchor tag into a URLSpan, and LinkMovementMethod makes
		// clickable spans in the TextView react to taps.
		Spanned sp = Html.fromHtml(content);
		instruction.setText(sp);
		instruction.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = instruction.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable spanText = (Spannable) instruction.getText();
			URLSpan[] urls = spanText.getSpans(0, end, URLSpan.class);
			// The text is copied, all of its spans are dropped, and only a click span and a colour
			// span are put back over each original link range, so any other HTML styling is lost.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				RouteClickableSpan myIntentSpan = new RouteClickableSpan(this, url
						.getURL());
				// EXCLUSIVE_INCLUSIVE lets the click span grow over text inserted at its end,
				// while the colour span below uses EXCLUSIVE_EXCLUSIVE and does not.
				style.setSpan(myIntentSpan, spanText.getSpanStart(url),
						spanText.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.rgb(58, 147,199)),
						spanText.getSpanStart(url), spanText.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			instruction.setText(style);
		}
		
		LayoutParams lp14 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textContainer.addView(instruction, lp14);
		// The same lp3 object is passed again so the RIGHT_OF rule against the icon id still
		// applies when the box is added.
		tmp.addView(textContainer, lp3);
		
		return tmp;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_plan_detail);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			startStation = extras.getString("start");
			endStation = extras.getString("end");
			transferInfo = extras.getString("");
			startLat = extras.getInt("startLat");
			startLng = extras.getInt("startLng");
			cityName = extras.getString("City");
		}

		findViewById(R.id.common_bar_title_back).setOnClickListener(new CloseActivityClickListener(this));
		findViewById(R.id.common_bar_title_share).setOnClickListener(new ShareClickListener(this));
		
		((TextView) findViewById(R.id.item_frequent_station_name)).setText(startStation);
		((TextView) findViewById(R.id.route_detail_nstation)).setText(endStation);

		LinearLayout layout = (LinearLayout) findViewById(R.id.choose_transfer_horizontalscrollview);
		// An empty transfer string adds no rows and leaves routeSummary empty.
		if (transferInfo.length() > 0) {
			// 分割字串
			String transferArray[] = transferInfo.split("\\|");
			for (int i = 0, size = transferArray.length; i < size; i++) {
				String transfer = transferArray[i];
				if (transfer.indexOf("") >= 0) {
					String rowText = "";
					String distance = "";
					String walk = "";
					if (transfer.indexOf("") >= 0) {
						// The distance part ends three characters past where the marker is found,
						// and the rest of the segment becomes both the link target and the link
						// text.
						int walkDistanceEndIndex = transfer.indexOf("") + 3;
						distance = transfer.substring(0, walkDistanceEndIndex);
						int walkMinuteStartIndex = walkDistanceEndIndex;
						walk = transfer.substring(walkMinuteStartIndex);
					}
					rowText = distance + "<a href=\"" + walk + "\">" + walk + "";
					
					RelativeLayout tmp = buildTransferRow(i, "", rowText);
					layout.addView(tmp);
					if (routeSummary.length() == 0) {
						routeSummary = transfer;
					} else {
						routeSummary += "" + transfer;
					}

				} else if (transfer.indexOf("") >= 0) {
					
					String lineStartStation = "";
					String rideline = "";
					String lineEndStation = "";
					
					if (transfer.indexOf("") >= 0) {
						int signIndex = transfer.indexOf("");
						// The boarding station starts two characters after the marker and ends
						// where the next marker is found, and the line name lies between the
						// following pair of markers. Each substring needs its end index to be no
						// smaller than its start.
						int stationStartIndex = signIndex + 2;
						int stationEndIndex = transfer.indexOf("");
						lineStartStation = transfer.substring(stationStartIndex, stationEndIndex);
						int lineIndex = transfer.indexOf("") + 1;
						int lineIndexEnd = transfer.indexOf("");
						rideline = transfer.substring(lineIndex, lineIndexEnd);
						int stationIndex = transfer.indexOf("") + 3;
						lineEndStation = transfer.substring(stationIndex);
					}
					
					String rowText = "乘坐" + "<a href=\"\">" + lineStartStation + "" + rideline + ","
							+ "到达" + "<a href=\"\">" + lineEndStation + "";
					
					// The offset of 100 keeps this row's icon id apart from the ids given to
					// first-kind rows at small indices.
					RelativeLayout tmp = buildTransferRow(i + 100, "", rowText);
					
					layout.addView(tmp);
					if (routeSummary.length() == 0) {
						routeSummary = "" + lineStartStation + "," + rideline
								+ "" + lineEndStation;
					} else {
						routeSummary += "" + lineStartStation + "," + rideline
								+ "" + lineEndStation;
					}
				}
			}
		}
		helper.bindActivity(this);
		
		// The share row is hidden after setup, although the title-bar share button still gets its
		// listener.
		findViewById(R.id.route_detail_share_layout).setVisibility(View.GONE);
	}
}
