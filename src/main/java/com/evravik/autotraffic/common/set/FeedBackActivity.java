/*
 * Feedback form: onCreate binds the two inputs, the submit button and the back button, and submit
 * validates the input then posts it through ApiClient. Content is trimmed and must be non-empty;
 * contact is trimmed and sent even when blank. Only a successful reply calls finish here, so on
 * any other outcome the screen and its text remain.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

/**
 * 意见反馈：内容必填，联系方式可选，提交到 creatFeedBack 服务
 */
public class FeedBackActivity extends BaseActivity {
	protected EditText contentEdit; // 反馈内容
	protected EditText contactEdit; // 联系方式
	protected View focusView; // 打开时先取得焦点，不弹出键盘
	protected Button submitButton;

	protected void submit() {
		// Trimmed first, so whitespace-only input counts as empty.
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			UserApp.showToast(this, "请输入反馈内容");
			return;
		}
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(), "creatFeedBack",
				UserApp.getApp().deviceName, UserApp.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("content", content);
		request.addParam("contact", contactEdit.getText().toString().trim());
		// feedback_type is fixed at 1 and feedback_way names the Android client.
		request.addParam("feedback_type", "1");
		request.addParam("feedback_way", "Android");
		// Only success is overridden; errors fall to ApiCallback's own handling.
		ApiClient.execute(request, new ApiCallback(this, "正在提交...") {
			@Override
			public void onSuccess(Object result) {
				UserApp.showToast(FeedBackActivity.this, "提交成功，感谢您的反馈！");
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		contactEdit = (EditText) findViewById(R.id.contactEdit);
		focusView = findViewById(R.id.linearLayout_focus);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
