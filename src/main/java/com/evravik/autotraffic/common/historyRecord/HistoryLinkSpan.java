/*
 * Clickable span for one history link. A tap passes its index to RecallListener.onRecallAt, unless
 * no listener is set or a long-press dialog has set isLongClick.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.text.style.ClickableSpan;
import android.view.View;

public class HistoryLinkSpan extends ClickableSpan {
    final QueryHistoryHelper owner; 
    private int index;

    HistoryLinkSpan(final QueryHistoryHelper helper, final String url, final int index) {
        owner = helper;
        this.index = index;
    }

    public void onClick(final View widget) {
        if (owner.recallEvt != null  &&  !QueryHistoryHelper.isLongClick){
        	owner.recallEvt.onRecallAt(index);
        }
    }
}
