/*
 * Activity that receives callbacks from the WeChat SDK and records their outcome in static fields.
 * onCreate hands the launching intent to the app's shared API object, which dispatches the result
 * to onResp. A type-1 response is handled as a login authorisation and sets WxLoginPresenter's
 * flag and code. Any other type is handled as a share result: it sets AppFlags.shareSuccess and
 * may show a toast. The activity finishes on both paths, and requests are ignored.
 */
package com.evravik.autotraffic.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evravik.autotraffic.account.WxLoginPresenter;
import com.evravik.autotraffic.common.AppFlags;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MyApp.getInstance().coreClient.wxApi.handleIntent(getIntent(), this);
		
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null;
		// Type 1 is treated as an authorisation response and cast to SendAuth.Resp.
		if (resp.getType() == 1) {
			SendAuth.Resp rp = (SendAuth.Resp) resp;
			// errCode 0 means the user authorised; the returned code is stored in
			// WxLoginPresenter.wxStateKey.
			if (rp.errCode == 0) {
				UserApp.logDebug("微信授权回调 返回code：" + rp.code);	
				
				WxLoginPresenter.wxLoggedIn = true;
				WxLoginPresenter.wxStateKey = rp.code;
			}
			else
			{
				// On failure both fields are cleared, so an earlier code is not reused.
				WxLoginPresenter.wxLoggedIn = false;
				WxLoginPresenter.wxStateKey = "";
			}
			finish();
		}
		else
		{
			UserApp.logDebug("微信返回：" + resp.errCode);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "微信分享成功！";
				AppFlags.shareSuccess = true;
				break;
			 // A user cancel leaves result null, so no toast is shown.
			 case BaseResp.ErrCode.ERR_USER_CANCEL:  
				 AppFlags.shareSuccess = false;
				 break;  
			 case BaseResp.ErrCode.ERR_AUTH_DENIED:  
				 result = "认证被否决！";
				 AppFlags.shareSuccess = false;
				 break;   
			 default:
				 result = "微信分享失败！";
				 AppFlags.shareSuccess = false;
				 break;
			}
			// Only the success, denied and default cases set a message to show.
			if(result != null)
			{
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
