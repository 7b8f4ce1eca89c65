/*
 * Runs the nearby empty-taxi query off the UI thread and passes the result, or whatever was
 * thrown, to NearbyTaxiQuery.handleResponse on the UI thread.
 */
package com.evravik.autotraffic.taxi.auto;

import android.os.AsyncTask;

class NearbyTaxiFetchTask extends AsyncTask {
	final NearbyTaxiQuery owner;

	NearbyTaxiFetchTask(NearbyTaxiQuery owner) {
		this.owner = owner;
	}

	protected Object requestInBackground(String... params) {
		Object json;

		try {
			json = owner.taxiService.queryRoundTaxi(params[0],
					params[1], params[2], params[3]);// 查询周边空车
		} catch (Throwable e) {
			// The error is returned as a value, not rethrown, so onPostExecute still runs and
			// handleResponse can report it.
			json = e;
		}

		return json;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// fetchNearbyTaxis passes a String[] that becomes the varargs array itself, so this cast
		// holds for calls made through it.
		return requestInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		owner.handleResponse(result);
	}
}
