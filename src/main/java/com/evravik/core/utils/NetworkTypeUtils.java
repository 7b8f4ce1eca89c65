/*
 * Reports the active network's type name, such as WIFI or MOBILE, and returns the literal text
 * NULL when no network is active or any error occurs.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * 网络工具类
 * 
 */
public class NetworkTypeUtils
{
	public static String getNetworkTypeName(Context context)
	{
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null)
			{
				return "NULL";
			}
			return info.getTypeName();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			return "NULL";
		}
	}
}
