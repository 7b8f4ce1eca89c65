/*
 * Wires the rows of a popup menu to actions on content described by a TextResolver: favourite,
 * copy, share and feedback. bindViewsWithTarget stores the activity and provider and attaches a
 * listener to each row that is found, and each listener gets this helper and the popup. The
 * protected action methods then read titles and summaries from the provider.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.set.FeedBackActivity;
import com.evravik.core.share.ShareHelper;
import com.evravik.core.user.UserApp;

public class PopupMenuHelper {
    public Activity activity;
    private TextResolver provider;

    public LinearLayout favoriteLayout;

    public LinearLayout copyLayout;

    public LinearLayout shareLayout;
    
    public LinearLayout feedbackLayout;

    /**
     * Joins the summary of every provider entry with spaces and trims the result, so summaries A
     * and B give "A B", which is passed to FeedBackActivity under the key message.
     */
    protected void openFeedback(){
        int count = this.provider.getCount();
        String message = "";
        for (int i=0; i<count; i++) {
            message += this.provider.getSummary(i) + " ";
        }
        Bundle bd = new Bundle();
        bd.putString("message", message.trim());
        UserApp.openActivity(activity, FeedBackActivity.class, false, bd);
    }
    
    public void bindViews(Activity activity, View container, PopupWindow popup, TextResolver provider) {
        // No target class is passed on to the favourite row's listener.
        bindViewsWithTarget(activity, container, popup, provider, null);
    }
    
    /**
     * Each menu row is optional; a row missing from the container simply gets no listener. The
     * provider must be bound here before share, copy or saveFavorite run.
     */
    public void bindViewsWithTarget(
            Activity activity, 
            View container, PopupWindow popup, 
            TextResolver provider,
            Class targetClass) 
    {
        this.activity = activity;

        // The favourite row is looked up by id popupShare and the share row by id popupDelete.
        this.favoriteLayout = ((LinearLayout)container.findViewById(R.id.popupShare));
        this.copyLayout = ((LinearLayout)container.findViewById(R.id.popupCopy));
        this.shareLayout = ((LinearLayout)container.findViewById(R.id.popupDelete));
        this.feedbackLayout = (LinearLayout)container.findViewById(R.id.popupFeedback);
        this.provider = provider;

        if (this.favoriteLayout != null) {
            this.favoriteLayout.setOnClickListener(new FavoriteClickListener(this, popup, targetClass));
        }
        if (this.copyLayout != null) {
            this.copyLayout.setOnClickListener(new PopupCopyClickListener(this, popup));
        }
        if (this.shareLayout != null) {
            this.shareLayout.setOnClickListener(new PopupShareClickListener(this, popup));
        }
        if(this.feedbackLayout != null){
            this.feedbackLayout.setOnClickListener(new PopupFeedbackClickListener(this, popup));
        }
    }

    protected void share() {
        // Shares the provider's summary taken without an index, unlike openFeedback, which walks
        // every entry.
        String content = this.provider.getSummary();
        UserApp.getApp().userType = 2;
        new ShareHelper().share(this.activity, content);
    }

    protected void copy() {
        String title = this.provider.getTitle();

        // When the summary is empty, ClipboardHelper shows a toast instead of copying.
        String message = this.provider.getSummary();

        ClipboardHelper.copyText(this.activity, title, message);
    }

    /**
     * Keeps entry 0 of the provider among the favourites.
     */
    protected void saveFavorite() {
        this.provider.saveFavorite(0);
    }
}
