/*
 * A registration screen that names LoginActivity as its login target and labels the agreement
 * button with the app's user tag.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.widget.Button;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;

/**
 * <p>Title: com.evravik.autotraffic.account</p>
 * <p>Description: RegisterActivity</p>
 *
 */
public class RegisterActivity extends com.evravik.autotraffic.common.account.RegisterActivity {

    public void initAgreement() {
        Button agreementTitle = (Button) this.findViewById(R.id.regist_button);

        agreementTitle.setText("《" + MyApp.getInstance().userTag + "用户协议》");
        agreementTitle.setOnClickListener(new AgreementClickListener(this));
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {

	    // Set before super.onCreate, so the base class already sees LoginActivity while it
	    // initializes.
	    loginActivityClass = LoginActivity.class;
        super.onCreate(savedInstanceState);
        initAgreement();
    }
}
