/*
 * Process-wide list of per-thread cancel records, maps with hashCode and isCancel.
 */
package com.evravik.autotraffic.common.version;

import java.util.ArrayList;
import java.util.List;

//下载记录
public class DownloadRecords
{
	public static List records=new ArrayList();
}
