/*
 * History record type whose entries are kept in the bell_busline_query_history table.
 */
package com.evravik.autotraffic.bus.busbell;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

public class BusLineQueryHistory extends HistoryRecord
{

	@Override
	public String getTableName()
	{
		return "bell_busline_query_history";
	}

}
