/*
 * Recalls a history record when its row is tapped.
 */
package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements
		AdapterView.OnItemClickListener 
{
	final CustomHistoryHelper helper;
	HistoryItemClickListener (CustomHistoryHelper helper)
	{
		this.helper = helper;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
        // The row position is passed unchanged, matching the order in which showHistList added
        // records.
        this.helper.recallEvt.onRecallAt(position);
	}
}
