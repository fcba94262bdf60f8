/*
 * Background thread that appends a fixed package name as one line to whitelist.ini in a scripts
 * folder on external storage. It creates the folder and file when they are missing. Each append
 * that completes without an exception increments a counter in the activity's preferences under
 * whiteListNumber. When external storage is not mounted, it only shows a toast and writes nothing.
 */
package com.ixnovik.goldenfinger.activity;

import android.os.Environment;

import com.ixnovik.goldenfinger.UiToaster;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

class SplashWhitelistWriter extends Thread {

    private final SplashActivity activity;

    SplashWhitelistWriter(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        String packageName = "com.huadiangou.com.myapplication";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String scriptRootPath = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/scripts/";
            File scriptRootFile = new File(scriptRootPath);
            // mkdirs also creates any missing parent directories. Its boolean result is not
            // checked, so a failure shows up only later, when the file cannot be created or
            // opened.
            if (!scriptRootFile.exists()) {
                scriptRootFile.mkdirs();
            }
            String whitelistPath = scriptRootPath + "whitelist.ini";
            File whitelistFile = new File(whitelistPath);
            if (!whitelistFile.exists()) {
                try {
                    whitelistFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Append the package to the whitelist file and count how often it was written
            FileWriter whiteListWriter = null;
            try {
                // The true flag opens the file in append mode. Every run adds another line instead
                // of replacing the file, so repeated runs repeat the entry.
                whiteListWriter = new FileWriter(
                        whitelistFile, true);
                char[] buf = packageName.toCharArray();
                whiteListWriter.write(buf);
                whiteListWriter.write('\n');
                whiteListWriter.flush();
                // The counter is bumped only after the write and flush return, so a failed write
                // leaves it unchanged. For example, a stored 2 becomes 3.
                int writeCount = activity.prefs.getInt(SharedPrefs.whiteListNumber, 0);
                activity.prefs.putInt(SharedPrefs.whiteListNumber, writeCount + 1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The null check covers the case where the FileWriter constructor threw, which
                // leaves nothing to close.
                if (whiteListWriter != null) {
                    try {
                        whiteListWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            UiToaster.postShortToast("没有SDcard");
        }
    }
}
