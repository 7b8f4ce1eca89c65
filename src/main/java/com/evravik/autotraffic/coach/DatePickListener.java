/*
 * Handles a pick in the date dialog: it shows the shortened date in ticketText, stores the full
 * text as chooseDate, recomputes dayOffset and closes the dialog.
 */
package com.evravik.autotraffic.coach;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class DatePickListener implements AdapterView.OnItemClickListener {
    final CoachSearchController controller;

    private final Dialog dialog;

    DatePickListener(CoachSearchController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String date = ((Map) parent
                .getItemAtPosition(position)).get("date").toString();
        // Entries come from formatDateOffset, so substring(5, 14) drops the year and keeps the
        // month, day and weekday.
        String dateSub = date.substring(5, 14);
        controller.activity.ticketText.setText(dateSub);
        controller.chooseDate = date;

        Calendar cal = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        Date curDate= cal.getTime();
        Date todayDate;
        try {
            todayDate = sdf.parse(date);
            long diff = todayDate.getTime() - curDate.getTime();
            // Whole days from now to the parsed midnight, truncated toward zero. If parsing fails,
            // dayOffset is left as it was and the dialog still closes.
            controller.dayOffset = (int)(diff / 24L / 60L / 60L / 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
