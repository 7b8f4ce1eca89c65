/*
 * Receives the QQ profile requested by AccountPresenter.loadQqUserInfo. It closes the progress
 * dialog on completion or error before the base class handles the event, and maps the nickname and
 * avatar into the keys that showUserInfo reads.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.common.dialog.ProgressDialogHelper;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener extends QqLoginListener {
    final AccountPresenter presenter;
    QqUserInfoListener(AccountPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    
    @Override
    public void onComplete(Object response) {
        // Runs whether or not loadQqUserInfo opened a dialog.
        ProgressDialogHelper.dismiss();
        super.onComplete(response);
    }

    @Override
    protected void handleSuccess(JSONObject resultObject) {
        Map params = new HashMap();
        
        try {
            if (resultObject.has("gender")) {
                if ("".equals(resultObject.getString("gender"))) {
                    params.put("", "1");
                } else if ("".equals(resultObject.getString("gender"))) {
                    params.put("", "0");
                }
            }

            if (resultObject.has("nickname")) {
                // nickname becomes realname, the same key that WxUserInfoCallback fills, so
                // showUserInfo treats both providers alike.
                params.put("realname", resultObject.getString("nickname"));
            }

            if (resultObject.has("figureurl")) {
                params.put("photoUrl", resultObject.getString("figureurl_qq_2"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException stops further mapping, but showUserInfo is still called with whatever
        // was added before it.
        presenter.activity.showUserInfo(params);
    }

    @Override
    public void onError(UiError errorObj) {
        ProgressDialogHelper.dismiss();
        super.onError(errorObj);
    }
}
