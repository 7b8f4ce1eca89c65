/*
 * Login form that fills the mobile field from saved prefs or the current user, validates the input
 * and sends the login request. On success it stores the returned profile and the password.
 * onCreate binds the views before setupListeners, which uses them. Results from child screens
 * arrive in onActivityResult, which can fill the fields and log in automatically; onResume then
 * writes any returned password into the field. onLoginStart is an empty hook that runs after a
 * successful login.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.KeyboardUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {

	public EditText userNameEdit;
	public EditText passwordEdit;
	ImageButton clearUserNameButton;
	ImageButton clearPasswordButton;
	protected ImageButton backButton;
	protected Button loginButton;

	/**
	 * Stays null unless the launching intent or a child result supplies returnurl.
	 */
	protected String returnUrl = null;

	public Intent newIntent;
	public String pendingUserName = null;
	public String pendingPassword = null;
	public String pendingExtra = null;
	public String isBackFlag;
	private String resultPassword = null;

	protected String LoginAction = "member_login";

	private void bindViews() {
		backButton = (ImageButton)findViewById(R.id.btn_back);
		userNameEdit = (EditText)findViewById(R.id.login_user_name);
		passwordEdit = (EditText)findViewById(R.id.login_password);
		clearUserNameButton = (ImageButton)findViewById(R.id.btn_clear_user_name);
		clearPasswordButton = (ImageButton)findViewById(R.id.btn_clear_password);
		loginButton = (Button)findViewById(R.id.btn_login);
	}

	@SuppressWarnings("deprecation")
	private void setupListeners() {
		// 返回
		backButton.setOnClickListener(new LoginBackClickListener(this));
		findViewById(R.id.link_first).setOnClickListener(new LoginLinkFirstClickListener(this));
		findViewById(R.id.link_second).setOnClickListener(new LoginLinkSecondClickListener(this));
		// The saved last user name is shown first. If a user ID is present, the stored mobile
		// replaces it.
		String lastUserName = UserApp.getApp().getPref("lastUserName", "");
		if (lastUserName != null) {
			userNameEdit.setText(lastUserName);
		}

		if (UserApp.getApp().getUserID().length() > 0) {
			userNameEdit.setText(UserApp.getApp().getMobile());
		}
		clearUserNameButton.setOnClickListener(new LoginClearUserNameClickListener(this));

		// Each clear button is shown only when its field already holds text at setup time.
		if (!userNameEdit.getText().toString().equals("")) {
			clearUserNameButton.setVisibility(View.VISIBLE);
		}

		userNameEdit.addTextChangedListener(new LoginUserNameTextWatcher(this));

		clearPasswordButton.setOnClickListener(new LoginClearPasswordClickListener(this));

		if (!passwordEdit.getText().toString().equals("")) {
			clearPasswordButton.setVisibility(View.VISIBLE);
		}

		passwordEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
		passwordEdit.setOnEditorActionListener(new LoginPasswordEditorActionListener(this));

		// 关闭
		findViewById(R.id.login_close).setOnClickListener(new LoginCloseClickListener(this));

		findViewById(R.id.layout_password).setOnClickListener(new LoginRegisterClickListener(this));
		loginButton.setOnClickListener(new LoginButtonClickListener(this));

		getIntent().getStringExtra("returnurl");
		if (getIntent().getStringExtra("returnurl") != null) {
			returnUrl = getIntent().getStringExtra("returnurl");
		}
	}

	protected void onLoginStart() {
	}

	@SuppressWarnings(
		{"rawtypes", "unused"}
	)
	public void login(String userName, String passWord) {

		// resetUserInfo and saveUserInfo run before the request is sent, whatever its outcome
		// turns out to be.
		UserApp.getApp().resetUserInfo();
		UserApp.getApp().saveUserInfo();
		ApiRequest apiUserLogin = new ApiRequest(UserApp.getApp().getServerUrl(), LoginAction,
			UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);

		apiUserLogin.addParam("mobile", userName);
		// 带_new的接口需加密密码
		if (this.LoginAction.indexOf("_new") > -1) {
			String hashkey = UserApp.getApp().secretKey;
			apiUserLogin.addParam("password", Encryptor.encrypt(passWord, hashkey));
		} else {
			apiUserLogin.addParam("password", passWord);
		}

		// The foreground task callback also gets a progress message. Both callbacks receive the
		// user name and password.
		if (UserApp.getApp().useBackgroundRequest) {
			ApiClient.execute(apiUserLogin, new LoginRequestCallback(this, this, userName, passWord));
		} else {
			ApiClient.execute(apiUserLogin, new LoginTaskCallback(this, this, "正在登录...", userName, passWord));
		}
	}

	@SuppressWarnings("rawtypes")
	public void onLoginSuccess(String userName, String password, Map data) {
		// The returned map is merged into the app's user info map. The plain password and SAVEPWD
		// "1" are then added both to that map and to prefs, along with lastUserName.
		Map userinfo = UserApp.getApp().getUserInfoMap();
		userinfo.putAll(data);
		userinfo.put("PASSWORD", password);
		userinfo.put("SAVEPWD", "1");

		UserApp.getApp().setOnlineStatus(true);
		UserApp.getApp().saveUserInfo();
		UserApp.getApp().putPref("PASSWORD", password);
		UserApp.getApp().putPref("SAVEPWD", "1");
		UserApp.getApp().putPref("lastUserName", userName);

		Intent intent = getIntent();
		// Finishes only when the launching intent carries isBack "true". onLoginStart runs either
		// way.
		if (intent.getStringExtra("isBack") != null && intent.getStringExtra("isBack").equals("true")) {
			this.finish();
		}

		onLoginStart();
	}

	protected void onLoginClick() {
		String userName = this.userNameEdit.getText().toString();
		String passWord = this.passwordEdit.getText().toString();
		if (userName == null || userName.length() == 0) {
			UserApp.showToast(this, "请输入手机号");
		} else if (passWord == null || passWord.length() == 0) {
			UserApp.showToast(this, "请输入密码");
		} else {
			// Focus moves to the password field first, so getCurrentFocus has a view to pass to
			// hideKeyboard.
			this.passwordEdit.setFocusable(true);
			this.passwordEdit.setFocusableInTouchMode(true);
			this.passwordEdit.requestFocus();

			KeyboardUtils.hideKeyboard(this.getCurrentFocus());
			login(userName, passWord);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Request code 8003 carries a serialized profile map under "data". Its "mobile" entry
			// becomes the user name and the password is empty. Any other code is read as
			// credentials; for example, FindPasswordActivity.returnToLogin sends autologin "1",
			// which logs in directly here.
			if (requestCode == 8003) {

				@SuppressWarnings("rawtypes")
				Map map = (Map)data.getExtras().getSerializable("data");
				String userName = (String)map.get("mobile");
				this.onLoginSuccess(userName, "", map);
			} else {

				String userName = data.getExtras().getString("username");
				String passWord = data.getExtras().getString("password");
				this.returnUrl = data.getExtras().getString("returnurl");
				String autoLogin = data.getExtras().getString("autologin");
				if (data.getExtras().getString("isBack") != null
					&& data.getExtras().getString("isBack").equals("true")) {
					this.isBackFlag = data.getExtras().getString("isBack");
				}

				if (userName != null) {
					this.userNameEdit.setText(userName);
				}

				// The password is taken only when a user name came back. resultPassword keeps it
				// so that onResume can put it in the field.
				if (userName != null) {
					this.passwordEdit.setText(passWord);
					this.resultPassword = passWord;
				}

				if ("1".equals(autoLogin)) {
					this.login(userName, passWord);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_login);

		isBackAct = false;

		bindViews();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is only stored. getIntent() still returns the original intent, because
		// setIntent is not called.
		this.newIntent = intent;
	}

	@SuppressWarnings(
		"deprecation"
	)
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a returned password lands in the field here.
		// Otherwise resultPassword is null, and setText(null) empties the password field on every
		// resume.
		passwordEdit.setText(resultPassword);
		resultPassword = null;
	}
}
