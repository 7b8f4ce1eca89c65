/*
 * Form for reporting a correction about a point. The user picks a type from three radio buttons
 * and may add a contact and a photo from camera or gallery. submitFeedback then posts it as a
 * feedback request through ApiClient with CorrectSubmitTask. The point name arrives in the
 * "param1" extra, and selectedType and imageUploaded hold the form state that the listeners update
 * and submitFeedback reads.
 */
package com.evravik.autotraffic.bus.ic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.image.PhotoHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

public class BusIcCorrectActivity extends BaseActivity {
	private TextView titleText;
	String stationName;
	private ImageButton photoButton;
	EditText contactEdit;
	PhotoHelper photoHelper;
	/**
	 * Holds the text of the checked radio button. initViews seeds it with the first button's text,
	 * so a submit without any change still carries a type.
	 */
	String selectedType = "";
	RadioButton typeRadio1;
	RadioButton typeRadio2;
	RadioButton typeRadio3;
	private RadioGroup radioGroup;
	/**
	 * Set only after a picked image passes compression; it tells submitFeedback to flag an image
	 * upload.
	 */
	private boolean imageUploaded = false;

	private void initViews() {
		titleText = ((TextView) findViewById(R.id.text_station_name));
		contactEdit = ((EditText) findViewById(R.id.check_contact_number_edit));
		radioGroup = ((RadioGroup) findViewById(R.id.check_type_radio_group));
		typeRadio1 = ((RadioButton) findViewById(R.id.check_type_radio_1));
		typeRadio2 = ((RadioButton) findViewById(R.id.check_type_radio_2));
		typeRadio3 = ((RadioButton) findViewById(R.id.check_type_radio_3));
		photoButton = ((ImageButton) findViewById(R.id.check_image_button));
		photoButton.setOnClickListener(new PhotoClickListener(this));
		findViewById(R.id.bus_ic_button_back).setOnClickListener(
				new CloseClickListener(this));
		findViewById(R.id.submit_button).setOnClickListener(
				new SubmitClickListener(this));
		selectedType = typeRadio1.getText().toString();
		radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the button image and imageUploaded
		// unchanged.
		boolean bool = resultCode == Activity.RESULT_OK;
		Bitmap bitmap = null;
		if (bool) {
			ContentResolver resolver;
			// 1: photo taken with the camera, 2: image picked from the gallery
			switch (requestCode) {
			case 1:
				resolver = this.getContentResolver();
				// The camera writes to the file PhotoHelper prepared, so the image is read back
				// from that file rather than from the result intent.
				Uri uri1 = Uri.fromFile(this.photoHelper.photoFile);
				try {
					bitmap = MediaStore.Images.Media.getBitmap(resolver, uri1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The button shows the image, and imageUploaded is set, only when compressBitmap
				// with 80 returns true.
				if (this.photoHelper.compressBitmap(bitmap, 80)) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					this.photoButton.setBackgroundDrawable(drawable);
					this.imageUploaded = true;
				}
				break;
			case 2:
				// A gallery result without an intent carries no image URI, so it is ignored.
				if (data != null) {
					resolver = this.getContentResolver();
					Uri uri2 = data.getData();
					try {
						bitmap = MediaStore.Images.Media
								.getBitmap(resolver, uri2);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (this.photoHelper.compressBitmap(bitmap, 80)) {
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						this.photoButton.setBackgroundDrawable(drawable);
						this.imageUploaded = true;
					}
				}
				break;
			}
		}
	}

	final void submitFeedback(String content, String contact) {
		ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
				"creatFeedBack", UserApp.getApp().deviceName, UserApp
						.getApp().clientId, UserApp.getApp().secretKey);
		request.addParam("name", "");
		request.addParam("mobile", UserApp.getApp().getMobile());
		// The fixed feedback type is sent with every correction; name is always empty and mobile
		// comes from the app user.
		request.addParam("feedback_type", "6");
		request.addParam("content", content);
		request.addParam("contact", contact);
		if (this.imageUploaded)
			request.addParam("CLIENT_IMG_UPLOAD", "YES");
		ApiClient.execute(
				request,
				new CorrectSubmitTask(this, this, "正在提交，上传图片会比较慢，请耐心等待..."));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ic_correct);
		photoHelper = new PhotoHelper(this);
		initViews();
		// getExtras must be non-null here; PoiCorrectClickListener supplies "param1" with the
		// point name.
		stationName = getIntent().getExtras().getString("param1");
	}
}
