/*
 * Edits the user's profile: avatar, nickname, gender and birthday are shown from SharedPrefs, and
 * a new avatar can be picked, cropped, saved to external storage and uploaded. Clicks go to
 * listener classes that receive this activity, and results come back through onActivityResult,
 * which chains a picker or camera result into a crop request (code 200) and the crop result into
 * uploadAvatar. The upload response goes to PersonalCenterAvatarHandler, while dismissUploadDialog
 * stays package-visible to close the dialog that showUploadDialog opened.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Map;

public class PersonalCenterActivity extends AppCompatActivity {

    /**
     * Created with the activity at construction time, so it exists before onCreate runs.
     */
    Handler handler = new PersonalCenterHandler(this);

    SharedPrefs prefs;
    private CircleImageView headImage;
    /**
     * Fallback image source in onActivityResult when a pick or camera result arrives without an
     * intent.
     */
    private Uri imageUri = null;
    /**
     * Request codes 1 (this value) and 3 both lead into the crop step.
     */
    static int pickImageRequest = 1;
    private TextView commitText;
    TextView nickText;
    TextView genderText;

    private RelativeLayout nickLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout backLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout headLayout;

    TextView birthdayText;

    private ProgressDialog uploadDialog;

    private String avatarUrl;

    private DisplayImageOptions imageOptions;
    Calendar calendar;
    boolean headPickEnabled = true;

    /**
     * Shows the progress dialog, signs the request and posts the file asynchronously; the dialog
     * stays up until something calls dismissUploadDialog.
     */
    private void uploadAvatar(File file) throws FileNotFoundException {
        showUploadDialog();
        AsyncHttpClient http = new AsyncHttpClient();
        // The path passed here is the same path that the request below posts to.
        Map authParams = AppUtils.buildAuthParams("POST", "/api/v1/account/avatar");

        // The three auth values from buildAuthParams are copied into request headers under the
        // same names.
        http.addHeader("Timestamp", (String) authParams.get("Timestamp"));
        http.addHeader("AccessToken", (String) authParams.get("AccessToken"));
        http.addHeader("Signature", (String) authParams.get("Signature"));
        RequestParams params = new RequestParams();
        // Sent as a multipart field named avatar with a PNG content type, matching how the crop
        // result is written to disk.
        params.put("avatar", file, "image/png");
        // Timeout in milliseconds, i.e. 10 seconds.
        http.setTimeout(10000);
        http.post(PersonalCenterActivity.this, "https://api.appservice.example/api/v1/account/avatar", params, new PersonalCenterAvatarHandler(PersonalCenterActivity.this));
    }

    /**
     * Missing prefs fall back to "未设置" for the nick, "保密" for gender and 0000-00-00 for the
     * birthday; the avatar is only loaded when a URL is stored.
     */
    private void loadUserInfo() {
        avatarUrl = prefs.getString(SharedPrefs.avatar,"");
        if (!"".equals(avatarUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(avatarUrl, headImage, imageOptions);
        }
        nickText.setText(prefs.getString(SharedPrefs.nick, "未设置"));
        genderText.setText(prefs.getString(SharedPrefs.gender, "保密"));
        birthdayText.setText(prefs.getString(SharedPrefs.birthday, "0000-00-00"));
    }

    /**
     * Created at construction, before onCreate, and receives this activity.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

    /**
     * Besides the lookups, the nick row gets its click listener here rather than in bindListeners,
     * so it works only once this method has run.
     */
    private void bindViews() {
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        genderText = (TextView) findViewById(R.id.tv_gender);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        commitText = (TextView) findViewById(R.id.tv_commit);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        nickLayout = (RelativeLayout) findViewById(R.id.rl_nick);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        nickText = (TextView) findViewById(R.id.tv_nick);

        nickLayout.setOnClickListener(new ChangeNickClickListener(this));

        commitText.setTextColor(Color.parseColor("#ffffff"));
        ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * Must run after bindViews, since every target view is found there.
     */
    private void bindListeners() {
        backLayout.setOnClickListener(new PersonalCenterBackClickListener(this));
        commitText.setOnClickListener(new CommitInfoClickListener(this));
        headLayout.setOnClickListener(new UploadHeadClickListener(this));
        birthdayLayout.setOnClickListener(new BirthdayClickListener(this));
        genderLayout.setOnClickListener(new GenderClickListener(this));

    }

    /**
     * The dialog is created once and reused; it cannot be cancelled by the user, so only
     * dismissUploadDialog closes it.
     */
    private void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传");
            uploadDialog.setCancelable(false);
        }
        uploadDialog.show();
    }

    /**
     * Checks for null, so it can be called before any upload has shown the dialog.
     */
    final void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Pairs with onActivityStart in onCreate.
        Statly.getInstance().onActivityStop(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 0 carries the new nickname in the nick extra; here it only updates the label.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            String nick = data.getStringExtra("nick");
            nickText.setText(nick);
        }
        if ((requestCode == pickImageRequest || requestCode == 3) && resultCode == Activity.RESULT_OK) {

            // 相册返回的图片在 data 中，拍照返回时使用保存的 imageUri
            Uri uri = data != null ? data.getData() : imageUri;
            // Asks a crop activity for a square crop (aspect 2:2) scaled to 160x160 pixels, with
            // the bitmap returned inline through return-data.
            Intent innerIntent = new Intent();
            innerIntent.setAction("com.android.camera.action.CROP");
            innerIntent.setDataAndType(uri, "image/*");
            innerIntent.putExtra("crop", "true");
            innerIntent.putExtra("aspectX", 2);
            innerIntent.putExtra("aspectY", 2);
            innerIntent.putExtra("outputX", 160);
            innerIntent.putExtra("outputY", 160);
            innerIntent.putExtra("return-data", true);

            // Request 200 sends the crop result to the block below.
            startActivityForResult(innerIntent, 200);

        }
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The cropped bitmap arrives as the data extra because return-data was set above.
            Bitmap head = (Bitmap) data.getParcelableExtra("data");
            headImage.setImageBitmap(head);
            FileOutputStream fileOutputStream = null;
            try {
                // The file is always seaWay/head.png under external storage, so every new avatar
                // replaces the previous file.
                String fileDir = Environment.getExternalStorageDirectory() + "/seaWay/";
                File fileDirectory = new File(fileDir);

                if (!fileDirectory.exists())
                    fileDirectory.mkdirs();


                File file = new File(fileDirectory.getAbsolutePath() + "/" + "head" + ".png");
                if (!file.exists()) file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                head.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // The upload starts only after compress has returned; an exception before this
                // point skips the upload.
                uploadAvatar(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on every path, including when writing or the upload call
                // throws.
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lollipop and later draw behind transparent system bars; requestFeature has to come
        // before setContentView.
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
            setContentView(R.layout.activity_personal_center);
        } else {
            setContentView(R.layout.activity_personal_center_low);
        }
        // Created before Statly setup and loadUserInfo, both of which read it.
        prefs = new SharedPrefs();
        // Setup exceptions are only printed, so onActivityStart and view setup still run.
        try {
            Statly.getInstance().init(getApplicationContext(), "https://api.appservice.example", "1");
            String key = prefs.getString(SharedPrefs.uuid, "");
            String userId = prefs.getString(SharedPrefs.phoneId,"");
            if (!"".equals(userId)) {
                Statly.getInstance().setUserId(userId);
            }
            if (!"".equals(key)){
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

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .build();

        // Initialised before the listeners are attached, ready for the date picker flow.
        calendar = Calendar.getInstance();
        bindViews();
        bindListeners();

        // Runs last, once views and image options exist, so the stored profile fills the screen.
        loadUserInfo();
    }

}
