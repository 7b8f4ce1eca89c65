/*
 * Turns the favorites query started from the account screen into navigation. An empty result shows
 * a short toast. A non-empty list is passed as the Serializable extra "busList" to
 * MyBusCollectActivity, where MyBusCollectPresenter.attach reads it back.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;

class BusFavoriteCallback extends ApiCallback {
    final AccountPresenter presenter;
    BusFavoriteCallback(AccountPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    public void handleResponse(ApiResponse response) {
        List list = (List) response.getData();
        if (list.size() == 0) {
            UserApp.showShortToast("暂无查询结果!");
        } else {
            Bundle extras = new Bundle();
            // The list must be Serializable to travel in the Bundle; the cast throws otherwise.
            extras.putSerializable("busList", (Serializable) list);
            MyApp.openActivity(presenter.activity, MyBusCollectActivity.class, false, extras);
        }
    }
    @Override
    public void onSuccess(Object response) {
        handleResponse((ApiResponse) response);
    }
    @Override
    public void onError(String code, String message) {
        // The server's error message is shown as a toast on the account screen.
        UserApp.showToast(presenter.activity, message);
    }
}
