/*
 * Form screen for reporting a correction about a bus station. The user picks an error type, types
 * content and contact, and may attach a photo. onCreate builds the PhotoHelper, wires the views
 * and sets the title from the station text in the launching extras. Picked pictures arrive in
 * onActivityResult, which shows a preview and sets hasImage. submitFeedback later sends the text,
 * plus an image-upload flag when a picture was attached, to the server's creatFeedBack call.
 */
package com.evravik.autotraffic.bus.busstation;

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

public class BusStationCorrectActivity extends BaseActivity {

    /**
     * Text received under "param1" and shown in the title; OpenCorrectListener fills that key with
     * the city name followed by the station name.
     */
    String targetName;
    PhotoHelper photoHelper;
    private TextView titleText;
    private RadioGroup optionGroup;
    EditText contentEdit;
    private ImageButton photoButton;
    RadioButton typeRadio;
    EditText contactEdit;
    /**
     * initViews copies the error_option button's label here before it registers the group's
     * checked-change listener.
     */
    String selectedType = "";
    /**
     * Set only after a picked picture has been compressed successfully; it decides whether
     * submitFeedback adds the image-upload flag.
     */
    private boolean hasImage = false;

    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.line_name);
        contentEdit = (EditText)findViewById(R.id.correct_content);
        optionGroup = (RadioGroup)findViewById(R.id.options);
        typeRadio = (RadioButton)findViewById(R.id.error_option);
        contactEdit = (EditText)findViewById(R.id.contact_input);
        photoButton = (ImageButton)findViewById(R.id.photo_button);
        photoButton.setOnClickListener(new CorrectSubmitClickListener(this));
        findViewById(R.id.back_button).setOnClickListener(new CorrectCancelClickListener(this));
        findViewById(R.id.submit_button).setOnClickListener(new CorrectSaveClickListener(this));
        // Read before the listener is set, so a type is recorded even if the user never changes
        // the selection.
        selectedType = typeRadio.getText().toString();
        optionGroup.setOnCheckedChangeListener(new CorrectRadioCheckedListener(this));
        contactEdit.addTextChangedListener(new ContactTextWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busstation_correct);
        // Created before initViews, so it already exists when the photo button's listener is built
        // with this activity.
        this.photoHelper = new PhotoHelper(this);
        initViews();
        // Requires the starting intent to carry extras with this key; OpenCorrectListener supplies
        // it.
        targetName = getIntent().getExtras().getString("param1");
        titleText.setText("亲~ 帮小族一起来给" + targetName + "找茬吧：");
    }

    final void submitFeedback(String content, String contact)
    {
        ApiRequest request = new ApiRequest(
                UserApp.getApp().getServerUrl(),
                "creatFeedBack",
                UserApp.getApp().deviceName,
                UserApp.getApp().clientId,
                UserApp.getApp().secretKey);
        request.addParam("name", "");
        request.addParam("mobile", UserApp.getApp().getMobile());
        // A fixed feedback category of 5 and an empty name accompany the user's mobile number,
        // content and contact.
        request.addParam("feedback_type", "5");
        request.addParam("content", content);
        request.addParam("contact", contact);
        // The request carries only this flag; the picture itself is not among the parameters added
        // here.
        if (hasImage)
            request.addParam("CLIENT_IMG_UPLOAD", "YES");
        ApiClient.execute(
                request,
                new CorrectStationCallback(this, this, "正在提交，上传图片会比较慢，请耐心等待..."));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK){
                    Bitmap bitmap = null;
                    ContentResolver mContentResolver = getContentResolver();
                    // Request code 1 reads the image from the file PhotoHelper holds, not from the
                    // returned Intent, which this branch does not check.
                    Uri uri = Uri.fromFile(photoHelper.photoFile);
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                                mContentResolver, uri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // compressBitmap gets quality 80. The preview and hasImage change only when it
                    // returns true, so a failed compression leaves the earlier state in place.
                    if (photoHelper.compressBitmap(bitmap, 80))
                    {
                        @SuppressWarnings("deprecation")
                        BitmapDrawable db = new BitmapDrawable(bitmap);
                        photoButton.setBackgroundDrawable(db);
                        hasImage = true;
                    }
                }
                break;
            case 2:
                // Request code 2 needs the returned Intent, because the picture's Uri comes from
                // data.getData().
                if (resultCode == RESULT_OK && data != null){
                    ContentResolver mContentResolver = getContentResolver();
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                                mContentResolver, uri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (photoHelper.compressBitmap(bitmap, 80))
                    {
                        @SuppressWarnings("deprecation")
                        BitmapDrawable db = new BitmapDrawable(bitmap);
                        photoButton.setBackgroundDrawable(db);
                        hasImage = true;
                    }
                }
                break;
            default:
                break;
        }
    }
}
