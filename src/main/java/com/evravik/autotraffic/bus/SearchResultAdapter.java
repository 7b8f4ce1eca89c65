/*
 * Binds search result rows for the vague search screen and hosts the history delete dialog. Each
 * row is a Map in items, and mode picks how getView fills the shared row layout and which click
 * listener it attaches. Modes "11" and "12" use the names array and PoiClickListener, "2" uses
 * LineNameClickListener and "3" uses StationClickListener. Those listeners and the dialog
 * listeners reach back through this adapter's items and activity fields.
 */
package com.evravik.autotraffic.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果Adapter
 */
public class SearchResultAdapter extends BaseAdapter {
    public List items = null;
    String mode;
    private String[] names;
    VagueSearchActivity activity;

    public SearchResultAdapter(VagueSearchActivity act, String[] name, List list, String s) {
        activity = act;
        mode = s;
        items = list;
        names = name;
    }

    /**
     * This constructor leaves names null, so it only suits modes other than "11" and "12", whose
     * rows index names.
     */
    public SearchResultAdapter(VagueSearchActivity act, List list, String s) {
        activity = act;
        mode = s;
        items = list;
    }

    /**
     * Builds the dialog from the presenter's history list, not from items. isLongClick stays true
     * while the dialog is open, and each way out resets it: an entry pick, the cancel button or a
     * back-key cancel.
     */
    final void showDeleteHistoryDialog() {
        List list = activity.presenter.busChangeData.items;
        QueryHistoryHelper.isLongClick = true;
        AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
        builder.setTitle("\u5386\u53F2\u8BB0\u5F55\u5220\u9664");
        builder.setItems(QueryHistoryHelper.listToString(list), new HistoryDialogClickListener(this, list));
        builder.setPositiveButton("\u53D6\u6D88", new CancelDialogListener(this));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(final DialogInterface d) {
                QueryHistoryHelper.isLongClick = false;
            }
        });
        builder.create().show();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        View view = v;
        if (view == null)
            view = LayoutInflater.from(activity).inflate(0x7f030049, null);
        if (mode.equals("11") || mode.equals("12")) {
            TextView poiNamePoi = (TextView) view.findViewById(0x7f0a02a9);
            TextView textDetailPoi = (TextView) view.findViewById(0x7f0a02ab);
            ImageView imageViewPoi = (ImageView) view.findViewById(0x7f0a02aa);
            // Each names entry must hold a '|' with text after it. "Stop|Detail" yields "Stop" and
            // "Detail", but "Stop|" splits to one element because trailing empty strings are
            // dropped, so index 1 would not exist.
            String namePoi = names[position].split("\\|")[0];
            String detailPoi = names[position].split("\\|")[1];
            // Any non-null IsHistory value marks a history row. Such a row shows the icon, hides
            // the detail text and is the only kind that gets a long-click listener. Setting null
            // on other rows clears one that a recycled view may still carry.
            if (((Map) items.get(position)).get("IsHistory") == null) {
                imageViewPoi.setVisibility(View.GONE);
                textDetailPoi.setVisibility(View.VISIBLE);
                view.setOnLongClickListener(null);
            } else {
                imageViewPoi.setVisibility(View.VISIBLE);
                textDetailPoi.setVisibility(View.GONE);
                view.setOnLongClickListener(new HistoryLongClickListener(this));
            }
            poiNamePoi.setText(namePoi);
            textDetailPoi.setText(detailPoi);
            view.setOnClickListener(new PoiClickListener(this, position));
        } else if (mode.equals("2")) {
            String name = "";
            // The key for the row text follows AppFlags.isNewVersion: VALUE when it is set, Name
            // otherwise. The same string is what a click returns.
            if (AppFlags.isNewVersion)
                name = (String) ((Map) items.get(position)).get("VALUE");
            else
                name = (String) ((Map) items.get(position)).get("Name");
            ((TextView) view.findViewById(0x7f0a02a9)).setText(name);
            view.setOnClickListener(new LineNameClickListener(this, name));
        } else if (mode.equals("3")) {
            TextView txtName = (TextView) view.findViewById(0x7f0a02a9);
            TextView lblDesc = (TextView) view.findViewById(0x7f0a02ab);
            txtName.setText((String) ((Map) items.get(position)).get("station_name"));
            // A zero stationCount hides every description with GONE. Otherwise a missing or empty
            // desc uses INVISIBLE, which keeps its space in the layout.
            if (activity.presenter.stationCount == 0)
                lblDesc.setVisibility(View.GONE);
            else if (((Map) items.get(position)).get("desc") == null || ((Map) items.get(position)).get("desc").equals("")) {
                lblDesc.setVisibility(View.INVISIBLE);
            } else {
                lblDesc.setVisibility(View.VISIBLE);
                lblDesc.setText((String) ((Map) items.get(position)).get("desc"));
            }
            view.setOnClickListener(new StationClickListener(this, position));
        }
        return view;
    }

}
