/*
 * Listens for Tencent QQ SDK login results. onComplete logs the raw response and reads its JSON
 * ret field. ret 0 leads to handleSuccess, and any other value shows ret and msg in a long toast.
 * SDK errors show the error message and log its detail. handleSuccess is empty here and protected,
 * so a subclass can override it.
 */
package com.evravik.autotraffic.account;

import android.content.Context;

import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener
  implements IUiListener
{
  private Context context;

  public QqLoginListener(Context context)
  {
    this.context = context;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onComplete(Object response)
  {
    UserApp.logDebug("QQ SDK返回的数据：" + response);
    JSONObject json = (JSONObject)response;
    // A response with no ret, or a null ret, is ignored. A JSON read failure is only printed.
    if (!json.isNull("ret")) {
      try {
        if (json.getInt("ret") == 0) {
          handleSuccess(json);
        } else {
          MyApp.showLongToast(this.context, json.getInt("ret") + ":" + json.getString("msg"));
        }
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onError(UiError error) {
    MyApp.showLongToast(this.context, error.errorMessage);
    MyApp.logError("QQ SDK登录异常：" + error.errorDetail);
  }

  protected void handleSuccess(JSONObject json)
  {
  }
}
