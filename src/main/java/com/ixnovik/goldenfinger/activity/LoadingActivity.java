/*
 * Shows a loading screen while task lists are fetched. onCreate opens the database, takes a
 * snapshot of installed packages, warns when offline and starts an InitThread with this activity.
 * Each request method adds one Volley POST to the application's queue, with its own response and
 * error listeners holding this activity, and a LoadingProgressHandler bound to this activity
 * receives messages. The stored internal preference chooses between two list endpoints and decides
 * whether the ongoing request is replaced by the regist request. Back presses are ignored.
 */
package com.ixnovik.goldenfinger.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.StatusFlags;
import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingActivity extends AppCompatActivity {
    ProgressBar progressBar;
    TextView progressText;
    Handler handler = new LoadingProgressHandler(this);
    SharedPrefs preferences;
    SQLiteDatabase database;
    /** Failed list requests sent again so far; mayRetry stops at 3. */
    int retryCount = 0;

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressText = (TextView) findViewById(R.id.tv_pb);
    }

    /** A failed list request may be sent again while the network is connected, 3 times in all. */
    final boolean mayRetry() {
        // The counter only advances while the network is connected, because && skips retryCount++
        // otherwise. Calls made with retryCount at 0, 1 and 2 return true, and the fourth returns
        // false.
        return AppUtils.isNetworkConnected(GoldenFingerApplication.instance) && retryCount++ < 3;
    }

    /**
     * Empties the step and picture tables completely; the task table is left unchanged.
     */
    final void clearTables() {
        database.delete("task_description", null, null);
        database.delete("picture", null, null);
    }

    /**
     * Type 0 posts paging and test-mode parameters to the first path. Type 1 omits Offset and Test
     * and posts to the second path. Any other type leaves url and path empty, but the request is
     * still queued.
     */
    final void requestAppTasks() {
        int type = preferences.getInt(SharedPrefs.internal, 0);
        String url = "";
        Map<String, String> params = new HashMap<>();
        String path = "";
        if (type == 0) {
            params.put("Ongoing", "false");
            params.put("TaskType", "1");
            params.put("Offset", "0");
            params.put("Amount", "20");
            params.put("Test", StatusFlags.testMode);
            path = "/v1/task/list";
            Log.e("TaskLog", params.toString());
            url = "https://content.taskapp.example/v1/task/list";
        } else if (type == 1) {
            params.put("Ongoing", "false");
            params.put("TaskType", "1");
            params.put("Amount", "20");
            path = "/v1/task/list2";
            Log.e("TaskLog", params.toString());
            url = "https://content.taskapp.example/v1/task/list2";
        }
        // The headers are derived from the method and the chosen path alone, not from the full
        // url.
        Map headers = AppUtils.buildAuthParams("POST", path);
        PostRequest taskListRequest = new PostRequest(this, Request.Method.POST, url, new TaskListener(this), new TaskListErrorListener(this), headers, params);
        GoldenFingerApplication.requestQueue.add(taskListRequest);
    }

    final void requestNotOngoingTasks() {
        NotOngoingTaskListRequest request = new NotOngoingTaskListRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new NotOngoingTaskResponseListener(this), new NotOngoingTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }


    /**
     * The body is empty, so the back key does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * When type is 1, this sends message 6 to the handler and goes straight to the regist request
     * instead of the ongoing list.
     */
    final void requestOngoingTasks() {
        int type = preferences.getInt(SharedPrefs.internal, 0);
        if (type == 1) {
            handler.sendEmptyMessage(6);
            requestRegistTasks();
        } else {
            OngoingTaskListRequest ongoingTaskListRequest = new OngoingTaskListRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new OngoingTaskResponseListener(this), new OngoingTaskErrorListener(this));
            GoldenFingerApplication.requestQueue.add(ongoingTaskListRequest);
        }
    }

    final void requestRegistTasks() {
        RegistTaskRequest request = new RegistTaskRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new RegistTaskResponseListener(this), new RegistTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    final void requestNavigationTasks() {
        NavigationTaskRequest request = new NavigationTaskRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new NavigationTaskResponseListener(this), new NavigationTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }
    final void requestWebTasks() {
        WebTaskRequest request = new WebTaskRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new WebTaskResponseListener(this), new WebTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    final void requestShareTasks() {
        ShareTaskRequest request = new ShareTaskRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new ShareTaskListener(this), new ShareTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }

    /**
     * Captured once in onCreate, before the init thread starts, and not refreshed afterwards.
     */
    List installedPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        preferences = new SharedPrefs();
        this.database = (new GoldenFingerDbHelper(this)).getWritableDatabase();
        installedPackages = getPackageManager().getInstalledPackages(0);
        bindViews();
        // Being offline only shows a short toast; the init thread still starts.
        if (!AppUtils.isNetworkConnected(this)) {

            UiToaster.postShortToast("请检查网络连接");
        }
        InitThread initThread = new InitThread(this);
        initThread.start();
    }


    public void requestGameTasks() {
        TaskRequest request = new TaskRequest(this, Request.Method.POST, "https://content.taskapp.example/v1/task/list", new GameTaskListener(this), new GameTaskErrorListener(this));
        GoldenFingerApplication.requestQueue.add(request);
    }
}
