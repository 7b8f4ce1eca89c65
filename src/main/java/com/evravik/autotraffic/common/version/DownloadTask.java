/*
 * Holds the state of one APK update download and the helpers around it. UpdateService builds it
 * with a notification setup, calls hasEnoughSpace off the main thread, and then calls
 * startDownload, which runs a DownloadThread. That thread writes the totalSize, downloadedSize and
 * apkFile fields and reports progress through sendStatus, whose messages DownloadHandler handles.
 */
package com.evravik.autotraffic.common.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.evravik.core.user.UserApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask
{
	/**
	 * Evaluated once per task, so the file name carries the version name current at construction.
	 */
	public String apkFileName="autotrafficCalltaxi_"+UpdateChecker.getVersionInfo().versionName+".apk";
	
	/**
	 * Built on the constructing thread's Looper (UpdateService's main thread), so statuses sent
	 * from worker threads are handled there.
	 */
	private Handler handler=new DownloadHandler(this);
	
	private long contentLength;// 存放文件大小
	
	Notification notification;
	
	NotificationManager notificationManager;
	
	PendingIntent pendingIntent;
	
	Intent serviceIntent;
	
	String appName;
	
	public DownloadTask(Notification notification,NotificationManager notificationManager,PendingIntent pendingIntent,Intent serviceIntent,String appName)
	{
		this.notification=notification;
		this.notificationManager=notificationManager;
		this.pendingIntent=pendingIntent;
		this.serviceIntent=serviceIntent;
		this.appName=appName;
	}
	
	/**
	 * Sends a separate GET just to read the entity length. A length the server does not declare
	 * comes back as -1, and if the request throws, the field keeps its previous value, which is 0
	 * on a first call.
	 */
	private long fetchContentLength(String downloadUrl)
	{
		HttpClient httpClient=new DefaultHttpClient();
		HttpGet httpGet=new HttpGet(downloadUrl);
		try 
		{
			HttpResponse resp=httpClient.execute(httpGet);
			contentLength=(int)resp.getEntity().getContentLength();
		}catch(ClientProtocolException e)
		{
			UserApp.logDebug("DownUtil"+e.getMessage());
		}catch(IOException e)
		{
			UserApp.logDebug("DownUtil"+e.getMessage());
		}finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return(contentLength);// 返回待下载文件长度
	}
	
	public static String getDownloadDir(Context context)
	{
		String downloadDir=null;
		String state=Environment.getExternalStorageState();
		// When external storage is not mounted, falls back to the first other storage volume,
		// which may be null.
		if(state.equals(Environment.MEDIA_MOUNTED))
		{
			downloadDir=Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else
		{
			downloadDir=Environment.getExternalStorageDirectory().getAbsolutePath();
			downloadDir=getSecondaryStoragePath(context,downloadDir);
		}
		return downloadDir;
	}
	
	int totalSize;//apk总大小
	int downloadedSize;//已经保存的字节数
	
	File apkFile;
	Context context;
	
	final void install(Context context,String filePath) 
	{
		launchInstaller(context,filePath);
	}
	
	/**
	 * Installs from the apkFile field, which DownloadThread points at the written file.
	 */
	private void launchInstaller(Context context,String filePath) 
	{
		Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
	}
	
	//备用，扩展存储
	@SuppressLint("NewApi")
	private static String getSecondaryStoragePath(Context mContext,String primaryExternalStoragePath)
	{
		String secondaryExternalStoragePath=null;
		StorageManager sm=(StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
		try 
		{
			Class<?> clazz=StorageManager.class;
			Method getVolumePaths=clazz.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object[] result=(Object[]) getVolumePaths.invoke(sm);
            for(int i=0;i<result.length;i++)
            {
                String path=((String[]) result)[i];
                // Takes the first volume whose path differs from the primary one; the result stays
                // null if there is none or if the reflective lookup of getVolumePaths fails.
                if(!primaryExternalStoragePath.equals(path))
                {
                    secondaryExternalStoragePath=path;
                    break;
                }
            }
		}catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}
		return secondaryExternalStoragePath;
	}
	
	/**
	 * Codes used here are 0 for started, 1 for a chunk written, 2 for finished and 4 for message
	 * text carried in obj.
	 */
	public void sendStatus(int flag,Object obj) 
	{
		Message msg=new Message();
		msg.what=flag;
		if(obj!=null)
		{
			msg.obj=obj;
		}
		handler.sendMessage(msg);
	}
	
	public Thread downloadThread;
	
	public void startDownload(Context context,String filePath,String downloadUrl) 
	{
		// Stored before the thread starts, because DownloadHandler and launchInstaller read this
		// context.
		this.context=context;
		// Replaces whatever thread was stored, so during the run downloadThread points at the
		// DownloadThread itself.
		downloadThread=new DownloadThread(this,downloadUrl,context,filePath);
		downloadThread.start();
	}
	
	public boolean hasEnoughSpace(Context context,String downloadUrl)
	{
		boolean hasEnoughSpace=false;
		String downloadDir=getDownloadDir(context);
		if(downloadDir==null)
		{
			sendStatus(4,"SD卡不可用，检查是否存在SD卡，或者检查USB连接方式是否为磁盘驱动器方式。");
		}
		else
		{
			long needSize=fetchContentLength(downloadUrl);
			StatFs stat=new StatFs(downloadDir);
			@SuppressWarnings("deprecation")
			long blockSize=stat.getBlockSize();
			@SuppressWarnings("deprecation")
			long availableBlocks=stat.getAvailableBlocks();
			// Free bytes are block size × available blocks, for example 4096 × 25,000 =
			// 102,400,000. A free size equal to the needed size still counts as too little, and a
			// -1 length always passes.
			long availableSize=blockSize*availableBlocks;
			UserApp.logDebug("手机可用空间"+availableSize);
			if(availableSize<=needSize)
			{
				sendStatus(4,"存贮空间不足，请卸载一些应用释放存贮空间！");
			}
			else
			{
				hasEnoughSpace=true;
			}
		}
		return hasEnoughSpace;
	}
}
