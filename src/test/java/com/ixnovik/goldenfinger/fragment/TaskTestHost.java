package com.ixnovik.goldenfinger.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.ReplacementServer;

/** The host's part in the task tests: server, a signed-in account, a screen for a fragment, waits. */
public class TaskTestHost {

    /** Starts the server and signs the app in as the given seed account (password 123456). */
    public static void signIn(String user) throws Exception {
        ReplacementServer.ensureStarted();
        String sig = AppUtils.hmacSha1Hex("app_key=YOUR_APP_KEY&timestamp=1", "YOUR_APP_SECRET");
        JSONObject login = call("https://api.taskapp.example/api/v1/oauth2/access_token?app_key=YOUR_APP_KEY&signature="
                + sig + "&grant_type=password&timestamp=1&username=" + user + "&password=123456&phone_id=t", null, null);
        new SharedPrefs().putString(SharedPrefs.accessToken, login.getString("access_token"));
    }

    /** The signed-in account's balance on the server, in fen. */
    public static int balance() throws Exception {
        return call("https://api.taskapp.example/api/v1/account/info", null,
                AppUtils.buildAuthParams("GET", "/api/v1/account/info")).getInt("money");
    }

    /**
     * Stores the internal account's list2 tasks as the home screen's list2 listener does (with the
     * task token and the config and prop files to fetch) and returns the first one.
     */
    public static JSONObject storeInternalTasks() throws Exception {
        signIn("13900000016");
        JSONArray data = call("https://content.taskapp.example/v1/task/list2", "Ongoing=false&TaskType=1&Amount=20&Test=false",
                AppUtils.buildAuthParams("POST", "/v1/task/list2")).getJSONArray("Data");
        SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String scripts = Environment.getExternalStorageDirectory() + "/scripts/";
        for (int i = 0; i < data.length(); i++) {
            JSONObject task = data.getJSONObject(i);
            ContentValues row = new ContentValues();
            row.put("id", task.getInt("TaskId"));
            row.put("task_name", task.getString("TaskName"));
            row.put("task_type", task.getInt("TaskType"));
            row.put("app_package_name", task.getString("AppPackageName"));
            row.put("app_launch_activity", task.getString("AppLaunchActivity"));
            row.put("app_url", task.getString("AppUrl"));
            row.put("icon_url", task.getString("IconUrl"));
            row.put("money", task.getInt("TaskAwardTotal"));
            row.put("size", task.getString("AppSize"));
            row.put("task_description", task.getJSONObject("TaskDescription").getString("TaskDesc"));
            row.put("task_code", task.getString("TaskToken"));
            row.put("task_user_config_url", task.getString("UserConfig"));
            row.put("task_user_prop_url", task.getString("UserProp"));
            row.put("task_user_config_save_path", scripts + task.getString("TaskToken") + "/config.ini");
            row.put("task_user_prop_save_path", scripts + task.getString("TaskToken") + "/running_prop.ini");
            db.insert("task", null, row);
        }
        db.close();
        return data.getJSONObject(0);
    }

    public static JSONObject call(String url, String form, Map<String, String> headers) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        f.init((KeyStore) null);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, f.getTrustManagers(), null);
        c.setSSLSocketFactory(ssl.getSocketFactory());
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Shows the fragment in a plain activity, as HomeActivity's pager does. */
    public static <F extends Fragment> F show(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The row of the grid that shows the named task, or null while it is not laid out. */
    public static View row(View screen, String name) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_task);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The system's part of an install: the package is now on the device. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds (network replies and worker threads), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
