/*
 * Runs task callbacks on the handler's thread: message kind 3 calls onBegin, 2 calls
 * onProgressUpdate, and 1 calls finish with the first argument as the result.
 */
package com.evravik.common.socket;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		ResultMessage message = (ResultMessage) msg.obj;

		switch (msg.what) {
		case 3:
			message.task.onBegin();
			break;
		case 2:
			message.task.onProgressUpdate(message.args);
			break;
		case 1:
			message.task.finish(message.args[0]);
			break;

		default:
			break;

		}

	}

}
