/*
 * Async HTTP callback for the avatar upload started from PersonalCenterActivity. On success it
 * parses the body as JSON and picks a toast from the boolean state field. On failure it shows an
 * error toast. Both paths end by closing the activity's upload dialog.
 */
package com.ixnovik.goldenfinger.activity;

import android.util.Log;

import com.ixnovik.goldenfinger.UiToaster;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalCenterAvatarHandler extends AsyncHttpResponseHandler {

    private final PersonalCenterActivity activity;

    PersonalCenterAvatarHandler(PersonalCenterActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.e("林风", "_PersonalCenterActivity_pushAvatar_asyncClient_error|"+new String(responseBody)+"|"+statusCode);
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A state that is missing or not a boolean reads as false, so it counts as a failed
            // upload.
            if (jsonObject.optBoolean("state", false)) {
                UiToaster.postShortToast("头像上传成功");
            } else {
                UiToaster.postShortToast("头像上传失败，请重试");
            }
        } catch (JSONException e) {
            // A body that cannot be parsed shows no toast, but the dialog is still dismissed
            // below.
            e.printStackTrace();
        }
        activity.dismissUploadDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UiToaster.postShortToast("头像上传失败");
        Log.e("林风", "_PersonalCenterActivity_pushAvatar_AsynClient_error|" + new String(responseBody + "") + "|" + statusCode);
        error.printStackTrace();
        activity.dismissUploadDialog();
    }
}
