/*
 * Phone verification screen. onCreate reads the phone and password extras and shows where the code
 * was sent. It wires back, submit and resend listeners that each get this activity, and through it
 * phone, password, codeInput and prefs.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

/**
 * Second step of phone binding: the SMS code for the phone (and password) BindPhoneActivity
 * passed on.
 */
public class VerifyPhoneActivity extends AppCompatActivity {

    String phone;
    String password;
    EditText codeInput;
    SharedPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        prefs = new SharedPrefs();
        phone = getIntent().getStringExtra("phone");
        // The extra key is spelled passWord, with a capital W. A sender that uses a different
        // spelling leaves password null.
        password = getIntent().getStringExtra("passWord");
        codeInput = (EditText) findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        findViewById(R.id.rl_back).setOnClickListener(new VerifyPhoneBackClick(this));
        findViewById(R.id.tv_commit).setOnClickListener(new VerifyPhoneClickListener(this));
        findViewById(R.id.tv_resend).setOnClickListener(new VerifyPhoneResendClick(this));
    }
}
