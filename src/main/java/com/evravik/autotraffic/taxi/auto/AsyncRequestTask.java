/*
 * Runs a feedback request off the main thread and hands FeedbackRequester either the JSON reply or
 * the error.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.AsyncTask;

import com.evravik.common.dialog.ProgressDialogHelper;

class AsyncRequestTask extends AsyncTask {
    final FeedbackRequester owner;

    AsyncRequestTask(FeedbackRequester owner) {
        this.owner = owner;
    }

    /**
     * Any Throwable is returned, not thrown, so handleResult can tell failures apart by type.
     */
    protected Object doRequest(String... params) {
        Object jObject;
        try {
            jObject = this.owner.sendFeedback(params[0], params[1]);
        } catch (Throwable e) {
            jObject = e;
        }
        return jObject;
    }

    protected Object doInBackground(Object... args) {
        // execute got a String[] as its varargs array, so the cast holds.
        return doRequest((String[]) args);
    }

    protected void onPostExecute(Object result) {
        ProgressDialogHelper.dismiss();
        this.owner.handleResult(result);
    }
}
