/*
 * Edits the member profile. initViews fills name, email and mobile from intent extras and sex from
 * prefs, and the save button sends a member_update request. onSaveClick records the submitted sex
 * text, which onSaveSuccess writes to prefs before closing the screen.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class MyInfoActivity extends BaseActivity {

	private Button SaveBtn;

	protected RelativeLayout sex_layout;
	protected RelativeLayout nickName_layout;

	EditText usernameText;
	TextView sexText;
	EditText emailText;
	String name;
	String sex;
	String email;

	private TextView phoneText;
	private String phone;

	/**
	 * When true, the update request also carries CLIENT_IMG_UPLOAD "YES".
	 */
	public boolean isUploadImage = false;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		Intent intent = getIntent();
		name = intent.getStringExtra("username");
		email = intent.getStringExtra("email");
		sex = UserApp.getApp().getPref("sex", "");
		phone = intent.getStringExtra("mobile");

		findViewById(R.id.btn_back).setOnClickListener(new MyInfoBackClickListener(this));

		phoneText = (TextView) findViewById(R.id.mobile);
		phoneText.setText(phone);
		usernameText = (EditText) findViewById(R.id.user_name);
		usernameText.setText(name);
		sexText = (TextView) findViewById(R.id.sex);
		sexText.setText(sex);
		sex_layout = (RelativeLayout) findViewById(R.id.layout_sex);
		sex_layout.setOnClickListener(new MyInfoSexClickListener(this));

		emailText = (EditText) findViewById(R.id.email);
		emailText.setText(email);
		nickName_layout = (RelativeLayout) findViewById(R.id.layout_nick_name);
		nickName_layout.setOnClickListener(new MyInfoNameClickListener(this));

		emailText.setOnEditorActionListener(new MyInfoEmailEditorActionListener(this));
		SaveBtn = (Button) findViewById(R.id.btn_save);
		// 保存
		SaveBtn.setOnClickListener(new MyInfoSaveClickListener(this));
	}


	@SuppressWarnings(
		{"unchecked", "rawtypes"}
	)
	private void sendTultion(String sex_input, String name_input, String email_input) {
		int s;
		// Maps the sex text to the server code: "男" gives 1 and "女" gives 0. Anything else,
		// including an empty field, falls back to 1.
		if (sex_input.trim().equals("男")) {
			s = 1;
		} else if (sex_input.trim().equals("女")) {
			s = 0;
		} else {
			s = 1;
		}

		ApiRequest api = new ApiRequest(UserApp.getApp().getServerUrl(), "member_update", UserApp.getApp().deviceName,
			UserApp.getApp().clientId, UserApp.getApp().secretKey);
		api.addParam("sex", Integer.valueOf(s));
		api.addParam("realname", name_input);
		api.addParam("email", email_input);
		if (isUploadImage) {
			api.addParam("CLIENT_IMG_UPLOAD", "YES");
		}
		// useBackgroundRequest chooses between a plain callback and a task callback that is given
		// a progress message.
		if (UserApp.getApp().useBackgroundRequest) {
			ApiClient.execute(api, new MyInfoSaveCallback(this, this));
		} else {
			ApiClient.execute(api, new MyInfoSaveTaskCallback(this, this, "正在提交..."));

		}
	}

	/**
	 * 按钮事件 保存
	 */
	final void onSaveClick() {
		String name_input = usernameText.getText().toString().trim();
		String sex_input = sexText.getText().toString().trim();
		String email_input = emailText.getText().toString().trim();

		sendTultion(sex_input, name_input, email_input);
		// The label text is kept here, not the numeric code. onSaveSuccess writes it to the sex
		// pref.
		sex = sex_input;
	}

	protected void onSaveSuccess() {
		// Stores the label from the last onSaveClick. initViews reads it back from this pref the
		// next time the screen opens.
		UserApp.getApp().putPref("sex", sex);
		UserApp.showToast(this, "个人资料修改成功！");
		finish();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_my_info);

		initViews();
	}
}
