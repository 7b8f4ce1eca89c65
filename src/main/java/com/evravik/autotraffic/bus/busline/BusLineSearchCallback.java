/*
 * Runs a line search for a favorite picked in the favorites dialog, using the app's current city
 * and the favorite's name.
 */
package com.evravik.autotraffic.bus.busline;

import com.evravik.autotraffic.common.helpers.FavoriteSelectListener;
import com.evravik.autotraffic.common.helpers.SuggestionItem;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

/**
 * 收藏夹线路选择监听类.
 */
class BusLineSearchCallback implements FavoriteSelectListener {
    final BusLinePresenter screen;

    BusLineSearchCallback(BusLinePresenter screen) {
        this.screen = screen;
    }

    @Override
    public void onSelected(SuggestionItem suggestion) {
        // A null selection is ignored; otherwise the keyboard of the focused view is hidden before
        // searching.
        if (suggestion != null) {
            KeyboardUtils.hideKeyboard(screen.activity.getCurrentFocus());
            screen.searchLines(UserApp.getApp().getCityName(),
                    suggestion.getName(), screen.activity);
        }
    }
}
