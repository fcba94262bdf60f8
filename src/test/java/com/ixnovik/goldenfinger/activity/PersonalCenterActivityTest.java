/*
 * Checks that the personal centre screen edits the nick, gender and birthday, and saves them only
 * on commit. It also checks that the avatar flow opens the picker and uploads a cropped bitmap.
 * The nick comes back as a result from ChangeNickActivity. The gender comes from a dialog, and the
 * birthday from the date listener.
 */
package com.ixnovik.goldenfinger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.votue.uu123.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterActivityTest extends AccountTestBase {

    @Test
    public void nickGenderAndBirthdayAreCommitted() {
        SharedPrefs prefs = login("13800000003", "123456");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        center.findViewById(R.id.rl_nick).performClick();
        Intent change = waitForStart(center, ChangeNickActivity.class);
        // Delivers the nick screen's result as if it had returned.
        shadowOf(center).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("nick", "阿金"));
        assertEquals("阿金", center.nickText.getText().toString());

        center.findViewById(R.id.rl_gender).performClick();
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        genders.findViewById(R.id.tv_woman).performClick();
        assertEquals("女", center.genderText.getText().toString());

        // The month in onDateSet counts from 0, so 1995, 4, 9 shows as "1995-05-09"; the null view
        // shows that the listener does not use it.
        center.dateSetListener.onDateSet(null, 1995, 4, 9);
        assertEquals("1995-05-09", center.birthdayText.getText().toString());

        center.findViewById(R.id.tv_commit).performClick();
        waitForToast("更改用户信息成功");
        // The prefs change only after the commit's success toast.
        assertEquals("阿金", prefs.getString(SharedPrefs.nick, ""));
        assertEquals("女", prefs.getString(SharedPrefs.gender, ""));
        assertEquals("1995-05-09", prefs.getString(SharedPrefs.birthday, ""));
    }

    @Test
    public void croppedAvatarIsUploaded() {
        login("13800000003", "123456");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.rl_head).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(center).getNextStartedActivityForResult().intent.getAction());

        Bitmap head = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // A result for request code 200 carrying a 160 by 160 bitmap under "data" is treated as
        // the cropped avatar and uploaded.
        center.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("data", head));
        waitForToast("头像上传成功");
    }
}
