/*
 * Reads the update-check reply and shows one of two dialogs. An optional update gets a dismissible
 * dialog whose back area and update button each have their own listener. A forced update gets a
 * dialog that cannot be cancelled, with the back area hidden and the button unclickable; it is
 * driven by a countdown thread posting to CountdownHandler. A state of false shows a
 * no-new-version toast. State true with need false shows nothing, and malformed JSON is only
 * printed.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.ixnovik.goldenfinger.UiToaster;
import com.votue.uu123.R;

import org.json.JSONException;
import org.json.JSONObject;

class ApkUpdateListener implements Response.Listener<String>
{
    final UpdateCheckClickListener clickListener;

    ApkUpdateListener(UpdateCheckClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(String response)
    {
        parseUpdateResponse(response);
    }

    public void parseUpdateResponse(String response)
    {
        Log.e("阿木", "_MyFragment_updateAPK_json |" + response);
        try
        {
            JSONObject jUpdateResult = new JSONObject(response);
            // A missing or non-boolean state defaults to false, which is the same as being told
            // there is no new version.
            boolean state = jUpdateResult.optBoolean("state", false);
            if (state)
            {
                boolean need = jUpdateResult.optBoolean("need", false);
                boolean force = jUpdateResult.optBoolean("force", false);
                final String url = jUpdateResult.optString("url", "");
                // The two need checks are separate ifs, but force is tested as true in one and
                // false in the other. So exactly one dialog appears when need is true, and none
                // appears when need is false.
                if (need && (!force))
                {
                    final String ver = jUpdateResult.optString("ver", "");
                    final String log = jUpdateResult.optString("log", "");
                    AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.activity);
                    // The layout is inflated with no parent because the dialog becomes its
                    // container through setView.
                    View layView = LayoutInflater.from(clickListener.activity).inflate(R.layout.update_apk_info, null);
                    final TextView tvNewVersion = (TextView) layView.findViewById(R.id.tv_new_version);
                    RelativeLayout rlBack = (RelativeLayout) layView.findViewById(R.id.rl_back);
                    final Button btnUpdate = (Button) layView.findViewById(R.id.btn_update);
                    tvNewVersion.setText("版本信息：" + "\t" + ver);
                    TextView tvLog = (TextView) layView.findViewById(R.id.tv_log);
                    tvLog.setText(log);
                    builder.setView(layView);
                    final AlertDialog updateDialog = builder.create();
                    updateDialog.show();
                    rlBack.setOnClickListener(new MyDismissDialogListener(this, updateDialog));
                    // The url is captured now. An empty url from a reply without that field is
                    // still passed on.
                    btnUpdate.setOnClickListener(new MyUpdateClickListener(this, url, updateDialog));
                }
                if (need && force)
                {
                    final String ver = jUpdateResult.optString("ver", "");
                    final String log = jUpdateResult.optString("log", "");
                    //需要生成一个强制提示框
                    AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.activity);
                    View layView = LayoutInflater.from(clickListener.activity).inflate(R.layout.update_apk_info, null);
                    final TextView tvNewVersion = (TextView) layView.findViewById(R.id.tv_new_version);
                    RelativeLayout rlBack = (RelativeLayout) layView.findViewById(R.id.rl_back);
                    // Hiding the back area, making the button unclickable and disabling cancel
                    // together leave the user no way to close this dialog. Only the countdown ends
                    // it.
                    rlBack.setVisibility(View.GONE);
                    final Button btnUpdate = (Button) layView.findViewById(R.id.btn_update);
                    btnUpdate.setClickable(false);
                    // This starting label is only shown until the first countdown message replaces
                    // it with the handler's text.
                    btnUpdate.setText("开始更新(10)");
                    tvNewVersion.setText("版本信息：" + "\t" + ver);
                    TextView tvLog = (TextView) layView.findViewById(R.id.tv_log);
                    tvLog.setText(log);
                    builder.setCancelable(false);
                    builder.setView(layView);
                    final AlertDialog updateDialog = builder.create();
                    updateDialog.show();
                    // Volley delivers responses on the main thread, so this handler is bound
                    // there. That lets the countdown thread's messages change the button and the
                    // dialog safely.
                    Handler handler = new CountdownHandler(this, url, updateDialog, btnUpdate);
                    new MyCountdownThread(this, handler).start();
                }
            }
            else
            {
                UiToaster.postShortToast("没有新版本升级");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
