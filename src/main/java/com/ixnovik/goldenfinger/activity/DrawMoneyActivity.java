/*
 * Shows the withdrawal screen. It reads the nickname and the balance from SharedPrefs, shows the
 * balance with the 元 suffix, and offers six amount images and a commit button. Each amount image
 * gets its own listener, and the listeners all receive this activity. They can therefore read and
 * change the package-private drawAmount, money and prefs. drawAmount is set to 1000 before any
 * listener is attached. Statly is told of the start in onCreate and of the stop only in finish.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Statly;
import com.telvarex.statly.sdk.Options;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class DrawMoneyActivity extends AppCompatActivity {
    private RelativeLayout backLayout;
    ImageView money30View;
    ImageView money50View;
    ImageView money80View;
    ImageView money100View;
    ImageView money120View;
    ImageView money150View;
    /**
     * The balance in hundredths from the money preference, defaulting to 0.
     */
    int money;
    TextView moneyView;
    private TextView nickNameView;
    private String nickName;

    int drawAmount;
    private Button commitButton;
    SharedPrefs prefs;
    DecimalFormat moneyFormat;

    public DrawMoneyActivity() {
        // Always prints two decimals and at least one integer digit, so 0 prints as "0.00".
        moneyFormat = new DecimalFormat("######0.00");
    }

    /**
     * Requires bindViews to have run, or the ImageView fields are still null.
     */
    private void bindListeners() {
        money30View.setOnClickListener(new Money30SelectListener(this));
        money50View.setOnClickListener(new Money50SelectListener(this));
        money80View.setOnClickListener(new Money80SelectListener(this));
        money100View.setOnClickListener(new Money100SelectListener(this));
        money120View.setOnClickListener(new Money120SelectListener(this));
        money150View.setOnClickListener(new Money150SelectListener(this));
        commitButton.setOnClickListener(new DrawMoneyClickListener(this));
        backLayout.setOnClickListener(new DrawMoneyBackListener(this));
    }


    private void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        money30View = (ImageView) this.findViewById(R.id.money_30);
        money50View = (ImageView) this.findViewById(R.id.money_50);
        money80View = (ImageView) this.findViewById(R.id.money_80);
        money100View = (ImageView) this.findViewById(R.id.money_100);
        money120View = (ImageView) this.findViewById(R.id.money_120);
        money150View = (ImageView) this.findViewById(R.id.money_150);
        moneyView = (TextView) this.findViewById(R.id.tv_money);
        nickNameView = (TextView) this.findViewById(R.id.tv_nick_name);
        commitButton = (Button) this.findViewById(R.id.btn_commit);
        // The commit button and title colours are set in code to white on every API level.
        commitButton.setTextColor(Color.parseColor("#ffffff"));
        ((TextView) this.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void finish() {
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }

    /**
     * 执行一些数据初始化加载操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, which happens inside each branch here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // 将状态栏设为透明
            Window window = getWindow();

            // 清除FLAG_TRANSLUCENT_STATUS和FLAG_TRANSLUCENT_NAVIGATION
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 设置SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN，让布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 允许绘制系统背景的标志，绘制透明的系统状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            setContentView(R.layout.activity_draw_money);
        } else {
            setContentView(R.layout.activity_draw_money_low);
        }

        // Kept as a field and created before the try block, because it is read again after the
        // block for the nickname and the balance.
        prefs = new SharedPrefs();
        try {
            Statly.getInstance().init(getApplicationContext(), "https://api.appserver.example", "1");
            String uuid = prefs.getString(SharedPrefs.uuid, "");
            String userId = prefs.getString(SharedPrefs.phoneId, "");

            if (!"".equals(userId)) {
                Statly.getInstance().setUserId(userId);
            }

            if (!"".equals(uuid)) {
                Options config = new Options();

                Statly.getInstance().setConfig(config);
            }

            Statly.getInstance().setDebug(true);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reported even if the setup above threw.
        Statly.getInstance().onActivityStart(this);
        // Set before the listeners are bound, so a commit without any selection sees 1000.
        drawAmount = 1000;
        nickName = prefs.getString(SharedPrefs.nickName, "");
        money = prefs.getInt(SharedPrefs.money, 0);
        bindViews();
        bindListeners();
        // An empty or missing nickname leaves the text from the layout.
        if (!"".equals(nickName)) {
            nickNameView.setText(nickName);
        }

        // For example, a stored money value of 15000 shows "150.00元", and the default of 0 shows
        // "0.00元".
        moneyView.setText(moneyFormat.format(money * 1.0 / 100) + "元");
    }
}
