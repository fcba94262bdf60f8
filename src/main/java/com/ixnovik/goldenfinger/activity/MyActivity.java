/*
 * Shows the account screen: display name and avatar, balance and paid amount, subsidy state, bound
 * phone and two lock switches, all read from SharedPrefs. onCreate sets up the window and layout,
 * starts Statly, builds the image options and the download dialog, binds views, seeds the lock
 * switch and attaches listeners, then calls AppUtils.requestAccountInfo with a RefreshCallback
 * bound to this activity. refreshData rereads the prefs on every resume and repaints the views, so
 * values saved by other screens show up on return. downloadUpdate is not called inside this class
 * and depends on the dialog that onCreate built.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class MyActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    private TextView nickText;
    private TextView moneyText;
    private TextView paidMoneyText;
    private CircleImageView headImage;
    private DisplayImageOptions imageOptions;

    private TextView changeUserText;

    private RelativeLayout helpLayout;
    private RelativeLayout studyLayout;
    private RelativeLayout versionUpdateLayout;

    private TextView subsidiesText;
    private TextView subsidiesStatusText;
    private  TextView inlayText;
    private ImageView inlayLineOne;
    private ImageView inlayLineTwo;

    private TextView bindStatusText;
    private TextView phoneNumberText;

    private String nickname;

    /**
     * Both amounts are held as whole cents and only divided by 100 when shown, e.g. 1234 displays
     * as 12.34元.
     */
    private int moneyCents;
    private int paidMoneyCents;
    private String avatarUrl;

    private RelativeLayout drawMoneyLayout;
    private RelativeLayout bindMailLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout subsidiesLayout;

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 0.5 formats as
     * 0.50 and 12 as 12.00.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    /**
     * Built by initDialog during onCreate; downloadUpdate shows it, so it must exist before any
     * download starts.
     */
    ProgressDialog downloadDialog;

    private SwitchButton lockSwitch;

    private SwitchButton testLockSwitch;

    /**
     * Defaults to true, the same default used whenever isShowLock is read from prefs.
     */
    private boolean lockEnabled = true;

    SharedPrefs prefs;

    /**
     * An empty token is treated as logged out, and refreshData then hides changeUserText.
     */
    private String accessToken;
    private String userAccount;

    /**
     * 下载更新安装包到 /sdcard/update 目录
     */

    void downloadUpdate(String url) {
        // The directory is created when missing, so every update download targets the same fixed
        // path, /sdcard/update/update.apk.
        File updateDir = new File("/sdcard/update");
        if (!updateDir.exists()) updateDir.mkdirs();
        String path = updateDir.getAbsolutePath() + "/update.apk";
        HttpUtils httpUtils = new HttpUtils();
        // The dialog is shown before the request starts and nothing in this method dismisses it;
        // MyApkDownloadCallback receives this activity and can reach the dialog through it.
        downloadDialog.show();
        httpUtils.download(url, path, new MyApkDownloadCallback(MyActivity.this));
    }

    /**
     * Pulls every displayed value from prefs into the fields and views; called from onResume, so
     * it must only run after bindViews has filled the view fields.
     */
    final void refreshData() {
        // Claimed: status reads received and subsidiesText shows the stored amount with two
        // decimals. Unclaimed: subsidiesText shows 0.0 and the status carries the amount instead,
        // e.g. stored 5 gives "未领取  5.00 元".
        if (prefs.getBoolean(SharedPrefs.getSubsidies, false)) {
            subsidiesStatusText.setText("已领取");
            subsidiesText.setText(""+moneyFormat.format(prefs.getInt(SharedPrefs.subsidies, 0)));
        } else {
            subsidiesText.setText("0.0");
            int subsidiesMoney = prefs.getInt(SharedPrefs.subsidies, 0);
            String subsidies = moneyFormat.format(subsidiesMoney);
            subsidiesStatusText.setText("未领取  "+subsidies+" 元");
        }
        String phoneNum = prefs.getString(SharedPrefs.phoneNumber, "");
        if (!"".equals(phoneNum)){
            phoneNumberText.setVisibility(View.VISIBLE);
            bindStatusText.setText("已绑定");
            // Masks the middle of the number by keeping the first three characters and everything
            // from index 7, e.g. 13812345678 becomes 138****5678; the stored number must have at
            // least 7 characters or substring throws.
            String headPart = phoneNum.substring(0, 3);
            String footPart = phoneNum.substring(7, phoneNum.length());
            phoneNumberText.setText(headPart + "****" + footPart);
        } else {
            phoneNumberText.setVisibility(View.GONE);
            bindStatusText.setText("未绑定");
        }
        // The account name under the nickName key is only a fallback for the display name below.
        userAccount = prefs.getString(SharedPrefs.nickName, "");
        lockEnabled = prefs.getBoolean(SharedPrefs.isShowLock, true);

        nickname = prefs.getString(SharedPrefs.nick, "");
        avatarUrl = prefs.getString(SharedPrefs.avatar, "");
        moneyCents = prefs.getInt(SharedPrefs.money, 0);
        paidMoneyCents = prefs.getInt(SharedPrefs.paidMoney, 0);
        accessToken = prefs.getString(SharedPrefs.accessToken, "");
        // testMode is a string flag; "true" and "false" set the switch, and any other value leaves
        // it as it was.
        if (StatusFlags.testMode.equals("true")) {
            testLockSwitch.setChecked(true);
        } else if (StatusFlags.testMode.equals("false")) {
            testLockSwitch.setChecked(false);
        }
        if (!"".equals(accessToken)) {
            changeUserText.setVisibility(View.VISIBLE);
        } else {
            changeUserText.setVisibility(View.GONE);
        }


        // Display name precedence: the nick value first, then the account name, then the "未设置"
        // (not set) placeholder when both are empty.
        if (!"".equals(nickname)) {
            nickText.setText(nickname);
        } else if (!"".equals(nickname)) {
            nickText.setText(nickname);
        } else if (!"".equals(userAccount)){
            nickText.setText(userAccount);
        } else {
            nickText.setText("未设置");
        }

        // With no avatar URL the image view is left as it is; otherwise ImageLoader shows the
        // placeholder head until the image loads or fails.
        if (!avatarUrl.equals("")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(avatarUrl, headImage, imageOptions);
        }
        // Converts cents to yuan before formatting, e.g. 250 cents gives 2.50元.
        moneyText.setText(moneyFormat.format(moneyCents * 1.0 / 100) + "元");

        paidMoneyText.setText(moneyFormat.format(paidMoneyCents * 1.0 / 100) + "元");
    }

    /**
     * Each listener class gets this activity so it can reach its fields; this must run after
     * bindViews, since every view here is looked up there.
     */
    private void bindListeners() {
        versionUpdateLayout.setOnClickListener(new UpdateCheckClickListener(this));
        helpLayout.setOnClickListener(new HelpClickListener(this));
        studyLayout.setOnClickListener(new FeedbackClickListener(this));
        changeUserText.setOnClickListener(new ChangeUserClickListener(this));
        drawMoneyLayout.setOnClickListener(new MyDrawMoneyClickListener(this));
        bindMailLayout.setOnClickListener(new MyBindEmailClickListener(this));
        bindPhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
        changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));

        headImage.setOnClickListener(new PersonalCenterClickListener(this));

        backLayout.setOnClickListener(new MyBackClickListener(this));

        lockSwitch.setOnCheckedChangeListener(new LockScreenSwitchListener(this));

        subsidiesLayout.setOnClickListener(new SubsidiesClickListener(this));

        testLockSwitch.setOnCheckedChangeListener(new SwitchStateListener(this));

    }


    /**
     * Also reads the internal flag from prefs, so prefs must be created before this runs.
     */
    private void bindViews() {
        testLockSwitch = (SwitchButton) findViewById(R.id.sb_test_lock);

        subsidiesText = (TextView) findViewById(R.id.tv_subsidies);
        subsidiesLayout = (RelativeLayout) findViewById(R.id.rl_subsidies);
        subsidiesStatusText = (TextView) findViewById(R.id.tv_is_get_subsidies);

        bindStatusText = (TextView) findViewById(R.id.tv_is_bind);
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        lockSwitch = (SwitchButton) findViewById(R.id.sb_lock);

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        headImage = (CircleImageView) findViewById(R.id.iv_head);

        versionUpdateLayout = (RelativeLayout) findViewById(R.id.versionUpdate);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        studyLayout = (RelativeLayout) findViewById(R.id.rl_study);

        drawMoneyLayout = (RelativeLayout) findViewById(R.id.rl_draw_money);
        bindMailLayout = (RelativeLayout) findViewById(R.id.rl_bind_mail);
        bindPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_change_password);

        changeUserText = (TextView) findViewById(R.id.tv_change_user);

        nickText = (TextView) findViewById(R.id.tv_nick);
        moneyText = (TextView) findViewById(R.id.tv_money);
        paidMoneyText = (TextView) findViewById(R.id.tv_paid_money);
        inlayText = (TextView) findViewById(R.id.tv_inlay);
        inlayLineOne = (ImageView) findViewById(R.id.iv_line_inlay_1);
        inlayLineTwo = (ImageView) findViewById(R.id.iv_line_inlay_2);

        changeUserText.setTextColor(Color.parseColor("#ffffff"));
        nickText.setTextColor(Color.parseColor("#ffffff"));
        phoneNumberText.setTextColor(Color.parseColor("#12b8f6"));
        bindStatusText.setTextColor(Color.parseColor("#777777"));
        subsidiesStatusText.setTextColor(Color.parseColor("#12b8f6"));
        // 1 shows the subsidy row and its related labels and divider lines, 0 hides them all; any
        // other value leaves the layout's own visibility untouched.
        int isOpen = prefs.getInt(SharedPrefs.internal, 0);
        if (isOpen == 1) {
            inlayText.setVisibility(View.VISIBLE);
            subsidiesText.setVisibility(View.VISIBLE);
            inlayLineOne.setVisibility(View.VISIBLE);
            inlayLineTwo.setVisibility(View.VISIBLE);
            subsidiesLayout.setVisibility(View.VISIBLE);
        } else if (isOpen == 0){
            inlayText.setVisibility(View.GONE);
            subsidiesText.setVisibility(View.GONE);
            inlayLineOne.setVisibility(View.GONE);
            inlayLineTwo.setVisibility(View.GONE);
            subsidiesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be closed by tapping outside it, so it stays until code dismisses it.
     */
    private void initDialog() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage("\t\t正在下载...");
    }

    @Override
    public void finish() {
        // Pairs with onActivityStart in onCreate; only exits that go through finish() report the
        // stop.
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later get a transparent status and navigation bar with content laid out
        // behind them; older devices use the _low layout. requestFeature must come before
        // setContentView or Android throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            setContentView(R.layout.activity_my);
        } else {
            setContentView(R.layout.activity_my_low);
        }
        // Created before Statly setup and bindViews, both of which read from it.
        prefs = new SharedPrefs();
        // Any of the three checked exceptions is only printed; onCreate carries on, so
        // onActivityStart and the rest of setup still run.
        try {
            Statly.getInstance().init(getApplicationContext(), "https://api.appservice.example", "1");
            String key = prefs.getString(SharedPrefs.uuid, "");
            String userId = prefs.getString(SharedPrefs.phoneId, "");
            // The user id and config are only set when their stored values are non-empty.
            if (!"".equals(userId)) {
                Statly.getInstance().setUserId(userId);
            }
            if (!"".equals(key)) {
                Options options = new Options();
                Statly.getInstance().setConfig(options);
            }
            Statly.getInstance().setDebug(true);// 设置调试模式
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Statly.getInstance().onActivityStart(this);
        // The default head image covers loading, empty URI and failure, and loaded avatars are
        // cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .build();
        initDialog();
        bindViews();
        // The stored lock state is applied before bindListeners, so this initial setChecked cannot
        // reach LockScreenSwitchListener.
        lockEnabled = prefs.getBoolean(SharedPrefs.isShowLock, true);
        lockSwitch.setChecked(lockEnabled);
        bindListeners();
        // Starts an account request whose callback gets this activity and the shared prefs object.
        AppUtils.requestAccountInfo(new RefreshCallback(this), prefs);

    }

    @Override
    protected void onResume() {
        // Views are repainted from prefs before super.onResume, so each return to this screen
        // shows current values.
        refreshData();
        super.onResume();
    }


}
