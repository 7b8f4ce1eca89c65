/*
 * Fills the collection and message counters on the account screen from a member count reply.
 * Errors are ignored, so the counters keep their previous text.
 */
package com.evravik.autotraffic.account;

import android.content.Context;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;

import java.util.Map;

class BusCountCallback extends ApiCallback {
    final AccountPresenter presenter;
    BusCountCallback(AccountPresenter presenter, Context context, boolean flag) {
        super(context, flag);
        this.presenter = presenter;
    }
    public void handleResponse(ApiResponse response) {
        Map map = (Map) response.getData();
        // String.valueOf turns a missing busFavoriteCount into the text "null" instead of
        // throwing.
        String result = (String) map.get("busFavoriteCount");
        ((TextView) this.presenter.activity.findViewById(R.id.collection_text_view)).setText(new StringBuilder(String.valueOf(result)).toString());
        // msgCount is optional: when it is absent, the message counter keeps its current text, and
        // when it is present it must be a CharSequence.
        if (map.get("msgCount") != null) {
            ((TextView) this.presenter.activity.findViewById(R.id.message_text_view)).setText((CharSequence) map.get("msgCount"));
        }
    }
    @Override
    public void onSuccess(Object response) {
        handleResponse((ApiResponse) response);
    }
    @Override
    public void onError(String code, String message) {
        return;
    }
}
