/*
 * Saves the text in the search box as the address for the activity's current address type. If
 * nothing is stored for that type yet, it writes the address and coordinates at once and closes
 * the screen. Otherwise it asks first and leaves the write to ConfirmSaveListener.
 */
package com.evravik.autotraffic.bus.buschange;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

class SaveAddressClickListener implements View.OnClickListener {
    final SelectMyHomeActivity activity;

    SaveAddressClickListener(SelectMyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty box only shows a prompt toast.
        if (activity.searchEdit.getText().toString().length() == 0) {
            UserApp.showToast(v.getContext(), "请选择地址后，再进行操作！");
        } else {
            String address = activity.searchEdit.getText().toString();
            // With no tag on the box, as when the text was typed by hand, both coordinates are
            // saved as "-1".
            String longitude = "-1";
            String latitude = "-1";
            if (activity.searchEdit.getTag() != null) {
                // The tag is read as "longitude,latitude", so "116404000,39915000" gives longitude
                // 116404000 and latitude 39915000. A tag without a comma throws
                // ArrayIndexOutOfBoundsException.
                longitude = activity.searchEdit.getTag().toString().split(",")[0];
                latitude = activity.searchEdit.getTag().toString().split(",")[1];
            }

            // Any non-null stored address for this type counts as already set and leads to the
            // confirm dialog.
            if (UserApp.getApp().getPref(BusChangeSettings.ADDRESS_KEYS.get(activity.addressType), null) == null) {
                UserApp.getApp().putPref(BusChangeSettings.ADDRESS_KEYS.get(activity.addressType), address);
                UserApp.getApp().putPref(BusChangeSettings.LONGITUDE_KEYS.get(activity.addressType), longitude);
                UserApp.getApp().putPref(BusChangeSettings.LATITUDE_KEYS.get(activity.addressType), latitude);

                activity.finish();

            } else {
                // The cancel button has no listener, so it just closes the dialog and nothing is
                // written.
                AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
                builder.setTitle("温馨提示");
                builder.setMessage("是否更改设置");
                builder.setPositiveButton("确定", new ConfirmSaveListener(this, address, longitude, latitude));
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        }
    }
}
