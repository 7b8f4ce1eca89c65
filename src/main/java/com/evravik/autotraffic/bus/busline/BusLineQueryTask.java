/*
 * Runs the line query off the UI thread: doInBackground passes the four strings to the query's
 * service, and any Throwable it raises becomes the result instead. onPostExecute hands that result
 * to BusLineQuery.onQueryResult on the UI thread.
 */
package com.evravik.autotraffic.bus.busline;

import android.os.AsyncTask;

class BusLineQueryTask extends AsyncTask {
    final BusLineQuery query;

    BusLineQueryTask(BusLineQuery query) {
        this.query = query;
    }

    protected Object runQuery(String ... params) {
        Object result;
        try {
            result = this.query.service.query(params[0], params[1], params[2], params[3]);
        } catch (Throwable e) {
            result = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        this.query.onQueryResult(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.runQuery((String[])params);
    }
}
