/*
 * Handles a download started in the WebView. It derives a file name from the Content-Disposition
 * header or the URL and strips characters unfit for a file name. It then builds a DownloadInfo
 * with a local path under the storage root's Downloads folder, a provisional task id and the size.
 * A confirm dialog shows the name and size. Cancel only dismisses the dialog, while OK hands the
 * same DownloadInfo to DownloadDialogOkListener to be recorded and queued.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixnovik.goldenfinger.Utils.AppInfoUtils;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.Utils.CommonUtils;
import com.ixnovik.goldenfinger.bean.DownloadInfo;
import com.votue.uu123.R;

/**
 * 下载监听 对接下载管理,文件信息入库，提醒用户是否下载，文件名称修正等
 *
 */
class BrowserDownloadListener implements DownloadListener {

    final BrowserActivity activity;

    BrowserDownloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Log.i(BrowserActivity.TAG, "DownloadListener : url " + url);
        Log.i(BrowserActivity.TAG, "DownloadListener : userAgent " + userAgent);
        Log.i(BrowserActivity.TAG, "DownloadListener : contentDisposition " + contentDisposition);
        Log.i(BrowserActivity.TAG, "DownloadListener : mimetype " + mimetype);
        Log.i(BrowserActivity.TAG, "DownloadListener : contentLength " + contentLength);

        final DownloadInfo info = new DownloadInfo();

        String fileName = "";
        // Only the exact prefix attachment;filename= is recognised. For example,
        // attachment;filename="a.apk" becomes "a.apk", and the quotes are stripped below to give
        // a.apk.
        if (contentDisposition != null && contentDisposition != ""
                && contentDisposition.startsWith("attachment;filename=")) {
            fileName = contentDisposition.replace("attachment;filename=", "");
        } else {
            // Otherwise the text after the last slash is used, so a URL ending in /files/a.apk
            // gives a.apk.
            int lastIndex = url.lastIndexOf("/");
            fileName = url.substring(lastIndex + 1);

            // A URL ending in a slash leaves an empty name. An 8-character random name is used
            // instead, with an extension mapped from the MIME type when one is found.
            if ("".equals(fileName)) {
                fileName = CommonUtils.randomString(8);
                String extension = CommonUtils.extensionForMime(mimetype);
                if (!"".equals(extension))
                    fileName += ("." + extension);
            }
        }

        // Removes ?, both quote kinds, angle brackets and both slashes. The ? and the backslash
        // are escaped because they are regex metacharacters.
        fileName = fileName.replaceAll("\\?", "");
        fileName = fileName.replaceAll("'", "");
        fileName = fileName.replaceAll("\"", "");
        fileName = fileName.replaceAll(">", "");
        fileName = fileName.replaceAll("<", "");
        fileName = fileName.replaceAll("\\\\", "");
        fileName = fileName.replaceAll("/", "");

        String extStorageDir = AppInfoUtils.getStorageRoot(activity);
        String path = extStorageDir + "/Downloads/";
        // localPath is built from the value ensureExternalDir returns, not from the path passed
        // in.
        path = AppUtils.ensureExternalDir(path);
        String localPath = path + fileName;

        info.setFilename(fileName);
        info.setOrigUrl(url);
        // Casting milliseconds to int keeps only the low 32 bits, so the id can be negative.
        // DownloadDialogOkListener replaces it with a database row id when it finds one.
        info.setTaskId((int) System.currentTimeMillis());
        info.setMimeType(mimetype);
        info.setLocalPath(localPath);
        info.setSize(contentLength);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.download_alert, null);
        TextView tv_filename = (TextView) layout.findViewById(R.id.tv_filename);
        TextView tv_filesize = (TextView) layout.findViewById(R.id.tv_filesize);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);

        tv_filename.setText(info.getFilename());
        tv_filesize.setText("文件大小：" + CommonUtils.formatSize(info.getSize()));
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before the button listeners are attached. Both listeners get the
        // dialog, so either click dismisses it.
        dialog.show();

        btn_cancel.setOnClickListener(new DownloadDialogCancelListener(this,dialog));

        // info is final, so the OK listener receives the same object built above.
        btn_ok.setOnClickListener(new DownloadDialogOkListener(this,dialog,info));

    }

}
