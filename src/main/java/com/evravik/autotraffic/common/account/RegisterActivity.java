/*
 * Registration screen. bindViews wires every field and button to small listener classes.
 * sendVerifyCode asks the server for an SMS code, and onVerifyCodeSent then starts a timer that
 * polls the SMS inbox until stopSmsPolling. submitRegister checks the fields and posts the
 * registration, picking its callback by whether the screen was started for a result. onCreate
 * schedules a keyboard task after 500 ms, and onDestroy cancels both timers and closes the shared
 * inbox cursor.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册：手机号取短信验证码，填验证码与两次密码后提交。由登录页以请求码 8003 打开时，把返回的会员信息带回登录页；
 * 否则注册成功后打开登录页登录
 */
public class RegisterActivity extends BaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	EditText firstFieldEdit;
	EditText secondFieldEdit;

	/** 登录页，由子类在 onCreate 之前指定 */
	protected Class loginActivityClass = LoginActivity.class;
	/** 注册结果带回的界面 */
	Class resultClass;

	protected String SendCodeAction = "member_sendRegisterCode";
	protected String RegisterAction = "member_register";

	/**
	 * Time of the latest code request; it starts at creation and is reset each time a code is
	 * sent.
	 */
	Date codeRequestTime = new Date();
	/**
	 * Number of inbox polls since the latest code request; reset to 0 in onVerifyCodeSent.
	 */
	int pollCount = 0;
	List smsList = new ArrayList();
	Handler smsHandler = new SmsCodeHandler(this);
	/**
	 * Both timers are null when not running, and the stop paths check this before cancelling.
	 */
	private Timer smsTimer = null;
	private Timer keyboardTimer = null;

	private void bindViews() {
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new RegisterBackListener(this));

		phoneEdit = (EditText) findViewById(R.id.register_mobile);
		phoneEdit.setOnEditorActionListener(new SendCodeEditorListener(this));
		findViewById(R.id.layout_register_mobile).setOnClickListener(new PhoneFieldFocusListener(this));
		((Button) findViewById(R.id.btn_send_code)).setOnClickListener(new SendCodeClickListener(this));

		codeEdit = (EditText) findViewById(R.id.register_code);
		findViewById(R.id.layout_register_code).setOnClickListener(new CodeFieldFocusListener(this));

		firstFieldEdit = (EditText) findViewById(R.id.register_password);
		findViewById(R.id.layout_register_password).setOnClickListener(new RegisterFirstFieldFocusListener(this));

		secondFieldEdit = (EditText) findViewById(R.id.register_confirm_password);
		secondFieldEdit.setOnEditorActionListener(new RegisterEditorListener(this));
		findViewById(R.id.layout_register_confirm_password).setOnClickListener(new RegisterSecondFieldFocusListener(this));

		((Button) findViewById(R.id.btn_register)).setOnClickListener(new RegisterClickListener(this));
		((Button) findViewById(R.id.regist_button)).setOnClickListener(new AgreementClickListener(this));
	}

	void sendVerifyCode() {
		String phone = phoneEdit.getText().toString().trim();
		// Only emptiness is checked here; the number's format is not checked before sending.
		if (phone.length() == 0) {
			UserApp.showToast(this, "请输入手机号");
			return;
		}
		ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), SendCodeAction, UserApp.getApp().deviceName,
			UserApp.getApp().clientId, UserApp.getApp().secretKey);
		api.addParam("mobile", phone);
		// useBackgroundRequest picks between two callback classes for the same request.
		if (UserApp.getApp().useBackgroundRequest) {
			ApiClient.execute(api, new SmsSentCallback(this, this));
		} else {
			ApiClient.execute(api, new CodeSentCallback(this, this));
		}
	}

	/**
	 * 验证码已发出：记下时间（只读取此后收到的短信），焦点移到验证码，开始读取收件箱
	 */
	void onVerifyCodeSent(String phone) {
		codeRequestTime = new Date();
		codeEdit.requestFocus();
		// Any earlier polling is stopped first, so a second code request never leaves two timers
		// running.
		stopSmsPolling();
		pollCount = 0;
		// No polling timer starts when MANUFACTURER is null or reads xiaomi in any letter case.
		if (Build.MANUFACTURER != null && !"xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
			smsTimer = new Timer();
			// The first poll runs after 3 s and then every 5 s, for example at 3, 8 and 13 s after
			// sending, until stopSmsPolling cancels it.
			smsTimer.schedule(new SmsPollTask(this), 3000, 5000);
		}
	}

	void stopSmsPolling() {
		if (smsTimer != null) {
			smsTimer.cancel();
			smsTimer = null;
		}
		// The inbox cursor is a static field on SmsInboxReader, so it is closed and cleared here
		// along with the timer.
		if (SmsInboxReader.cursor != null) {
			SmsInboxReader.cursor.close();
			SmsInboxReader.cursor = null;
		}
	}

	void submitRegister() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Passwords are not trimmed, unlike phone and code, so spaces count and must match.
		String password = firstFieldEdit.getText().toString();
		String rePassword = secondFieldEdit.getText().toString();
		// Checks run in order and stop at the first failure with one toast; a request is sent only
		// when all of them pass.
		if (phone.length() == 0) {
			UserApp.showToast(this, "请输入手机号");
		} else if (code.length() == 0) {
			UserApp.showToast(this, "请输入验证码");
		} else if (password.length() == 0) {
			UserApp.showToast(this, "请输入密码");
		} else if (!password.equals(rePassword)) {
			UserApp.showToast(this, "两次输入的密码不一样,请确认");
		} else {
			ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), RegisterAction, UserApp.getApp().deviceName,
				UserApp.getApp().clientId, UserApp.getApp().secretKey);
			api.addParam("mobile", phone);
			api.addParam("code", code);
			// 带_new的接口需加密密码
			if (this.RegisterAction.indexOf("_new") > -1) {
				api.addParam("password", Encryptor.encrypt(password, UserApp.getApp().secretKey));
			} else {
				api.addParam("password", password);
			}
			// getCallingActivity is non-null only when the screen was opened with
			// startActivityForResult. Otherwise the success callback receives the phone and
			// password to log in with.
			if (getCallingActivity() != null) {
				ApiClient.execute(api, new RegisterResultCallback(this, this, "正在注册..."));
			} else {
				ApiClient.execute(api, new RegisterSuccessCallback(this, this, phone, password));
			}
		}
	}

	/**
	 * 打开登录页，带上刚注册的手机号与密码
	 */
	void login(String mobile, String password) {
		Intent intent = new Intent(this, loginActivityClass);
		intent.putExtra("username", mobile);
		intent.putExtra("password", password);
		intent.putExtra("autologin", "1");
		startActivity(intent);
		// Finishing means pressing back on the login page does not return to registration.
		finish();
	}

	void showExitDialog() {
		UserApp.createDialogBuilder(this).setTitle("退出").setMessage("是否退出注册？")
			.setPositiveButton("是", new RegisterExitDialogListener(this))
			.setNegativeButton("否", new DialogDismissListener(this)).show();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_register);
		// Copied after super.onCreate, so a subclass that sets loginActivityClass before onCreate
		// also changes resultClass.
		resultClass = loginActivityClass;
		bindViews();

		TimerTask keyboardTask = new ShowKeyboardTask(this);
		keyboardTimer = new Timer();
		// One-shot run after 500 ms; onDestroy cancels it if it is still pending.
		keyboardTimer.schedule(keyboardTask, 500);
	}

	@Override
	protected void onDestroy() {
		// Polling is stopped before super.onDestroy so no timer or cursor outlives the activity.
		stopSmsPolling();
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}
}
