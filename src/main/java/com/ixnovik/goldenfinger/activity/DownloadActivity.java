/*
 * Shows the download-manager screen, whose only wired control is a back view. It uses one layout
 * on every API level. On Lollipop and later it also makes the system bars transparent and sets the
 * header to 70 dp, converted to pixels by AppInfoUtils.dpToPx. The window's pixel format is set to
 * translucent on all versions.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixnovik.goldenfinger.Utils.AppInfoUtils;
import com.votue.uu123.R;

public class DownloadActivity extends Activity {

    private static final String TAG = DownloadActivity.class.getName();

    private View backView;

    private void bindViews() {
        backView = findViewById(R.id.rl_back);
        // DownloadBackListener receives this activity.
        backView.setOnClickListener(new DownloadBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The title feature must be requested before setContentView, or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download_manager);

        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);
        // The header is read after setContentView because findViewById returns null before the
        // layout is inflated.
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除FLAG_TRANSLUCENT_STATUS和FLAG_TRANSLUCENT_NAVIGATION
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 设置SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN，让布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 允许绘制系统背景的标志，绘制透明的系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            Log.i(TAG, "70 -> px" + AppInfoUtils.dpToPx(this, 70.0F));
            // The same conversion that the log line prints; the height applies only on Lollipop
            // and later.
            layoutParams.height = AppInfoUtils.dpToPx(this, 70.0F);
            headerLayout.setLayoutParams(layoutParams);
        }
        /**设置透明背景*/
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bindViews();
    }
}
