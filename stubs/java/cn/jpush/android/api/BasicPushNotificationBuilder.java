// Stand-in for JPush SDK BasicPushNotificationBuilder: the notification style fields the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	protected final Context context;
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
