/*
 * Runs a two-step password reset. Step one takes a mobile number and requests an SMS code. Step
 * two collects the code and a new password and submits the reset. Separate listener classes hold
 * this activity and call back into its package-private methods, such as onSendCodeClick,
 * onSubmitClick and confirmExit. startCodeCountdown swaps step one for step two and may start a
 * Timer running SmsCountdownTask, which releaseTimers cancels on destroy; returnToLogin hands the
 * phone and new password back to the caller as the activity result.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

	TimerTask task;
	Calendar calendar;
	Date currentDate;

	private LinearLayout RegisterFristLinLayout;
	private LinearLayout RegisterSecondLinLayout;
	EditText GetPhoneText;
	private Button SendBtn;

	private TextView ConfirmWay;
	EditText PhoneCodeText;
	EditText newPassword;
	EditText newRepassword;
	private Button nextBtSecond;

	List resultList;

	Timer timer = null;

	protected String ResetAction = "member_resetPassword";
	protected String FindPassword = "member_forgotPassword";

	int retryCount = 0;
	Handler timerHandler = new FindPasswordHandler(this);
	private boolean firstLoging = true;

	private void initViews() {
		calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		currentDate = calendar.getTime();

		Intent intent = getIntent();
		String userName = intent.getStringExtra("userName");

		findViewById(R.id.btn_back).setOnClickListener(new FindPasswordRequestClickListener(this));

		RegisterFristLinLayout = (LinearLayout)findViewById(R.id.layout_step_one);
		// Only step one is visible at start. startCodeCountdown flips the visibility of the two
		// layouts.
		RegisterFristLinLayout.setVisibility(View.VISIBLE);

		GetPhoneText = (EditText)findViewById(R.id.mobile);
		// The phone field is seeded from the userName extra here. It is overwritten further down
		// when a phone extra is present.
		GetPhoneText.setText(userName);
		GetPhoneText.setOnEditorActionListener(new FindPasswordEditorActionListener(this));
		findViewById(R.id.layout_mobile).setOnClickListener(new FindPasswordCodeFieldFocusListener(this));

		SendBtn = (Button)findViewById(R.id.btn_send);
		SendBtn.setOnClickListener(new FindPasswordSubmitClickListener(this));

		RegisterSecondLinLayout = (LinearLayout)findViewById(R.id.layout_step_two);
		RegisterSecondLinLayout.setVisibility(View.GONE);

		ConfirmWay = (TextView)findViewById(R.id.confirm_tip);

		PhoneCodeText = (EditText)findViewById(R.id.verify_code);
		findViewById(R.id.layout_verify_code).setOnClickListener(new FindPasswordPhoneFieldFocusListener(this));

		newPassword = (EditText)findViewById(R.id.new_password);
		findViewById(R.id.layout_password).setOnClickListener(new FindPasswordNewPasswordClickListener(this));

		newRepassword = (EditText)findViewById(R.id.confirm_password);
		findViewById(R.id.layout_confirm_password).setOnClickListener(new FindPasswordConfirmPasswordClickListener(this));
		newRepassword.setOnEditorActionListener(new FindPasswordConfirmEditorActionListener(this));

		nextBtSecond = (Button)findViewById(R.id.btn_submit);
		nextBtSecond.setOnClickListener(new FindPasswordNextClickListener(this));

		String strIntent = getIntent().getStringExtra("title");
		String phone = getIntent().getStringExtra("phone");
		if (strIntent != null) {
			TextView t = (TextView)findViewById(R.id.title);
			t.setText(strIntent);
		}

		// The phone extra wins over userName when both are supplied.
		if (phone != null) {
			GetPhoneText.setText(phone);
		}
	}

	@SuppressWarnings("rawtypes")
	private void sendRequest(String phone) {
		ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), FindPassword, UserApp.getApp().deviceName,
			UserApp.getApp().clientId, UserApp.getApp().secretKey);

		api.addParam("mobile", phone);

		// useBackgroundRequest picks the callback type. Both types receive this activity and the
		// phone.
		if (UserApp.getApp().useBackgroundRequest) {
			ApiClient.execute(api, new SmsSendCallback(this, this, phone));
		} else {
			ApiClient.execute(api, new SmsSendTaskCallback(this, this, phone));
		}

	}

	@SuppressWarnings("rawtypes")
	private void sendResetRequest(String phone, String password, String code) {
		ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), ResetAction, UserApp.getApp().deviceName,
			UserApp.getApp().clientId, UserApp.getApp().secretKey);

		api.addParam("mobile", phone);
		// The password is encrypted with the app secret key only when the action name contains
		// "_new". With the default "member_resetPassword", indexOf returns -1, so the password is
		// added as typed.
		if (this.ResetAction.indexOf("_new") > -1) {
			String hashkey = UserApp.getApp().secretKey;
			api.addParam("new_password", Encryptor.encrypt(password, hashkey));
		} else {
			api.addParam("new_password", password);
		}
		api.addParam("code", code);
		if (UserApp.getApp().useBackgroundRequest) {
			ApiClient.execute(api, new FindPasswordResetCallback(this, this, phone, password));
		} else {
			ApiClient.execute(api, new FindPasswordResetTaskCallback(this, this, phone, password));
		}

	}

	final void onSendCodeClick() {
		String phone = GetPhoneText.getText().toString();
		// A whitespace-only entry such as "  " trims to length 0, so it gets the toast instead of
		// a request.
		if (phone != null && phone.trim().length() != 0) {
			sendRequest(phone);
		} else {
			UserApp.showToast(this, "请输入手机号");
		}
	}

	/**
	 * 验证码发送成功后切换到重置密码步骤
	 * 
	 * @param phone
	 */
	final void startCodeCountdown(String phone) {
		UserApp.showToast(this, "短信验证码发送成功，请注意查收！");
		ConfirmWay.setText("重新设置密码验证码短信已发送至" + phone);
		RegisterFristLinLayout.setVisibility(View.GONE);
		RegisterSecondLinLayout.setVisibility(View.VISIBLE);
		// The timer starts only when the manufacturer is not "xiaomi", compared
		// case-insensitively. The task first runs after 3000 ms and then every 5000 ms.
		if (Build.MANUFACTURER != null && !"xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
			task = new SmsCountdownTask(this);
			timer = new Timer();
			timer.schedule(task, 3000, 5000);
		}
	}

	final void onSubmitClick() {
		// Checks run in this order: empty code, empty password, mismatched confirmation. The first
		// failure shows its toast and stops. The code is checked trimmed but sent untrimmed, and
		// the phone is reread from the step-one field.
		if ((PhoneCodeText.getText() == null) || (PhoneCodeText.getText().toString().trim().length() == 0)) {
			UserApp.showToast(this, "请输入验证码");
		} else {
			String phoneCode = PhoneCodeText.getText().toString();
			String phone = GetPhoneText.getText().toString();
			String new_password = newPassword.getText().toString();
			String re_password = newRepassword.getText().toString();

			if ((new_password == null) || (new_password.length() == 0)) {
				UserApp.showToast(this, "请输入密码");
			} else if ((re_password == null) || (!new_password.equals(re_password))) {
				UserApp.showToast(this, "两次输入的密码不一样,请确认");
			} else {
				sendResetRequest(phone, new_password, phoneCode);
			}
		}
	}

	/**
	 * 确认退出
	 */
	final void confirmExit() {
		UserApp.createDialogBuilder(this).setTitle("退出").setMessage("是否退出找回密码？").setPositiveButton("是", new FindPasswordLeaveConfirmListener(this))
			.setNegativeButton("否", new FindPasswordDialogDismissListener(this)).show();
	}

	/**
	 * 销毁定时器
	 */
	final void releaseTimers() {
		// Closes the static cursor held on SmsInboxReader if one is open. The timer is cancelled
		// and nulled, so a second call skips it.
		if (SmsInboxReader.cursor != null) {
			SmsInboxReader.cursor.close();
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (task != null) {
			task = null;
		}

	}

	/**
	 * 重置成功后返回登录界面
	 * 
	 * @param userName
	 * @param password
	 */
	public void returnToLogin(String userName, String password) {
		// LoginActivity.onActivityResult reads username, password and returnurl from this result.
		// autologin "1" makes it call login straight away.
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("password", password);
		intent.putExtra("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
		intent.putExtra("autologin", "1");
		intent.putExtra("isCurApp", "true");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is swallowed on key down and turned into the exit dialog on key up. Pressing back
		// therefore never leaves the screen directly.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
			if (event.getAction() == KeyEvent.ACTION_UP) {
				confirmExit();
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_find_password);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// releaseTimers cancels the timer, so the task gets no further runs after this activity is
		// destroyed.
		releaseTimers();
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Triggers on a rightward swipe of more than 120 px. For example, start x 100 and end x
		// 300 gives -200, which is below -120. The method always returns false.
		if (e1.getX() - e2.getX() < -120) {
			confirmExit();
		}

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// firstLoging limits the focus change and the end-of-text cursor placement to the
			// first time the window gains focus.
			if (firstLoging) {
				GetPhoneText.requestFocus();
				GetPhoneText.setSelection(GetPhoneText.getText().length());
				firstLoging = false;
			}
		}
	}
}
