/*
 * Keeps a list of past queries of one type, newest first, loads it from the backend and shows it
 * as a row of tappable links in a HistTextView. init sets the activity, listener, type and limit;
 * getHistoryQueries fills histQueries; refreshHistoryList shows or hides historyLayout and calls
 * showTextLink. A tap on a link reaches RecallListener.onRecallAt through HistoryLinkSpan. A long
 * press opens a deletion dialog whose listeners delete records and call refreshQueryUI, which
 * leaves reloading to RecallListener.onRecall.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.evravik.core.utils.CommonUtils;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryHistoryHelper {
	public final static String TABLE_COMMON_QUERY_HISTORY = "common_query_history";
	protected HistTextView historyQueryContent;
	public Activity theAct;
	public List histQueries = new ArrayList();
	public int maxCount;
	public String histType;
	public RelativeLayout historyLayout;
	/**
	 * Static, so one long-press state is shared by all helpers; HistoryLinkSpan ignores taps while
	 * it is true.
	 */
	public static boolean isLongClick = false;
	public RecallListener recallEvt;
	
	/**
	 * Moves a query to the front. Records with the same query key leave the in-memory list, then
	 * record goes in at index 0 and is saved; for example, [A(k1), B(k2)] plus C(k1) gives [C, B].
	 * Matches are collected first so that removal does not shift the indices being scanned. Every
	 * stored record needs a non-null key.
	 */
	public void addNewBusQueryHist(final HistoryRecord record) {
		List toRemove = null;
		for (int i = 0; i < this.histQueries.size(); ++i) {
			final HistoryRecord item = (HistoryRecord) this.histQueries.get(i);
			if (item.getQueryKey().equals(record.getQueryKey())) {
				if (toRemove == null) {
					toRemove = new ArrayList();
				}
				toRemove.add(item);
			}
		}
		if (toRemove != null) {
			for (int i = 0; i < toRemove.size(); ++i) {
				this.histQueries.remove((Object) toRemove.get(i));
			}
		}
		
		this.histQueries.add(0, record);
		// A null or empty type is replaced by the helper's type before saving.
		if (record.type == null || record.type.length()==0)
			record.type = histType;
		record.save();
		
	}

	/**
	 * Builds the dialog items. Slot 0 is the delete-all label and record i sits at i+1, so three
	 * records give four strings and an empty list gives only the label.
	 */
	public static String[] listToString(final List list) {
		final String[] strArr = new String[list.size() + 1];
		strArr[0] = "删除所有历史记录";
		for (int i = 1; i < list.size() + 1; ++i) {
			strArr[i] = ((HistoryRecord) list.get(i - 1))
					.getDisplayText();
		}
		return strArr;
	}

	public void getHistoryQueries() {
		// The list is cleared first, so a response that is not a List leaves the history empty.
		this.histQueries.clear();
	
		String url = HistoryRecord.buildUrl(TABLE_COMMON_QUERY_HISTORY, UserApp
				.getApp().getUserID(), this.maxCount);
		// The history type goes in param9, URL-encoded as UTF-8.
		url += "&param9=" + CommonUtils.urlEncode(histType, "utf-8"); 
		
		final Object ub = UserApp.getApp().getBackendObject(url);
		if (ub instanceof List) {
			final List dataset = (List) ub;
			final List maps = ListUtils.asList(dataset);
			for (Map h : (List<Map>) maps) {
				final HistoryRecord record = new HistoryRecord();
				record.fromMap(h);
				this.histQueries.add(record);
			}
		}
	}

	public void init(final Activity activity,  final RecallListener recallListener ) {
		theAct = activity;
		recallEvt = recallListener;
	}

	/**
	 * This form also sets the type used for loading and saving and the row limit passed to
	 * buildUrl. The two-argument form leaves them at null and 0.
	 */
	public void init(final Activity activity, final String searchType, final int maxCount, final RecallListener recallListener ) {
		init( activity, recallListener);
		histType = searchType;
		this.maxCount = maxCount;
	}

	/**
	 * Shows the row only when list is non-empty and both views are set; otherwise it hides the
	 * layout if there is one. list must not be null.
	 */
	public void refreshHistoryList(final List list) {
		if (list.size() > 0 && historyLayout != null && historyQueryContent!=null) {
			historyLayout.setVisibility(View.VISIBLE);
			showTextLink(historyQueryContent, list);
		} else if(historyLayout !=null){
			historyLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Does not reload histQueries itself; it only calls the listener's onRecall, if a listener is
	 * set.
	 */
	public void refreshQueryUI(){
		if (recallEvt !=null)
			recallEvt.onRecall();
	}
	

	protected void showTextLink(final HistTextView contentView,
			final List dataSet) {
		StringBuffer sb = new StringBuffer("历史查询：");
		HistoryRecord record;
		for (int i = 0; i < dataSet.size(); i++) {

			record = (HistoryRecord) dataSet.get(i);
			if (i > 0) {
				sb.append(",&nbsp ");
			}
			// Each record becomes an anchor whose href and text are its HTML-escaped display text,
			// separated by a comma and a non-breaking space.
			sb.append("<a href=\""
					+ TextUtils.htmlEncode(record.getDisplayText()) + "\">" +  TextUtils.htmlEncode(record.getDisplayText()) + "</a>");
		}
		
		contentView.setText(Html.fromHtml(sb.toString()));
		
		// LinkMovementMethod is needed for ClickableSpans to receive taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		final CharSequence text = contentView.getText();

		if (text instanceof Spannable) {
			final int end = text.length();
			final Spannable sp = (Spannable) contentView.getText();
			final URLSpan[] urls = (URLSpan[]) sp.getSpans(0, end,
					(Class) URLSpan.class);

			final SpannableStringBuilder style = new SpannableStringBuilder(
					text);
			// Removes the URLSpans from the copy so a tap does not open their href as a URL; they
			// are read from sp and replaced below.
			style.clearSpans();

			for (int j = 0; j < urls.length; ++j) {
				final URLSpan span = urls[j];

				// j, the span's position in urls, becomes the index passed to onRecallAt.
				final HistoryLinkSpan hSpan = new HistoryLinkSpan(this, span
						.getURL(), j);
				style.setSpan((Object) hSpan, sp.getSpanStart((Object) span),
						sp.getSpanEnd((Object) span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				// Link colour, applied as a separate span over the same range as the click span.
				int mcolor = Color.rgb(0x3A, 0x93, 0xC7);

				final ForegroundColorSpan colorSpan = new ForegroundColorSpan(mcolor);
				style.setSpan((Object) colorSpan, sp
						.getSpanStart((Object) span), sp.getSpanEnd(
						(Object) span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			contentView.setText((CharSequence) style);
			// Attached only when the text is Spannable; the listener gets the same dataSet the
			// links were built from.
			contentView
					.setOnLongClickListener(new HistoryLongClickListener(this, dataSet));
		}
	}

}
