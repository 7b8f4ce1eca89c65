/*
 * Shows the list posted as message 1, either by ShiftQueryCallback after a query or by applyFilter
 * after a time-range choice. filterApplied tells the two apart: a filtered list is shown directly,
 * while a fresh query result goes through refreshShifts to be split by sale status. Other message
 * codes are ignored.
 */
package com.evravik.autotraffic.coach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * @Description 处理班次查询或筛选结果的显示
 */
class ShiftResultHandler extends Handler {
    final ShiftListPresenter presenter;

    ShiftResultHandler(ShiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Set when refreshShifts takes the list, because that method already completes the
                // pull refresh and sets the list's visibility.
                boolean emptyRefreshFlag = false;
                List l = null;
                if (msg.obj != null){

                    l = (List) msg.obj;

                    // Covers both a query with no shifts and a time range that matched none. In
                    // the filter case the flag is cleared so the next query result is split
                    // normally.
                    if(l.isEmpty()){
                        presenter.activity.emptyText.setText("暂无查询数据!");
                        if (presenter.filterApplied){
                            presenter.filterApplied = false;
                            presenter.activity.filterLayout.setVisibility(View.VISIBLE);
                        } else {
                            presenter.activity.sortLayout.setVisibility(View.GONE);
                            presenter.activity.filterLayout.setVisibility(View.VISIBLE);
                        }
                    } else {//有结果的情况
                        if(l.size() > 0){
                            // The flag is cleared so the next posted list, for example from
                            // reload, goes through refreshShifts.
                            if(presenter.filterApplied) {//筛选班次的情况
                                presenter.filterApplied = false;
                                presenter.activity.filterLayout.setVisibility(View.GONE);

                                presenter.shiftAdapter = new ShiftListAdapter(presenter.activity, l, presenter.selectedDate, presenter.startCity, presenter.endCity);
                                presenter.activity.listView.setAdapter(presenter.shiftAdapter);
                                presenter.shiftAdapter.notifyDataSetChanged();
                            } else {
                                emptyRefreshFlag = true;
                                presenter.refreshShifts(l);
                            }

                            presenter.activity.listView.setVisibility(View.VISIBLE);
                        } else {
                            presenter.activity.listView.setVisibility(View.GONE);
                            presenter.activity.filterLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // For empty and filtered lists the pull-down view is shown or hidden by size and
                // the refresh indicator is stopped here.
                if(!emptyRefreshFlag){
                    presenter.toggleEmptyView(l);
                    presenter.activity.pullDownView.onRefreshComplete();
                }

                break;
        }

    }

}
