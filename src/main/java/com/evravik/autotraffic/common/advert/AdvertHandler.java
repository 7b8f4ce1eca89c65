/*
 * openAdvert reads an advert map's event_type and event_method and dispatches on them. A URL goes
 * to IntentUtils.openUrl, while an app link is parsed by CommonUtils.parseAndroidUrl into a map
 * and passed to invokeClientMethod or startClientPage. Both helpers read the class name from that
 * map's CLIENT_PAGE entry. invokeClientMethod removes its control keys so the remaining entries
 * become call arguments.
 */
package com.evravik.autotraffic.common.advert;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

/**
 * 打开一条广告：event_type 为 "1" 时 event_method 是网址，用浏览器打开；为 "2" 时
 * event_method 是 android://类名?参数 形式的客户端跳转，带 CLIENT_METHOD 时调用该类（须在本应用包内）的同名方法
 * （第一个参数为当前 activity，其后依次为各参数值），否则启动该界面并把参数放进 intent。
 * 其他类型或 event_method 为空时不做任何事。
 */
public class AdvertHandler {

	public static void openAdvert(Activity activity, Map advert) {
		if (advert == null) {
			return;
		}
		// Missing keys become empty strings, so an absent event_method ends the call below.
		String eventType = advert.get("event_type") == null ? "" : advert.get("event_type").toString();
		String eventMethod = advert.get("event_method") == null ? "" : advert.get("event_method").toString();
		if (eventMethod.length() == 0) {
			return;
		}
		if ("1".equals(eventType)) {
			IntentUtils.openUrl(activity, eventMethod);
		} else if ("2".equals(eventType)) {
			Map params = CommonUtils.parseAndroidUrl(eventMethod);
			if (params == null) {
				return;
			}
			// An empty CLIENT_METHOD counts as absent, so a page is started instead.
			if (params.get("CLIENT_METHOD") != null && params.get("CLIENT_METHOD").toString().length() > 0) {
				invokeClientMethod(activity, params);
			} else {
				startClientPage(activity, params);
			}
		}
	}

	private static void invokeClientMethod(Activity activity, Map params) {
		// 只调用本应用包内的类
		if (!params.get("CLIENT_PAGE").toString().startsWith(activity.getPackageName() + ".")) {
			return;
		}
		try {
			Class<?> clientPage = Class.forName(params.remove("CLIENT_PAGE").toString());
			// Needs an accessible no-argument constructor; a failure lands in the catch blocks
			// below.
			Object target = clientPage.newInstance();
			String methodName = params.remove("CLIENT_METHOD").toString();
			// Sized after both removals. For example, three remaining params give four args, with
			// the activity first.
			Object[] args = new Object[params.size() + 1];
			int index = 0;
			args[index++] = activity;
			for (Iterator it = params.values().iterator(); it.hasNext();) {
				// Values follow the map's iteration order, which depends on the map type
				// parseAndroidUrl returns.
				args[index++] = it.next().toString();
			}
			// 同名方法取最后一个
			Method method = null;
			// getDeclaredMethods covers only the class's own methods, not inherited ones.
			for (Method m : clientPage.getDeclaredMethods()) {
				if (m.getName().equals(methodName)) {
					method = m;
				}
			}
			if (method != null) {
				// The argument count and types must match the method, or invoke throws
				// IllegalArgumentException, which is caught below.
				method.invoke(target, args);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private static void startClientPage(Activity activity, Map params) {
		Intent intent = new Intent();
		// A ComponentName built from the activity uses this app's package, so only this app's
		// screens can be started here.
		intent.setComponent(new ComponentName(activity, params.get("CLIENT_PAGE").toString()));
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Every parsed entry, CLIENT_PAGE included, is passed as a string extra.
			intent.putExtra(entry.getKey().toString(), entry.getValue().toString());
		}
		intent.putExtra("fromAdvert", "true");
		activity.startActivity(intent);
	}
}
