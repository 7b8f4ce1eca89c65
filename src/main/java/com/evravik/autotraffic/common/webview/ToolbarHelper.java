/*
 * Wires the five buttons of a popup menu to the web view of a ShowWebView page. Each click first
 * dismisses the popup when one was given, then goes back, goes forward, reloads, loads act.url
 * again, or hands that url to another app to view.
 */
package com.evravik.autotraffic.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

public class ToolbarHelper {
    /**
     * menuView must contain all five button ids, since each lookup result is used without a check;
     * popWindow may be null.
     */
    public void init(final ShowWebView act, View menuView, final PopupWindow popWindow) {
        menuView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
                // With no history in that direction the web view is left as it is and only a toast
                // is shown.
                if (act.getMWebView().canGoBack()) {
                    act.getMWebView().goBack();
                } else {
                    UserApp.showToast(act, "无法后退");
                }
            }
        });
        menuView.findViewById(R.id.btnForward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
                if (act.getMWebView().canGoForward()) {
                    act.getMWebView().goForward();
                } else {
                    UserApp.showToast(act, "无法前进");
                }
            }
        });
        menuView.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
                act.getMWebView().reload();
            }
        });
        menuView.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
                // Loads act.url as a fresh navigation instead of stepping through history.
                act.getMWebView().loadUrl(act.url);
            }
        });
        menuView.findViewById(R.id.btnBrowser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dismiss();
                // Uri.parse does not check the text, so whatever act.url holds goes out in an
                // ACTION_VIEW intent for the system to choose a viewer.
                Uri uri = Uri.parse(act.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                act.startActivity(it);
            }
        });
    }

}
