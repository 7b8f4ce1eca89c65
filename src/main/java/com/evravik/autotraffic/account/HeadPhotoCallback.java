/*
 * Handles the result of an API call made for the bus favorites screen. On success it leaves edit
 * mode, clears the search keyword and selections, and reloads favorites for the current city. On
 * failure it toasts the server's error description.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;

class HeadPhotoCallback extends ApiCallback {

	final MyBusCollectPresenter presenter;

	HeadPhotoCallback(MyBusCollectPresenter presenter, Context context, String type) {
		super(context, type);
		this.presenter = presenter;
	}

	public void onSuccess(ApiResponse response) {
		presenter.activity.editButton.setBackgroundResource(R.drawable.collect_edit_normal);
		presenter.editMode = false;
		presenter.searchKeyword = "";
		// A new array sized to the current list, with every slot null, drops all previous
		// selections.
		presenter.selectedIds = new String[presenter.busList.size()];
		presenter.adapter.notifyDataSetChanged();
		presenter.queryFavorites(MyApp.getInstance().getCityId());
	}

	@Override
	public void onSuccess(Object obj) {
		onSuccess((ApiResponse)obj);
	}

	@Override
	public void onFailure(String errorCode, String errorDesc) {
		UserApp.showToast(presenter.activity, errorDesc);
	}
}
