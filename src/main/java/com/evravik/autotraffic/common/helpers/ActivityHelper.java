/*
 * Holds static glue between activities and the app object, plus an instance that binds to one
 * activity and keeps its header icon and title views. bindActivity stores the activity, casts its
 * Application to UserApp and then runs findViews, so findViews must not run before an activity is
 * set. The static onResume and onPause hand the activity to UserApp, and fitListHeight sizes a
 * ListView so every row shows at once.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;
import com.umeng.analytics.MobclickAgent;

public class ActivityHelper {
    public Activity activity;

    public ImageView iconView;

    public TextView titleView;
    
    public UserApp app;

    /**
     * Does nothing with the flag.
     */
    public static void setEnabled(boolean enabled) {
    }
    
    /**
     * The value goes to the analytics agent as the session continuation time in milliseconds.
     */
    public static void setSessionTimeout(long i)
    {
        MobclickAgent.setSessionContinueMillis(i);
    }

    public static void fitListHeight(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        
        // Each row is built fresh with no view to reuse and measured with unspecified size, so the
        // sum is the rows' natural height; with no adapter the list is left untouched.
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: three rows of 40 px with a 2 px
        // divider give 2*2+120 = 124. The list must already have layout params.
        params.height = (listAdapter.getCount() - 1) * listView.getDividerHeight() + totalHeight;
        listView.setLayoutParams(params);
    }
    
    public static void initActivity(Activity activity)
    {
        // The helper made here is not stored; the call only runs bindActivity on the given
        // activity.
        new ActivityHelper().bindActivity(activity);
    }

    public static void onResume(Activity activity)
    {
        UserApp.getApp().setCurrentActivity(activity);
    }

    public static void onPause(Activity activity)
    {
        UserApp.getApp().onActivityAttached(activity);
    }

    public void onCreate(Activity activity) {
    }

    public void findViews() {
        int resId = 0;
        
        resId = R.id.headerIcon;
        // A layout without headerIcon or headerTitle leaves the matching field null.
        iconView = (ImageView) activity.findViewById(resId);

        resId = R.id.headerTitle;
        titleView = (TextView) activity.findViewById(resId);
    }
    public void bindActivity(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException unless the application class is UserApp.
        app = (UserApp)this.activity.getApplication();
        findViews();
    }
}
