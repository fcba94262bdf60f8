/*
 * Thin wrapper over the app's private preferences file "spf". Static String fields name the keys,
 * typed put methods write one value each, get methods read with a caller-supplied default, and
 * clearAll removes the account-related keys in one edit. Every instance opens the same file, so
 * separate instances see the same values.
 */
package com.ixnovik.goldenfinger.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnovik.goldenfinger.GoldenFingerApplication;

public class SharedPrefs {

    private SharedPreferences prefs;

    public static String internal = "internal";
    public static String subsidies = "subsidies";

    public static String pushSubsidiesCount = "push_subsidies_count";

    public static String getSubsidies = "get_subsidies";

    public static String accessToken = "access_token";

    /**
     * The stored key is spelled heigth; renaming the literal would leave values already saved
     * under that key unread.
     */
    public static String height = "heigth";
    public static String width = "width";

    public static String taskOffset = "task_offset";
    public static String gameOffset = "game_offset";
    public static String timeStamp = "time_stamp";
    public static String ongoingTaskOffset = "ongoing_task_offset";

    public static String expire = "expire";

    public static String refreshToken = "refresh_token";

    public static String uuid = "uuid";

    public static String whiteListNumber = "whiteListNumber";

    public static  String startUp = "startUp";

    public static String realName = "realName";

    public static String first = "first";

    public static String userName = "userName";

    public static String phoneNumber = "phoneNumber";

    public static String email = "email";

    public static String money = "money";

    public static  String isShowLock= "isShowLock";

    public static String completeTaskNumber="completeTaskNumber";

    public static String  avatar="avatar";

    public static String nick="nick";

    public static String phoneId="phone_id";
    public static String paidMoney="paidMoney";
    public static String birthday="birthday";
    public static String gender="gender";
    public static String binded="binded";
    public static String nickName="nick_name";

    /**
     * Reads GoldenFingerApplication.instance, so that field must already hold the application
     * before any instance is built.
     */
    public SharedPrefs() {
        this.prefs = GoldenFingerApplication.instance.getSharedPreferences("spf", Context.MODE_PRIVATE);
    }

    /**
     * All removals share one editor and one commit, so they are written together. Keys not listed
     * keep their values, such as internal, phone_id, the width and height keys, the offsets,
     * startUp and first.
     */
    public void clearAll() {
        prefs.edit()
                .remove(subsidies)
                .remove(pushSubsidiesCount)
                .remove(accessToken)
                .remove(paidMoney)
                .remove(timeStamp)
                .remove(expire)
                .remove(refreshToken)
                .remove(uuid)
                .remove(realName)
                .remove(userName)
                .remove(phoneNumber)
                .remove(email)
                .remove(money)
                .remove(isShowLock)
                .remove(completeTaskNumber)
                .remove(avatar)
                .remove(nick)
                .remove(birthday)
                .remove(gender)
                .remove(binded)
                .remove(nickName)
                .commit();
    }

    /**
     * Each put opens its own editor and calls commit, which writes to disk synchronously on the
     * calling thread; the boolean result is ignored.
     */
    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public void putLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public void putString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns def when the key is absent; if the key holds a value of another type, the read
     * throws ClassCastException.
     */
    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
