/*
 * History record for bus station queries; the constructor sets the service type, and records are
 * kept in the bus_station_query_history table.
 */
package com.evravik.autotraffic.bus.busstation;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

public class BusStationQueryHistory extends HistoryRecord {

    public BusStationQueryHistory()
    {
        setQueryName("SERVES_BUS_STATION");
    }

    @Override
    public String getTableName() {
        return "bus_station_query_history";
    }

    public void setQueryName(String queryName) {
        this.serviceType = queryName;
    }
}
