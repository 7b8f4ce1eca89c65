/*
 * Receives the status codes that DownloadTask.sendStatus posts and turns them into effects the
 * user sees, on the handler's thread. Code 2 shows a success toast, swaps the notification for a
 * tap-to-install one and stops the update service. Codes 3 and 4 show toasts. Other codes, such as
 * the 0 and 1 progress signals, are ignored.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

class DownloadHandler extends Handler
{
	final DownloadTask owner;
	
	DownloadHandler(DownloadTask owner)
	{
		super();
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 2:
				UserApp.showToast(owner.context,"下载成功，文件在dracode_download目录下！");
				Uri uri=Uri.fromFile(owner.apkFile);
				Intent installIntent=new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri,"application/vnd.android.package-archive");
				// Relies on DownloadThread having set apkFile before it sends code 2.
				owner.pendingIntent=PendingIntent.getActivity(owner.context,0,installIntent,0);
				owner.notification.defaults=Notification.DEFAULT_SOUND;// 铃声提醒
				owner.notification.setLatestEventInfo(owner.context,owner.appName,"下载完成,点击安装。",owner.pendingIntent);
				owner.notification.flags=Notification.FLAG_AUTO_CANCEL;
				owner.notificationManager.notify(0,owner.notification);
				/** 停止服务 */
				owner.context.stopService(owner.serviceIntent);
				break;
			case 4:
				UserApp.showToast(owner.context,msg.obj.toString());
				break;
			case 3:
				UserApp.showToast(owner.context,"下载被取消，请及时更新最新版本！");
				UserApp.showToast(owner.context,msg.obj.toString());
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
