/*
 * Exchanges the start and end of the transit search when its button is pressed. It swaps the names
 * and coordinates on BusChangeController and swaps the two BusChangeSettings addresses, so each
 * end keeps its address. It then updates the start and end fields, drops the three cached results,
 * selects the first tab and searches again.
 */
package com.evravik.autotraffic.bus.buschange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.R;

/**
 * 交换起点和终点的按钮
 */
class SwapRouteClickListener implements View.OnClickListener
{
    final BusChangeController owner;
    SwapRouteClickListener(BusChangeController owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        // swapped is set on every click and never cleared here, so it stays true even after a
        // second swap restores the original direction.
        owner.swapped = true;

        // 交换起点和终点
        String sn = owner.startName;
        owner.startName = owner.endName;
        owner.endName = sn;

        int slat = owner.startLat;
        owner.startLat = owner.endLat;
        owner.endLat = slat;

        int slng = owner.startLng;
        owner.startLng = owner.endLng;
        owner.endLng = slng;


        // 交换详细地址
        String sd = BusChangeSettings.currentAddress;
        BusChangeSettings.currentAddress = BusChangeSettings.savedAddress;
        BusChangeSettings.savedAddress = sd;


        // 更新页面上的起点和终点
        owner.activity.startText.setText(owner.startName);
        owner.activity.endText.setText(owner.endName);

        // 重置搜索结果
        owner.firstResult = null;
        owner.secondResult = null;
        owner.thirdResult = null;

        // 交换后选中第一个标签
        owner.activity.firstTab.setSelected(true);
        owner.activity.secondTab.setSelected(false);
        owner.activity.thirdTab.setSelected(false);
        ((TextView) owner.activity.firstTab
                .getChildAt(0))
                .setTextColor(
                        Color.parseColor("#5e9fe3"));
        ((TextView) owner.activity.secondTab
                .getChildAt(0))
                .setTextColor(
                        Color.parseColor("#989898"));
        ((TextView) owner.activity.thirdTab
                .getChildAt(0))
                .setTextColor(
                        Color.parseColor("#989898"));
        owner.activity.firstTab
                .setBackgroundResource(R.drawable.route_nav_box2);
        owner.activity.secondTab
                .setBackgroundResource(R.drawable.route_nav_box);
        owner.activity.thirdTab
                .setBackgroundResource(R.drawable.route_nav_box);

        // 重新搜索
        if (owner.firstResult == null) {
            owner.searchRoute(3);
        } else {
            owner.showRoute(owner.firstResult);
        }
    }
}
