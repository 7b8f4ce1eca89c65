/*
 * Performs the APK download on its own thread. It GETs the URL, requires status 200 and a positive
 * content length, creates an evravik_download folder under the download directory and streams the
 * body into the named file in 1 KB chunks. Before writing each chunk it checks the shared
 * DownloadRecords entry keyed by this thread's hashCode, then redraws the notification's
 * percentage and progress bar and reports through owner.sendStatus. On a full run that was not
 * cancelled it sends code 2 and opens the installer; errors go to toasts or logs.
 */
package com.evravik.autotraffic.common.version;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread
{
	final DownloadTask owner;
	
	private final String url;
	private final Context context;
	private final String filePath;
	
	DownloadThread(DownloadTask owner,String url,Context context,String filePath)
	{
		this.owner=owner;
		this.url=url;
		this.context=context;
		this.filePath=filePath;
	}
	
	@Override
	public void run()
	{
		HttpClient httpClient=new DefaultHttpClient();
		HttpGet httpGet=new HttpGet(url);
		InputStream inputStream=null;
		FileOutputStream outStream=null;
		try 
		{
			HttpResponse resp=httpClient.execute(httpGet);// 执行get，发送请求返回返回HttpResponse
			if(resp.getStatusLine().getStatusCode()==200)
			{
				HttpEntity entity=resp.getEntity();// 得到返回的实体
				// Cast to int; an unknown length (-1) or zero takes the 'file not found' branch
				// below.
				owner.totalSize=(int)entity.getContentLength();
				if(owner.totalSize>0)
				{
					inputStream=entity.getContent();// 得到文件的输入流
					if(inputStream!=null)
					{
						String dir=DownloadTask.getDownloadDir(context);
						if(dir==null)
						{
							owner.sendStatus(4,"没有sd卡，无法保存下载文件！");
							// Returning inside try still runs the finally block, which closes the
							// input stream.
							return;
						}
						else
						{
							owner.sendStatus(4,"新版本已在通知栏开始下载！");
						}
						// 得到文件的输出流
						owner.apkFile=new File(dir+File.separator+"evravik_download");
						if(!owner.apkFile.exists())
						{
							owner.apkFile.mkdir();
						}
						owner.apkFile=new File(dir+File.separator+"evravik_download",filePath);
						if(!owner.apkFile.exists())
						{
							owner.apkFile.createNewFile();
						}
						outStream=new FileOutputStream(owner.apkFile);
						owner.downloadedSize=0;
						owner.sendStatus(0,null);// 发送开始下载状态
						// 读取数据，并发送Handler更新UI
						int readsize=0;
						byte[] buffer=new byte[1024];// 创建buffer
						// 如果下载到数据
						while((readsize=inputStream.read(buffer))!=-1)
						{
							Map cancelMsg=null;
							// Finds this thread's cancel record; on the first chunk none exists,
							// so one is added with isCancel 1, meaning keep going.
							for(int i=0;i<DownloadRecords.records.size();i++)
							{
								Map map=(Map)DownloadRecords.records.get(i);
								if((Integer)map.get("hashCode")==this.hashCode())
								{
									cancelMsg=map;
									break;
								}
							}
							if(cancelMsg==null)
							{
								cancelMsg=new HashMap();
								cancelMsg.put("hashCode",this.hashCode());
								cancelMsg.put("isCancel",1);
								DownloadRecords.records.add(cancelMsg);
							}
							// isCancel 0 means cancelled: the notification is removed, the service
							// is stopped and the loop ends, leaving the partial file on disk.
							if((Integer)cancelMsg.get("isCancel")==0)
							{
								owner.notificationManager.cancel(0);
								/** 停止服务 */
								owner.context.stopService(owner.serviceIntent);
								break;
							}
							else
							{
								outStream.write(buffer,0,readsize);
								// The percentage below multiplies in long because, for example,
								// 30,000,000 × 100 would overflow an int; 30,000,000 bytes of
								// 60,000,000 gives 50.
								owner.downloadedSize=owner.downloadedSize+readsize;
								/** 发送此信息，表示不是最初始状态 */
								owner.sendStatus(1,null);
								/** 进度条，在通知栏显示 */
								int sdk=Build.VERSION.SDK_INT;
								// Below API 11 no cancel button is wired. Otherwise the button
								// broadcasts flag 1 and this thread's hashCode, so the matching
								// record can be found.
								if(sdk<11)
								{
									owner.notification.contentView=new RemoteViews(context.getPackageName(),R.layout.notificationLayout);
								}
								else
								{
									owner.notification.contentView=new RemoteViews(context.getPackageName(),R.layout.notificationLayout);
									//取消下载，在通知栏显示
									Intent butIntent=new Intent("com.evravik.autotraffic.common.receiver.EvravikReceiver");
							        butIntent.putExtra("flag",1);
							        butIntent.putExtra("hashCode",this.hashCode());
							        PendingIntent pendButtonIntent=PendingIntent.getBroadcast(owner.context,0,butIntent,PendingIntent.FLAG_UPDATE_CURRENT);
							        owner.notification.contentView.setViewVisibility(R.id.cancelButton,View.VISIBLE);
							        owner.notification.contentView.setOnClickPendingIntent(R.id.cancelButton,pendButtonIntent);
								}
								// 更改下载百分比
								owner.notification.contentView.setTextViewText(R.id.percentText,(int)((long)owner.downloadedSize*100/owner.totalSize)+"%");// 下载百分比
								// 更改进度条
								owner.notification.contentView.setProgressBar(R.id.progressBar,100,(int)((long)owner.downloadedSize*100/owner.totalSize),false);// 进度条
								// 发送消息
								owner.notificationManager.notify(0,owner.notification);
							}
						}
						if(outStream!=null)
						{
							outStream.flush();
							outStream.close();
						}
						// Looks the record up again after the loop. An isCancel of 1 means the
						// download ran to the end, so code 2 is sent before installing, which lets
						// the handler build its install notification.
						Map cancelMsg=null;
						for(int i=0;i<DownloadRecords.records.size();i++)
						{
							Map map=(Map)DownloadRecords.records.get(i);
							if((Integer)map.get("hashCode")==this.hashCode())
							{
								cancelMsg=map;
								break;
							}
						}
						// 未被取消时提示完成并安装
						if((Integer)cancelMsg.get("isCancel")==1)
						{
							owner.sendStatus(2,null);
							owner.install(context,filePath);
						}
						inputStream.close();
					}
					else
					{
						owner.sendStatus(4,"下载文件不存在，无法进行下载！");
					}
				}
				else
				{
					owner.sendStatus(4,"下载文件不存在，无法进行下载！");
				}
			}
			else
			{
				owner.sendStatus(4,"下载地址有问题，无法进行下载！");
			}
		}catch (ClientProtocolException e) 
		{
			e.printStackTrace();
			UserApp.logDebug("DownUtil"+e.getMessage());
		}catch(IOException e)
		{
			e.printStackTrace();
			UserApp.logDebug("DownUtil"+e.getMessage());
		}finally
		{
			if(outStream!=null)
			{
				try
				{
					outStream.close();
				}catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			if(inputStream!=null)
			{
				try
				{
					inputStream.close();
				}catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			// The join is skipped when downloadThread is this thread, as it is after
			// startDownload.
			if(owner.downloadThread!=null&&owner.downloadThread!=Thread.currentThread())
			{
				try 
				{
					owner.downloadThread.join();
				}catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
}
