/*
 * Bus line error-report screen: onCreate creates a PhotoHelper, binds the views and listeners
 * through initViews, and puts the "param1" extra into the hint text. A photo comes back through
 * onActivityResult, either as a camera result (request 1) or a gallery result (request 2). Each
 * photo is decoded, compressed, shown as the photo button's background and recorded in hasImage.
 * The cancel, submit, type-change and text-change listeners are separate classes that receive this
 * activity. submitFeedback sends a "creatFeedBack" request with feedback type "4" and reports
 * progress through CorrectStationCallback.
 */
package com.evravik.autotraffic.bus.busline;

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
import com.evravik.autotraffic.bus.busstation.CorrectCancelClickListener;
import com.evravik.autotraffic.bus.busstation.CorrectStationCallback;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.image.PhotoHelper;
import com.evravik.core.net.ApiClient;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;

/**
 * 公交线路纠错
 */
public class BusLineCorrectActivity extends BaseActivity {

    private TextView hintView;

    EditText contactInput;

    private RadioGroup typeGroup;
    RadioButton firstTypeButton;
    RadioButton secondTypeButton;
    RadioButton thirdTypeButton;

    EditText contentInput;

    private ImageButton photoButton;

    PhotoHelper imageHelper;

    String targetName;

    /**
     * Set in initViews to the first radio button's text, so a type is selected before the user
     * touches the group.
     */
    String selectedType = "";

    /**
     * Becomes true only after compressBitmap succeeds, and submitFeedback reads it to decide on
     * the upload flag.
     */
    private boolean hasImage = false;

    private void initViews() {
        hintView = (TextView) findViewById(R.id.hintView);

        contactInput = (EditText) findViewById(R.id.contactInput);

        typeGroup = (RadioGroup) findViewById(R.id.typeSelector);
        firstTypeButton = (RadioButton) findViewById(R.id.firstType);
        secondTypeButton = (RadioButton) findViewById(R.id.secondType);
        thirdTypeButton = (RadioButton) findViewById(R.id.thirdType);

        contentInput = (EditText) findViewById(R.id.correctContent);

        photoButton = (ImageButton) findViewById(R.id.photoButton);

        photoButton.setOnClickListener(new CorrectImageClickListener(this));

        findViewById(R.id.cancelButton)
                .setOnClickListener(new CorrectCancelClickListener(this));
        findViewById(R.id.sendButton)
                .setOnClickListener(new CorrectSubmitListener(this));

        // Matches the default type to the first button before the check listener is installed.
        selectedType = firstTypeButton.getText().toString();
        typeGroup
                .setOnCheckedChangeListener(new CorrectTypeCheckListener(this));

        contentInput.addTextChangedListener(new CorrectContentWatcher(this));
    }

    /**
     * 提交数据
     */
    final void submitFeedback(String content, String contact) {
        ApiRequest request = new ApiRequest(UserApp.getApp().getServerUrl(),
                "creatFeedBack", UserApp.getApp().deviceName, UserApp
                .getApp().clientId, UserApp.getApp().secretKey);
        request.addParam("name", "");
        request.addParam("mobile", UserApp.getApp().getMobile());
        request.addParam("feedback_type", "4");
        request.addParam("content", content);
        request.addParam("contact", contact);

        // Only the upload flag is added here; this method puts no image parameter on the request.
        if (hasImage) {
            request.addParam("CLIENT_IMG_UPLOAD", "YES");
        }

        ApiClient.execute(request, new CorrectStationCallback(BusLineCorrectActivity.this, BusLineCorrectActivity.this, "正在提交，上传图片会比较慢，请耐心等待..."));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so hasImage keeps whatever an earlier pick set.
        if (resultCode == RESULT_OK) {
            Bitmap bm = null;

            switch (requestCode) {

                // Camera result: the picture is read from imageHelper.photoFile, so imageHelper
                // must already exist (it is created in onCreate).
                case 1:
                    ContentResolver cr1 = this.getContentResolver();

                    Uri originalUri1 = Uri.fromFile(imageHelper.photoFile);

                    try {
                        bm = MediaStore.Images.Media
                                .getBitmap(cr1, originalUri1);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Quality 80; the preview and hasImage are updated only when compressBitmap
                    // returns true.
                    if (imageHelper.compressBitmap(bm, 80)) {
                        BitmapDrawable drawable = new BitmapDrawable(bm);
                        photoButton.setBackgroundDrawable(drawable);

                        hasImage = true;
                    }

                    break;

                case 2:

                    // Gallery result: the picked image's Uri is in the returned intent, so a null
                    // intent is skipped.
                    if (data != null) {
                        ContentResolver cr = this.getContentResolver();

                        Uri originalUri = data.getData();

                        try {
                            bm = MediaStore.Images.Media
                                    .getBitmap(cr, originalUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (imageHelper.compressBitmap(bm, 80)) {
                            BitmapDrawable drawable = new BitmapDrawable(bm);
                            photoButton.setBackgroundDrawable(drawable);

                            hasImage = true;
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.bus_line_correct_view);

        imageHelper = new PhotoHelper(BusLineCorrectActivity.this);

        initViews();

        Bundle bundle = this.getIntent().getExtras();

        // The launching intent must carry extras with "param1", because getExtras returns null
        // when there are none.
        targetName = bundle.getString("param1");

        hintView.setText("亲~ 帮小族一起来给" + targetName + "找茬吧：");
    }
}
