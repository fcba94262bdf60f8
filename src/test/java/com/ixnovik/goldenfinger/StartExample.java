package com.ixnovik.goldenfinger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnovik.goldenfinger.activity.GuideActivity;
import com.ixnovik.goldenfinger.activity.HomeActivity;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example: the host's part only. It starts the replacement server, creates the app,
 * launches the launcher GuideActivity, follows the screens it opens to Home, and prints each
 * screen's visible text and saves a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        stubserver.ReplacementServer.ensureStarted();
        // The device has its SD card mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity screen = Robolectric.buildActivity(GuideActivity.class, launcher()).setup().get();
        // The user pages to the last guide page, accepts the agreement and taps start.
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        show(screen);
        screen.findViewById(R.id.start).performClick();
        while (!(screen instanceof HomeActivity)) {
            Intent next = next(screen);
            if (!(screen instanceof GuideActivity)) {
                show(screen);
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        idle(8000, null);
        show(screen);
        // The user closes the update offer, then opens the online games (tasks) and the stand-alone games.
        ShadowDialog.getLatestDialog().dismiss();
        for (int toggle : new int[] { R.id.tv_online_game, R.id.tv_stand_alone }) {
            screen.findViewById(toggle).performClick();
            idle(5000, null);
            show(screen, ((TextView) screen.findViewById(toggle)).getText().toString());
        }
        // Back out of both to the tabs, then the third tab: the server's navigation links.
        screen.onBackPressed();
        screen.onBackPressed();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle(3000, null);
        show(screen, "网址");
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Waits (bounded) for the screen to start the next one, as the device would run its loop. */
    private static Intent next(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        idle(60000, () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        if (next[0] == null) {
            throw new AssertionError(screen.getClass().getSimpleName() + " opened no next screen");
        }
        return next[0];
    }

    private static void idle(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && (done == null || !done.getAsBoolean())) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(Activity screen) throws Exception {
        show(screen, "");
    }

    private static void show(Activity screen, String part) throws Exception {
        String name = screen.getClass().getSimpleName() + (part.isEmpty() ? "" : "-" + part);
        save(name, screen.getWindow().getDecorView());
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(name + "-dialog", dialog.getWindow().getDecorView());
            text.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), text);
        }
        System.out.println(name + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void save(String name, View view) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
