/*
 * Callback for the push SDK's alias and tag registration result. On success with tags present it
 * saves the app's tags; on timeout (6002) it retries once; the other listed error codes are only
 * logged.
 */
package com.evravik.autotraffic.main;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushTagCallback implements TagAliasCallback {

	final MyApp app;

	JPushTagCallback(MyApp myApp) {
		app = myApp;
	}

	@Override
	public void gotResult(int code, String alias, Set tags) {
		if (code == 0) {
			if(tags != null){
				// Saves the app's pushTags field, not the tags set passed to this callback.
				app.putPref("jpush_tags", app.pushTags);
			}
		} else if (code == 6001) {
			MyApp.logDebug2("无效的设置，tag/alias 不应参数都为 null");
		} else if (code == 6002) {
			// Retry once after a timeout
			if (app.pushOperation == 1) {
				// pushOperation works as a one-shot retry flag, cleared before retrying. For
				// example, with pushOperation 1, a 6002 result retries and sets it to 0, so a
				// second 6002 sends nothing more.
				app.pushOperation = 0;
				JPushInterface.setAliasAndTags(app.getApplicationContext(), alias, tags,
						this);
			}
		} else if (code == 6003) {
			MyApp.logDebug2("alias 字符串不合法");
		} else if (code == 6004) {
			MyApp.logDebug2("alias超长。最多 40个字节");
		} else if (code == 6005) {
			MyApp.logDebug2("");
		} else if (code == 6006) {
			MyApp.logDebug2("某一个 tag 超长。一个 tag 最多 40个字符");
		} else if (code == 6007) {
			MyApp.logDebug2("tags 数量超出限制。最多 100个");
		} else if (code == 6008) {
			MyApp.logDebug2("tag/alias 超出总长度限制。总长度最多 1K 字节");
		}
	}

}
