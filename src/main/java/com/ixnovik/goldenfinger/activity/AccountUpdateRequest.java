/*
 * Builds the signed POST that updates the user's nick, gender and birthday. Volley calls
 * getHeaders to attach a millisecond timestamp, the stored access token and an HMAC-SHA1 signature
 * over those values. It calls getParams to build the form body. Any field still holding its unset
 * placeholder is left out of the body, and gender labels are turned into single-letter codes.
 */
package com.ixnovik.goldenfinger.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixnovik.goldenfinger.Utils.AppUtils;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class AccountUpdateRequest extends StringRequest
{
    final CommitInfoClickListener owner;
    final String nick;
    final String gender;
    final String birthday;

    AccountUpdateRequest(CommitInfoClickListener owner, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, String nick, String gender, String birthday)
    {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.nick = nick;
        this.gender = gender;
        this.birthday = birthday;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<String, String>();
        String url = "/api/v1/account/update";
        String httpMethod = "POST";
        String secret = "YOUR_API_SECRET";
        // The signed text and the Timestamp header both use this one value, so they always match
        // each other.
        long timestamp = new Date().getTime();
        // The access token is read through the owning listener's activity prefs. If no token is
        // stored, an empty string is still signed and sent.
        String access_token = owner.activity.prefs.getString(SharedPrefs.accessToken, "");
        // The signed text uses a fixed key order, e.g.
        // access_token=T&method=POST&request_uri=/api/v1/account/update&timestamp=<ms>. Changing
        // the order or any value changes the signature.
        String origin_text = "access_token=" + access_token +
                "&method=" + httpMethod + "&request_uri=" + url + "&timestamp=" + timestamp;
        String sign = AppUtils.hmacSha1Hex(origin_text, secret);
        headers.put("Timestamp", "" + timestamp);
        headers.put("AccessToken", access_token);
        headers.put("Signature", sign);
        //只记录头部名称，不记录令牌和签名
        Log.e("阿木", "_PersonalCenterActivity_setListener_tv_commit_request_params|" + headers.keySet().toString());
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        // A nick equal to the unset label 未设置 is treated as not chosen and is not sent.
        if (!TextUtils.isEmpty(nick) && !"".equals(nick) && !"未设置".equals(nick))
        {
            params.put("nick", nick);
        }
        // Only 男 and 女 produce a gender field, as M and F. The private label 保密 or any other text
        // sends no gender at all.
        if (!TextUtils.isEmpty(gender) && !"".equals(gender) && !"保密".equals(gender))
        {
            if ("男".equals(gender))
            {
                params.put("gender", "M");
            }
            if ("女".equals(gender))
            {
                params.put("gender", "F");
            }

        }
        // The all-zero date is the unset marker, so it is omitted like an empty birthday.
        if (!TextUtils.isEmpty(birthday) && !"".equals(birthday) && !"0000-00-00".equals(birthday))
        {
            params.put("birthday", birthday);
        }
        Log.e("阿木", "_PersonalCenterActivity_setListener_tv_commit_request_params|" + params.toString());
        return params;
    }
}
