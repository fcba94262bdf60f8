/*
 * Opens the system image picker for a new head image, guarded by the activity's headPickEnabled
 * flag. The flag is cleared before launching, and a background thread schedules its reset for five
 * seconds later, so repeated taps within that window do nothing. The picked image returns under
 * pickImageRequest.
 */
package com.ixnovik.goldenfinger.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.telvarex.statly.sdk.Statly;

class UploadHeadClickListener implements View.OnClickListener
{
    final PersonalCenterActivity activity;

    UploadHeadClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.headPickEnabled)
        {
            activity.headPickEnabled = false;
            new ReenableUploadThread(this).start();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, PersonalCenterActivity.pickImageRequest);
            //Statly.记录一次【上传头像】
            Statly.getInstance().recordEvent("[click]-btn_upload_head", activity.getClass().getName());
        }
    }
}
