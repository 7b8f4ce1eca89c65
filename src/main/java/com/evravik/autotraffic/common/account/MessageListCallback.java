/*
 * Handles the reply to a message-detail request. On success it reads the content, title and create
 * time from the response map and puts them in a Bundle. It then opens MyDetailMessageActivity with
 * that Bundle and sets detailOpened on MyMessageActivity. On failure it shows the error as a
 * toast.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.util.Map;

class MessageListCallback extends ApiCallback {
    final MyMessageActivity activity;

    MessageListCallback(MyMessageActivity msg, Context ctx){
        super(ctx);
        activity=msg;
    }

    public void showMessageDetail(ApiResponse msg) {
        Map dataMap = (Map) msg.getData();
        // A missing content, title or create_time entry throws NullPointerException when toString
        // is called on it.
        String content = dataMap.get("content").toString();
        String title = dataMap.get("title").toString();
        // Cuts the time to "YYYY-MM-DD HH:MM", the same cut MessageAdapter uses for list rows.
        String createTime = dataMap.get("create_time").toString().substring(0, 10) + " "
                + dataMap.get("create_time").toString().substring(11, 16);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("time", createTime);
        bundle.putString("content", content);
        UserApp.openActivity(activity, MyDetailMessageActivity.class, false, bundle);
        activity.detailOpened=true;
    }

    @Override
    public void onSuccess(Object result) {
        showMessageDetail((ApiResponse) result);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        UserApp.showToast(activity, errMsg);
    }
}
