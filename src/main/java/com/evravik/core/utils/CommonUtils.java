package com.evravik.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Android 通用的工具类
 */
public class CommonUtils
{
	/**
	 * 获取屏幕宽度（像素）
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity)
	{
		// Fills the metrics of the default display, so the width is that of the current
		// orientation, in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 将一个Drawable的图像加载为位图并返回
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap toBitmap(Drawable drawable)
	{
		// Only BitmapDrawable and NinePatchDrawable are handled; any other Drawable type falls
		// through and null is returned.
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable)
		{
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// The drawable's own backing bitmap is returned, not a copy.
			bitmap = bitmapDrawable.getBitmap();
		}
		else if (drawable instanceof NinePatchDrawable)
		{
			// Renders the nine-patch at its intrinsic size: ARGB_8888 keeps transparency, while a
			// fully opaque drawable gets the smaller RGB_565 format.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// Bounds must be set before draw, because a drawable's default bounds are empty and
			// would paint nothing.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	/**
	 * URL 编码
	 * 
	 * @param target
	 *            待编码字符串
	 * @param enc
	 *            字符编码
	 * @return 编码后的字符串
	 */
	public static String urlEncode(String target, String enc)
	{
		try
		{
			// Spaces become '+' and reserved characters become %XX of their bytes in enc; for
			// example 'a b&c' in UTF-8 gives 'a+b%26c'.
			target = URLEncoder.encode(target, enc);
		}
		catch (UnsupportedEncodingException e)
		{
			// An unknown charset name is rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
		return target;
	}

	/**
	 * 设定ListView的显示高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// Each row is inflated fresh with no recycled view and measured with an unspecified
			// size, so its natural height is used.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Row heights plus one divider between each pair of rows; for example three 40-pixel rows
		// with a 1-pixel divider give 120 + 2 = 122.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 获取屏幕高度（像素）
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 当前移动网络的接入点名称（小写），WIFI或无网络时为空串
	 */
	public static String getApnName(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns an empty string when there is no active network, when it is Wi-Fi, or when the
		// network reports no extra info.
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getExtraInfo() == null)
			return "";
		// The mobile network's extra info is lower-cased, so the result does not depend on how it
		// is capitalized.
		return info.getExtraInfo().toLowerCase();
	}

	/**
	 * 当前字符串是否为空置或空字符串
	 * 
	 * @param target
	 *            目标字符串
	 * @return true为空，false为isnot空
	 */
	public static boolean isEmpty(String target)
	{
		// Whitespace-only input counts as empty: '  ' returns true, while ' a ' returns false.
		if (target == null || target.trim().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 读取当前设备的唯一识别码 (结合多种设备特征生成最终唯一标识码)
	 * 
	 * @return 唯一识别码
	 */
	public static String getDeviceId(Context context)
	{
		// Four parts are appended in a fixed order and the whole string is then encoded; changing
		// the order or any part changes every device's resulting ID.
		StringBuffer sb = new StringBuffer();

		// (1)
		String DeviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null identifier is appended by StringBuffer as the text 'null', so a result is still
		// produced.
		sb.append(DeviceId);
		UserApp.logDebug("设备唯一标识号DeviceId：" + DeviceId);

		// (2)
		String ANDROID_ID = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		sb.append(ANDROID_ID);
		UserApp.logDebug("设备唯一标识号ANDROID_ID：" + ANDROID_ID);

		// (3)
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String WLAN_MAC = info.getMacAddress();
		sb.append(WLAN_MAC);
		UserApp.logDebug("设备唯一标识号WLAN MAC：" + WLAN_MAC);

		// (4)
		String hard = "";
		// Only the lengths of the Build fields are used, each appended as decimal digits; for
		// example a BOARD of length 5 and then a BRAND of length 6 start the string as '56'.
		hard += android.os.Build.BOARD.length();
		hard += android.os.Build.BRAND.length();
		hard += android.os.Build.CPU_ABI.length();
		hard += android.os.Build.DEVICE.length();
		hard += android.os.Build.DISPLAY.length();
		hard += android.os.Build.HOST.length();
		hard += android.os.Build.ID.length();
		hard += android.os.Build.MANUFACTURER.length();
		hard += android.os.Build.MODEL.length();
		hard += android.os.Build.PRODUCT.length();
		hard += android.os.Build.TAGS.length();
		hard += android.os.Build.TYPE.length();
		hard += android.os.Build.USER.length();
		sb.append(hard);
		UserApp.logDebug("设备唯一标识号 手机硬件信息字符串：" + hard);

		// 处理
		String devID = ByteEncoder.encode(sb.toString().getBytes());
		UserApp.logDebug("设备唯一标识号：" + devID);

		return devID;
	}

	/**
	 * 检测是否符合email格式
	 * @param email 目标字符串
	 * @return 符合email格式与否
	 */
	public static boolean isEmail(String email)
	{
		String regEx1 = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
		Pattern p;
		Matcher m;
		p = Pattern.compile(regEx1);
		// A null email throws NullPointerException from matcher.
		m = p.matcher(email);
		if (m.matches())
			return true;
		else
			return false;
	}
	
	
	/**
	 * 是否存在sim卡
	 * @param context
	 * @return
	 */
	public static boolean isSimReady(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean result = true;
		switch (simState) {
			// Only an absent SIM gives false; every other state, including unknown or locked, is
			// reported as ready.
			case TelephonyManager.SIM_STATE_ABSENT:
				result = false; // 没有SIM卡
				break;
			}
		return result;
	}
	
	
	/**
	 * 获取当前网络的名称：wifi 或 cmnet
	 * @param context
	 * @return String
	 */
	public static String getNetworkType(Context context){

	    // A null context gives null, while no active network gives an empty string, so callers
	    // must handle both.
	    if (context == null)
	            return null;

	    ConnectivityManager conn = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = conn.getActiveNetworkInfo();
	    if (info != null)
	    {
	            int type = info.getType();
	            // Wi-Fi yields the type name, for example 'WIFI'; any other network yields its
	            // extra info, which may be null.
	            if (type == ConnectivityManager.TYPE_WIFI)
	                    return info.getTypeName();
	            else
	                    return info.getExtraInfo();
	    }
	    else
            return "";
	}
	
	/**
	 * 字符串是否只由英文字母、数字或汉字组成
	 * @param target
	 * @return
	 */
	public static boolean isAlphaNumericOrChinese(String target) {
		// Accepts ASCII letters, digits and the CJK range U+4E00 to U+9FA5. The '+' makes an empty
		// string fail, and any space or punctuation fails the whole match.
		String regEx1  = "([a-z]|[A-Z]|[0-9]|[\u4e00-\u9fa5])+";
		Pattern p;
		Matcher m;
		p = Pattern.compile(regEx1);
		m=p.matcher(target);
		if (m.matches())
			return true;  //匹配  
		else
			return false;  //不匹配
	}

	/**
	 * URL参数转成MAP
	 * @param android://10448/234?a=1
	 * @return {CLIENT_PAGE=10448/234, a=1}
	 */
    public static Map parseAndroidUrl (String target){
		if (target == null || target.length() == 0 || target.indexOf("android://") < 0)
			return null;
		else
		{
			if(target.indexOf(",") >-1){
				String[] allcmds = target.split(",");
				for(int j=0;j<allcmds.length;j++){
					if(allcmds[j].indexOf("android://")>-1)
					target = allcmds[j];
				}
			}
			target = target.replaceFirst("android://", "");
			Map result = new HashMap();
			if (target.indexOf("?") > -1)
			{
				String[] info = target.split("[?]");
				if (info.length < 2)
					return null;
				// A trailing slash is removed from the page, so 'home/?a=1' and 'home?a=1' give
				// the same CLIENT_PAGE.
				if (info[0].endsWith("/")){info[0] = info[0].substring(0,info[0].length()-1);}
				if (info[1].indexOf("&") > -1)
				{
					String[] attrs = info[1].split("[&]");
					if (attrs.length > 0)
					{
						for (int i = 0; i < attrs.length; i++)
						{
							// A pair without '=' maps its name to an empty string, and a pair with
							// an empty name such as '=5' is skipped.
							String[] elem = attrs[i].split("[=]");
							if (elem[0].length() > 0)
							{
								if (elem.length > 1)
								{
									result.put(elem[0], elem[1]);
								}
								else
								{
									result.put(elem[0], "");
								}
							}
						}
					}

				}
				else
				{
					String[] elem = info[1].split("[=]");
					if (elem[0].length() > 0)
					{
						if (elem.length > 1)
						{
							result.put(elem[0], elem[1]);
						}
						else
						{
							result.put(elem[0], "");
						}
					}
				}
				// This is put after the parameters, so a query parameter named CLIENT_PAGE is
				// overwritten by the page path.
				result.put("CLIENT_PAGE", info[0]);
			}
			else
				{
					// Without a query, the whole remainder minus one trailing slash becomes
					// CLIENT_PAGE and no other keys are set.
					if(target.endsWith("/")){target = target.substring(0,target.length()-1);}
					result.put("CLIENT_PAGE", target);}
			return result;
		}
    }
	
	/**
	 * URL参数转成MAP
	 * @param 234?a=1
	 * @return
	 */
	public static Map parseQueryParams(String target)
	{
		// Null or empty input returns null; non-empty input without '?' returns an empty map.
		Map result = null;

		if (target != null && target.length() != 0)
		{
			result = new HashMap();
			if (target.indexOf("?") > -1)
			{
				// Only the text after '?' is parsed and the part before it is dropped; '234?a=1&b'
				// gives {a=1, b=''} with no page key.
				String[] info = target.split("[?]");
				// A trailing '?' with no parameters yields null rather than an empty map.
				if (info.length < 2)
					return null;
				if (info[1].indexOf("&") > -1)
				{
					String[] attrs = info[1].split("[&]");
					if (attrs.length > 0)
					{
						for (int i = 0; i < attrs.length; i++)
						{
							String[] elem = attrs[i].split("[=]");
							if (elem[0].length() > 0)
							{
								if (elem.length > 1)
								{
									result.put(elem[0], elem[1]);
								}
								else
								{
									result.put(elem[0], "");
								}
							}
						}
					}
				}
				else
				{
					String[] elem = info[1].split("[=]");
					if (elem[0].length() > 0)
					{
						if (elem.length > 1)
						{
							result.put(elem[0], elem[1]);
						}
						else
						{
							result.put(elem[0], "");
						}
					}
				}
			}
		}

		return result;
	}	
	
}
