/*
 * Runs the action configured for a tapped service entry. Type "1" opens do_interface in
 * ServiceWebView. First, if do_method matches a known SSID keyword, it may stop at a dialog that
 * offers to switch Wi‑Fi on or to join the target network. Type "2" parses do_interface into a
 * map, then either starts the activity named by CLIENT_PAGE or, when CLIENT_METHOD is set, creates
 * that class by reflection and calls the method. Other types do nothing.
 */
package com.evravik.autotraffic.find;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * ListView Item中，每条记录的组件的点击监听事件类
 *
 */
class ItemClickListener implements View.OnClickListener
{

	final FindAdapter adapter;
	private final Map data;

    ItemClickListener(FindAdapter findAdapter, Map map)
    {
        super();
    	adapter = findAdapter;
        data = map;
    }
    
    /**
     * The parameter shadows the field, so the removals below change the parsed map, not the
     * listener's entry. Only a CLIENT_PAGE that starts with the package name plus a dot passes the
     * check: for package p, "p.Page" passes but "pX.Page" does not.
     */
    private void invokeClientMethod(Map data){
    	
    	//只调用本应用包内的类
    	if(!data.get("CLIENT_PAGE").toString().startsWith(adapter.activity.getPackageName() + ".")){
    		return;
    	}
    	try
		{//利用反射机制，要求都必须拥有无参的构造函数
			// The class needs an accessible no-argument constructor; otherwise newInstance throws
			// and the exception is only printed.
			Class clientPage = Class.forName(data.get("CLIENT_PAGE").toString());
			Object obj = clientPage.newInstance();
			
			data.remove("CLIENT_PAGE");
			String clientMethod = "";
			if(data.get("CLIENT_METHOD") != null){
				clientMethod = data.get("CLIENT_METHOD").toString();
				// Both control keys are removed, so only argument values remain. For example,
				// CLIENT_PAGE, CLIENT_METHOD, a and b give three arguments: the activity, then the
				// values of a and b in map iteration order.
				data.remove("CLIENT_METHOD");
				
				//方法参数数组
				 Object[] args = new Object[data.size()+1];
	             Iterator iter = data.entrySet().iterator();  
	             int index = 0;
             	 args[index++] = adapter.activity;//第一个参数对应当前activity
	             while(iter.hasNext()){  
	                 Map.Entry entry = (Map.Entry) iter.next();  
	                 args[index++] = entry.getValue().toString();//后面的参数依次对应配置中的值
	             }  
	             
	             Method flocate = null;
	             //取得指定名称的方法，同名时取最后一个
                 Method method[] = clientPage.getDeclaredMethods();  
                 // When names repeat, the last match in getDeclaredMethods order wins. Parameter
                 // types are not compared, so a count mismatch shows up as a printed
                 // IllegalArgumentException.
                 for (int i = 0; i < method.length; i++)  
                 {  
                    if(method[i].getName().toString().equals(clientMethod)){
                    	flocate = method[i];
                    } 
                 }
				
				 // With no matching method, the new object is simply dropped.
				 if(flocate != null){
					 flocate.invoke(obj, args);
				 }
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		
    }
    
    //启动client端的某个Activity
    private void startClientActivity(Map data){
    	
        // Every entry, CLIENT_PAGE included, becomes a string extra, and fromAdvert is always set
        // to "true". The ComponentName resolves the class inside this app's package.
        Iterator iter = data.entrySet().iterator();  
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(adapter.activity, data.get("CLIENT_PAGE").toString()));
        while(iter.hasNext()){  
            Map.Entry entry = (Map.Entry) iter.next();  
            intent.putExtra(entry.getKey().toString(), entry.getValue().toString());  
        }  
        intent.putExtra("fromAdvert", "true");
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
    	//获取交互接口
        String do_interface = (String)data.get("data_interface");
        //判断该动作是否需要连接Wifi，默认不需要
        boolean isPermission = false;
        // isPermission becomes true when do_method equals any SSID keyword, and it is used only
        // for type "1".
        int loop = adapter.activity.controller.ssidKeywords.length;
        for(int i = 0;i < loop; i++){
        	if(adapter.activity.controller.ssidKeywords[i].equals((String)data.get("do_method"))){
        		isPermission = true;
            	break;
        	}
        }
        //现在只处理两种情况，服务网址和内部跳转
        if("1".equals((String)data.get("do_type"))){
        	// Wi‑Fi switched off shows the enable prompt and returns. If Wi‑Fi is on but not
        	// joined to the target, the connect prompt shows only when the target is nearby;
        	// otherwise the page opens anyway.
        	if(isPermission){
        		//wifi尚未打开时，弹窗提示是否打开wifi
        		if(adapter.activity.controller.wifiHelper.getWifiState() != WifiManager.WIFI_STATE_ENABLED){
	        		AlertDialog.Builder exitAlert = UserApp.createDialogBuilder(adapter.activity);
	                exitAlert.setTitle("温馨提示");
	                exitAlert.setMessage("未开启WLAN，请开启后再使用！");
	                exitAlert.setPositiveButton("开启", new WifiOpenListener(this));
	                exitAlert.setNegativeButton("取消",null);
	                exitAlert.create().show();
	                return;
               	}else if(!adapter.activity.controller.isConnectedToTarget()){
               		if(adapter.activity.controller.hasTargetWifi()){
               			//未连接但附近有可用wifi时，弹窗提示连接wifi
                		AlertDialog.Builder exitAlert = UserApp.createDialogBuilder(adapter.activity);
                		exitAlert.setTitle("温馨提示");
                		exitAlert.setMessage("附近检测到 " + this.adapter.activity.controller.connectingSsid + " Wifi，请连接后再使用！");
                		exitAlert.setPositiveButton("连接", new WifiConnectListener(this));
                		exitAlert.setNegativeButton("取消",null);
                		exitAlert.create().show();
                    	return;
               		}
               	}
            }

        	 // The opened page uses service_name as its title and data_interface as its address.
        	 String serviceName = (String)data.get("service_name");
        	
        	 Bundle bundle = new Bundle();
	         bundle.putString("title", serviceName);
	         bundle.putString("url", do_interface);
	         UserApp.openActivity(adapter.activity, ServiceWebView.class, false, bundle);
        }else if("2".equals((String)data.get("do_type"))){
        	//执行host主机的client程序
        	Map map = CommonUtils.parseAndroidUrl(do_interface);
        	if(map != null){
            	// An absent or empty CLIENT_METHOD selects the activity launch. A null parse
            	// result skips both paths.
            	if(map.get("CLIENT_METHOD") == null || map.get("CLIENT_METHOD").toString().length() <= 0){
            		startClientActivity(map);
            	}else{
            		//使用key/value的方式
            		invokeClientMethod(map);
            	}
            }
        }
    }
}
