/*
 * Change-password screen with fields for the old password, the new password and the new password
 * again, wired to focus and submit listeners in initViews. submit checks the fields and builds a
 * ChangeAction request keyed by the stored mobile number. It encrypts both passwords when the
 * action name contains _new, and sends the request with one of two callbacks chosen by
 * useBackgroundRequest.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

/**
 * 修改密码：原密码、新密码、确认新密码，提交成功后关闭
 */
public class ResetPasswordActivity extends BaseActivity {

	EditText firstFieldEdit;
	EditText secondFieldEdit;
	EditText thirdFieldEdit;

	/**
	 * Protected and non-final, so a subclass can replace it; a name containing _new switches
	 * submit to encrypted passwords.
	 */
	protected String ChangeAction = "member_changePassword";

	private void initViews() {
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new ResetPasswordBackClickListener(this));

		firstFieldEdit = (EditText) findViewById(R.id.old_password);
		findViewById(R.id.layout_old_password).setOnClickListener(new ResetPasswordFirstFieldFocusListener(this));
		secondFieldEdit = (EditText) findViewById(R.id.new_password);
		findViewById(R.id.layout_password).setOnClickListener(new ResetPasswordSecondFieldFocusListener(this));
		thirdFieldEdit = (EditText) findViewById(R.id.confirm_password);
		findViewById(R.id.layout_confirm_password).setOnClickListener(new ResetPasswordThirdFieldFocusListener(this));
		// Only the confirm field gets an editor action listener, for the keyboard's action key on
		// the last field.
		thirdFieldEdit.setOnEditorActionListener(new ResetPasswordEditorActionListener(this));

		((Button) findViewById(R.id.btn_submit)).setOnClickListener(new ResetPasswordSubmitClickListener(this));
	}

	void submit() {
		String oldPassword = firstFieldEdit.getText().toString();
		String newPassword = secondFieldEdit.getText().toString();
		String rePassword = thirdFieldEdit.getText().toString();
		// Checks stop at the first failure. No value is trimmed, and only emptiness and equality
		// are checked.
		if (oldPassword.length() == 0) {
			UserApp.showToast(this, "请输入原密码");
		} else if (newPassword.length() == 0) {
			UserApp.showToast(this, "请输入新密码");
		} else if (!newPassword.equals(rePassword)) {
			UserApp.showToast(this, "两次输入的密码不一样,请确认");
		} else {
			ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), ChangeAction, UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
			// The account is the stored mobile number, not a field on this screen.
			api.addParam("mobile", UserApp.getApp().getMobile());
			// 带_new的接口需加密密码
			if (this.ChangeAction.indexOf("_new") > -1) {
				// The same secretKey encrypts both the old and the new password.
				String hashkey = UserApp.getApp().secretKey;
				api.addParam("old_password", Encryptor.encrypt(oldPassword, hashkey));
				api.addParam("new_password", Encryptor.encrypt(newPassword, hashkey));
			} else {
				api.addParam("old_password", oldPassword);
				api.addParam("new_password", newPassword);
			}
			// The two branches differ only in callback: the task callback is also given a progress
			// message.
			if (UserApp.getApp().useBackgroundRequest) {
				ApiClient.execute(api, new ResetPasswordSuccessCallback(this, this));
			} else {
				ApiClient.execute(api, new ResetPasswordTaskCallback(this, this, "正在提交..."));
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_reset_password);
		initViews();
	}
}
