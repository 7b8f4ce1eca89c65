/*
 * Runs the APK update as a started service. Each start command rebuilds a progress notification
 * from the intent's appName and iconResid extras. Unless a download or space check is already
 * running, it launches a background thread that checks free space and then starts the
 * DownloadTask. The download side stops the service, on completion or cancel, through the intent
 * kept in the static field.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evravik.autotraffic.R;

//apk升级更新服务
public class UpdateService extends Service 
{
	public static String getDownloadUrl(String key)
	{
		// Only the NEW_VER_DOWNLOAD_URL key resolves, and only to a non-blank
		// UpdateChecker.downloadUrl; any other case yields null.
		if(key.equals("NEW_VER_DOWNLOAD_URL"))
		{
			if(UpdateChecker.downloadUrl!=null && UpdateChecker.downloadUrl.trim().length()>0)
			{
				return UpdateChecker.downloadUrl;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;	
		}
	}
	
	private static String appName="";
	private static NotificationManager notificationManager=null;// 通知栏管理器
	private static Notification notification=null;// 通知栏信息
	private static Intent intent=null;// 延时处理，通知栏上面的事件
	private static PendingIntent pendingIntent=null;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	private DownloadTask downloadTask;
	
	@Override
	public int onStartCommand(Intent intent,int flags,int startId)
	{
		// A null intent, as on a system restart of the service, starts nothing.
		if(intent==null)
		{
			return super.onStartCommand(intent,flags,startId);
		}
		Context context=getApplicationContext();
		appName=intent.getStringExtra("appName");
		// notification 得到通知栏管理器
		int iconResid=intent.getIntExtra("iconResid",0);// 图标
		notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notification=new Notification();
		notification.contentView=new RemoteViews(context.getPackageName(), R.layout.notificationLayout);
		// 进度条更新为0
		notification.contentView.setProgressBar(R.id.progressBar,100,0,false);// 总共100份，当前零份
		UpdateService.intent=new Intent(this,UpdateService.class);// 下载完成或取消后停止本服务
		pendingIntent=null;
		notification.flags=32;// 常量32：通知不能被清除
		notification.icon=iconResid;
		notification.tickerText="开始下载";
		notification.setLatestEventInfo(UpdateService.this,appName,"",pendingIntent);// 设置
		// The task is created once per service instance, so later starts keep the notification,
		// manager and intent from the first start.
		if(downloadTask==null)
		{	
			downloadTask=new DownloadTask(notification,notificationManager,pendingIntent,UpdateService.intent,appName);
		}
		else if(downloadTask.downloadThread!=null&&downloadTask.downloadThread.isAlive())
		{
			return super.onStartCommand(intent,flags,startId);
		}
		// 检查空间要联网取文件长度，放到线程里做；检查期间 downloadThread 就是这个线程，重复启动在上面返回
		downloadTask.downloadThread=new Thread(()->
		{
			if(downloadTask.hasEnoughSpace(context,getDownloadUrl("NEW_VER_DOWNLOAD_URL")))
			{
				downloadTask.startDownload(context,downloadTask.apkFileName,getDownloadUrl("NEW_VER_DOWNLOAD_URL"));
			}
		});
		downloadTask.downloadThread.start();
		return super.onStartCommand(intent,flags,startId);
	}
}
