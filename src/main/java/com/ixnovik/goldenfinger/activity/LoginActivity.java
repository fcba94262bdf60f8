/*
 * Shows the login form and requests an access token with the entered credentials. onCreate picks a
 * layout by SDK level, sets up the Statly singleton and reports activity start, and reads the
 * stored phoneId and user name from SharedPrefs. It then binds views and click listeners and
 * pre-fills the user name. requestAccessToken posts the credentials, with the stored phoneId, on
 * the application's shared request queue; responses go to AccessTokenListener and errors to
 * LoginErrorListener. finish() reports activity stop before closing.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {

	EditText usernameInput;
	EditText passwordInput;
	Button loginButton;
	private GoldenFingerApplication application;
	long startTime;
	SharedPrefs preferences;
	private String phoneId;
	private TextView forgetPasswordView;
	private RelativeLayout backLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 系统5.0以上使用5.0UI,否则使用低版本UI
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 去掉系统标题栏
			Window window = getWindow();
			// Must come before setContentView, which is why each branch sets its own layout after
			// the window setup.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
			setContentView(R.layout.activity_login);
		} else {
			// Below Lollipop, a separate layout is used and no window flags are changed.
			setContentView(R.layout.activity_login_low);
		}
		preferences = new SharedPrefs();
		// Initialisation can throw three checked exceptions. Each is only printed, so onCreate
		// continues and still calls onActivityStart below.
		try {
			com.telvarex.statly.sdk.Statly.getInstance().init(this.getApplicationContext(),
					"https://api.app-service.example", "1");
			String uuid = preferences.getString(SharedPrefs.uuid, "");
			String uid = preferences.getString(SharedPrefs.phoneId, "");
			// A user id is passed only when a phoneId has been stored; the empty-string default
			// means none was saved.
			if (!"".equals(uid)) {
				com.telvarex.statly.sdk.Statly.getInstance().setUserId(uid);
			}
			// uuid is checked only for emptiness; the value itself is never passed, and a freshly
			// built Options is applied instead.
			if (!"".equals(uuid)) {
				com.telvarex.statly.sdk.Options options = new com.telvarex.statly.sdk.Options();
				com.telvarex.statly.sdk.Statly.getInstance().setConfig(options);
			}
			com.telvarex.statly.sdk.Statly.getInstance().setDebug(true);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Paired with onActivityStop in finish(); the stop is reported only when finish() is
		// called.
		com.telvarex.statly.sdk.Statly.getInstance().onActivityStart(this);
		// Read once here; requestAccessToken sends this value, which is empty when nothing was
		// stored.
		phoneId = preferences.getString(SharedPrefs.phoneId, "");
		final String username = preferences.getString(SharedPrefs.userName, "");
		application = (GoldenFingerApplication) getApplication();
		// Creation time in milliseconds since the epoch.
		startTime = (new Date()).getTime();
		findViews();
		setListeners();
		// An empty stored name leaves the field as the layout defines it.
		if (!TextUtils.isEmpty(username)) {
			usernameInput.setText(username);
		}
	}

	private void findViews() {
		usernameInput = (EditText) findViewById(R.id.et_login_username);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		backLayout = (RelativeLayout) findViewById(R.id.iv_back);
		forgetPasswordView = (TextView) findViewById(R.id.tv_forget_pass);
	}

	private void setListeners() {
		forgetPasswordView
				.setOnClickListener(new ForgetPasswordClickListener(this));
		backLayout.setOnClickListener(new LoginBackClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * The caller supplies host, signature, grant type and timestamp, and this method sends them
	 * without changing them. The timestamp is turned into a decimal string, and the phone_id sent
	 * is the value read in onCreate.
	 */
	public void requestAccessToken(final String host, String signature,
			String grantType, String userName, String password, long timeStamp) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_key", "YOUR_APP_KEY");
		params.put("signature", signature);
		params.put("grant_type", grantType);
		params.put("timestamp", "" + timeStamp);
		params.put("username", userName);
		params.put("password", password);
		params.put("phone_id", phoneId);
		Log.e("海道", "-Login-getAccessToken-url |" + host);
		AccessTokenRequest tokenRequest = new AccessTokenRequest(
				Request.Method.POST, host, new AccessTokenListener(this),
				new LoginErrorListener(this), params);
		// Queued on the application-wide queue, so the request runs asynchronously and this method
		// returns before any response arrives.
		application.requestQueue.add(tokenRequest);
	}

	@Override
	public void finish() {
		// Reports the stop before super.finish() so it is recorded while the activity is still
		// finishing.
		com.telvarex.statly.sdk.Statly.getInstance().onActivityStop(this);
		super.finish();
	}
}
