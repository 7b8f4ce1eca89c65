/*
 * Fetches a line of advert text from a service endpoint and hands it to an AdvertCallback. init
 * must run first, because it supplies the Context for the progress dialog and builds apiUrl.
 * fetchAdvert then shows a spinner and starts a LoadTask for this loader. handleResponse sorts an
 * outcome into onCancelled, onFailure, or a publish followed by onFinished; requireResult is the
 * blocking fetch and throws when the service returns nothing.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.content.Context;

import com.evravik.autotraffic.common.AdvertCallback;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.TextDecoder;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class AdvertLoader2 {

  /**
   * Reused across results: publishResult clears and refills the same map, so a listener that kept
   * the map from an earlier call sees its contents replaced.
   */
  public Map resultMap;
  protected AdvertCallback listener;
  ProgressDialog progressDialog;

  private String apiUrl = "";
  private Context context;

  /**
   * 未查询到数据时调用。
   */
  protected void onError(String errorMsg) {
    ;
  }

  /**
   * 发布结果。
   *
   * @param result 接口返回的数据。
   */
  protected void publishResult(String result) {
    if (resultMap != null) {
      resultMap.clear();
    } else {
      resultMap = new HashMap();
    }
    MyApp.logDebug2("接口返回的数据：" + result);
    resultMap.put("vedioFile", result);
    if (listener != null) listener.onResult(resultMap);
  }

  /**
   * 调用数据获取接口。
   *
   * @return 接口返回的数据。
   */
  final String requireResult() {
    // Null and empty text both count as no data: onError is called first, then CtRuntimeException
    // aborts, so callers never get an empty string back.
    String result = TextDecoder.getText(this.apiUrl);
    if (result == null || result.length() == 0) {
      this.onError("未查询到任何信息");
      throw new CtRuntimeException("未查询到任何信息");
    }

    return result;
  }

  /**
   * 处理接口返回的数据。
   *
   * @param result 响应内容。
   */
  private void dispatchResult(String result) {
    if (result == null) return;
    this.publishResult(result);
  }

  public void fetchAdvert() {
    this.progressDialog = new ProgressDialog(context);
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.progressDialog.setIndeterminate(false);
    this.progressDialog.setCancelable(true);
    this.progressDialog.setMessage("正在获取数据，请稍等...");
    this.progressDialog.show();
    new LoadTask(this).execute(new String[1]);
  }

  public void init(Context context, AdvertCallback callback, String serviceUrl) {
    this.context = context;
    this.listener = callback;
    this. apiUrl=serviceUrl + "/playAdvert.php?position=video";
    MyApp.logDebug2("接口地址：" + apiUrl);
  }

  /**
   * Cancellation is checked before the Throwable test, so a cancelled or interrupted outcome
   * reaches onCancelled rather than onFailure; any other object is turned into a string and
   * published before onFinished.
   */
  public void handleResponse(Object response) {
    if (UserApp.isCancelOrInterrupt(response)) {
      if (this.listener != null) {
        this.listener.onCancelled();
      }
    } else if (response instanceof Throwable) {
      if (this.listener != null) {
        this.listener.onFailure(((Exception) response).getMessage());
      }
    } else {
      this.dispatchResult(DataUtils.toStringValue(response));
      if (this.listener != null) {
        this.listener.onFinished();
      }
    }
  }
}
