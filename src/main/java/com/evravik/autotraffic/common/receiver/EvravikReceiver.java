package com.evravik.autotraffic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evravik.autotraffic.common.version.DownloadRecords;

import java.util.HashMap;
import java.util.Map;

/**
 * The update notification's cancel button (flag 1): marks the download of the thread named by
 * hashCode as cancelled in DownloadRecords (isCancel 0), which its DownloadThread reads before
 * writing each further block.
 */
public class EvravikReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("flag", 0) != 1) {
			return;
		}
		int hashCode = intent.getIntExtra("hashCode", 0);
		synchronized (DownloadRecords.records) {
			for (Object item : DownloadRecords.records) {
				Map record = (Map) item;
				if ((Integer) record.get("hashCode") == hashCode) {
					record.put("isCancel", 0);
					return;
				}
			}
			Map record = new HashMap();
			record.put("hashCode", hashCode);
			record.put("isCancel", 0);
			DownloadRecords.records.add(record);
		}
	}
}
