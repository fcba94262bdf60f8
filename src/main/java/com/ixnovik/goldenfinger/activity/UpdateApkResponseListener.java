/*
 * Handles the update-check reply for the home screen. When state and need are both true, it
 * inflates the update layout with the version and log text. A forced update hides the back area,
 * disables the button and starts a ten-second countdown, with CountdownThread posting to
 * UpdateCountdownHandler, which downloads and closes the dialog at zero. An optional update
 * instead wires the back area to close the dialog and the button to download at once. Replies
 * without state or need do nothing, and bad JSON is only printed.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.votue.uu123.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新结果
 *
 */
class UpdateApkResponseListener implements Response.Listener {
	final HomeActivity activity;
    UpdateApkResponseListener(HomeActivity activity) {
		
		this.activity = activity;
	}

	@Override
    public void onResponse(Object response) {
    	// The cast relies on Volley's string request delivering a String.
    	handleUpdateResponse((String) response);
    }

    public void handleUpdateResponse(String json){
    	Log.e("DevTag", "_MyFragment_updateAPK_json |"+json);
    	try {
    		JSONObject jsonObject = new JSONObject(json);
    		if(jsonObject.optBoolean("state", false)){
    			boolean need = jsonObject.optBoolean("need", false);
    			boolean force = jsonObject.optBoolean("force", false);
    			String url = jsonObject.optString("url", "");
    			// need and force choose the branch: both true means forced, need alone means
    			// suggested, and need false shows nothing even when force is true.
    			if(need&&force){//强制更新
    				String ver = jsonObject.optString("ver", "");
    				String log = jsonObject.optString("log", "");
    				//强制更新，弹窗，10秒后自动下载安装
    				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    				//获得该对象
    				LayoutInflater mInflater=LayoutInflater.from(activity);
    				//获得布局界面
    				View viewDialog=mInflater.inflate(R.layout.update_apk_info, null);
    				TextView	tv_nv = (TextView)viewDialog.findViewById(R.id.tv_new_version);
    				TextView	tv_log = (TextView)viewDialog.findViewById(R.id.tv_log);
    				final RelativeLayout rl_back = (RelativeLayout)viewDialog.findViewById(R.id.rl_back);
    				// Hiding the back area and disabling the button, together with
    				// setCancelable(false), leaves the countdown as the only way to close the
    				// dialog.
    				rl_back.setVisibility(View.GONE);
    				final Button btn_update = (Button)viewDialog.findViewById(R.id.btn_update);
    				btn_update.setClickable(false);
    				btn_update.setText("开始更新(10)");
    				tv_nv.setText("版本信息：\t"+ver);
    				tv_log.setText(log);
    				//设置布局界面
    				
    				builder.setView(viewDialog);
    				builder.setCancelable(false);
    				final AlertDialog dialog = builder.create();
    				dialog.show();
    				
    				// The handler is created on this thread, which is Volley's delivery thread.
    				// Its messages therefore run where the dialog and button can be touched.
    				UpdateCountdownHandler updateCountdownHandler = new UpdateCountdownHandler(this, url, dialog, btn_update);
    				CountdownThread countdownThread = new CountdownThread(this, updateCountdownHandler);
    				countdownThread.start();
    			}
    			if(need && !force){//建议更新
    				String ver = jsonObject.optString("ver", "");
    				String log = jsonObject.optString("log", "");
    				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    				LayoutInflater mInflater=LayoutInflater.from(activity);
    				View viewDialog=mInflater.inflate(R.layout.update_apk_info, null);
    				TextView	tv_nv = (TextView)viewDialog.findViewById(R.id.tv_new_version);
    				RelativeLayout rl_back = (RelativeLayout)viewDialog.findViewById(R.id.rl_back);
    				Button btn_update = (Button)viewDialog.findViewById(R.id.btn_update);
    				tv_nv.setText("版本信息：\t"+ver);
    				TextView	tv_log = (TextView)viewDialog.findViewById(R.id.tv_log);
    				tv_log.setText(log);
    				builder.setView(viewDialog);
    				final AlertDialog dialog = builder.create();
    				// Cancelling is left at its default here, so the back key can also close the
    				// suggested dialog.
    				dialog.show();
    				//点击隐藏
    				rl_back.setOnClickListener(new DismissDialogListener(this, dialog));
    				btn_update.setOnClickListener(new UpdateClickListener(this, url, dialog));
    			}
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
