/*
 * Reacts to history list events: clearing empties the presenter's record list and redraws it, and
 * picking an entry reruns that entry's search.
 */
package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.common.historyRecord.RecallListener;

/**
 * 历史记录点击与更新 Listener
 */
class BusLineHistoryListener implements RecallListener {
    final BusLinePresenter screen;

    BusLineHistoryListener(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onRecall() {
        screen.historyManager.records.clear();
        screen.refreshHistory();
    }

    @Override
    public void onRecallAt(int position) {
        // Records are stored untyped, so each one is cast to BusLineHistoryItem before its city,
        // line and direction are reused.
        BusLineHistoryItem item = (BusLineHistoryItem) screen.historyManager.records.get(position);
        screen.searchLines(item.getCityName(), item.getLineName(), item.getDirection(), screen.activity);
    }
}
