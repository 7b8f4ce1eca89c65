/*
 * Reads SMS rows from a content URI and turns each row into an instance of this same class holding
 * address, date, body, person and type as strings. The two-argument constructor binds an activity
 * and URI for loadMessages. The no-argument one makes the bare value objects stored in the list.
 * loadMessages appends to the list created in the constructor, so calling it twice on one instance
 * returns each row twice.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class SmsInboxReader {
    /**
     * Static, so it holds the cursor from the most recent query by any instance.
     */
    public static Cursor cursor;
    /**
     * Raw list of SmsInboxReader value objects. It stays null on instances made with the
     * no-argument constructor.
     */
    List messages;
    private Activity activity;
    private Uri uri;

    private String address;
    private String date;
    private String body;
    private String person;
    private String type;

    public SmsInboxReader() {
    }

    public SmsInboxReader(Activity activity, Uri uri) {
        this.messages = new ArrayList();
        this.activity = activity;
        this.uri = uri;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body2) {
        this.body = body2;
    }

    public String getDate() {
        return this.date;
    }

    public void setAddress(String string) {
        this.address = string;
    }

    public List loadMessages() {
        String[] projection = {"_id", "address", "person", "body",
                "date", "type"};
        // Rows come back newest first because of the date-descending sort order.
        cursor = this.activity.managedQuery(this.uri, projection,
                null, null, "date desc");
        // A null cursor leaves the list as it was, empty on a first call.
        if (cursor != null) {
            // Column indices are looked up once, before the row loop.
            int contactIdx = cursor.getColumnIndex("person");
            int addressIdx = cursor.getColumnIndex("address");
            int bodyIdx = cursor.getColumnIndex("body");
            int dateIdx = cursor.getColumnIndex("date");
            int typeIdx = cursor.getColumnIndex("type");
            while (cursor.moveToNext()) {
                SmsInboxReader sms = new SmsInboxReader();
                sms.setPerson(cursor.getString(contactIdx));
                sms.setDate(cursor.getString(dateIdx));
                sms.setAddress(cursor.getString(addressIdx));
                sms.setBody(cursor.getString(bodyIdx));
                sms.setType(cursor.getString(typeIdx));
                this.messages.add(sms);
            }
        }
        return this.messages;
    }

    public void setDate(String string) {
        this.date = string;
    }

    public void setPerson(String string) {
        this.person = string;
    }

    public void setType(String string) {
        this.type = string;
    }
}
