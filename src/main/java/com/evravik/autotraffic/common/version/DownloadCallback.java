/*
 * Callback contract for download finish, failure and status messages.
 */
package com.evravik.autotraffic.common.version;

public interface DownloadCallback
{
	public void onFinish();
	public void onFailure(String message);
	public void onStatus(String message);
}
