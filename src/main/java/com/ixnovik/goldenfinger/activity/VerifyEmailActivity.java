/*
 * E-mail verification screen. onCreate reads the address from the intent and shows it in the code
 * field's hint. It wires back, request-code and submit listeners that each get this activity, and
 * with it email and verifyInput.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.votue.uu123.R;

/**
 * Second step of e-mail binding; BindEmailClickListener passes the address as extra "phone".
 */
public class VerifyEmailActivity extends AppCompatActivity {

    String email;
    EditText verifyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        // If the extra is missing, email is null and the hint shows the word null in place of an
        // address.
        email = getIntent().getStringExtra("phone");
        verifyInput = (EditText) findViewById(R.id.et_verify);
        verifyInput.setHint("请输入 " + email + " 收到的验证码");
        findViewById(R.id.rl_back).setOnClickListener(new VerifyEmailBackClick(this));
        findViewById(R.id.tv_get_verification).setOnClickListener(new VerifyEmailCaptchaClick(this));
        findViewById(R.id.tv_commit).setOnClickListener(new VerifyEmailSubmitClick(this));
    }
}
