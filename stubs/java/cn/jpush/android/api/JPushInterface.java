// Stand-in for JPush SDK JPushInterface: plain; no push server is reached, alias/tags are accepted at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
	/** Answer when neither alias nor tags are given (the app reads it as "both null"). */
	static final int ERR_BOTH_NULL = 6001;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	/** A null alias or null tags leaves that value as it was; the answer comes through callback. */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
			TagAliasCallback callback) {
		if (newAlias == null && newTags == null) {
			callback.gotResult(ERR_BOTH_NULL, null, null);
			return;
		}
		callback.gotResult(0, newAlias, newTags);
	}
}
