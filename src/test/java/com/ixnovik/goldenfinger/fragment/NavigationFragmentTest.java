/*
 * Fills the task table with navigation rows, as the loading screen stores them, then opens Home's
 * third tab and checks the NavigationFragment built from those rows. The rows split into four
 * heads, and each head feeds its own grid. The test checks each grid's size, the first link's name
 * and the icon rule of the last grid. It then clicks a fixed link, which must start
 * BrowserActivity with that link's page, and the search button, which opens the search page under
 * a fixed name when the box is empty and a search URL for the typed words otherwise.
 */
package com.ixnovik.goldenfinger.fragment;

import static com.ixnovik.goldenfinger.fragment.TaskTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnovik.goldenfinger.GoldenFingerApplication;
import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.activity.BrowserActivity;
import com.ixnovik.goldenfinger.activity.HomeActivity;
import com.votue.uu123.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    /**
     * Pops the application's next started activity; each call removes the intent it returns, so
     * successive calls see successive starts.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheLinkGridsAndOpensLinksAndSearchesInTheBrowser() throws Exception {
        // The navigation rows as the loading screen stores them from the TaskType 32 list.
        SQLiteDatabase db = new GoldenFingerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Index 0 is unused, so perHead[head] gives the count for heads 1 to 4: 5, 12, 3 and 4
        // rows.
        int[] perHead = {0, 5, 12, 3, 4};
        for (int head = 1; head <= 4; head++) {
            for (int i = 0; i < perHead[head]; i++) {
                ContentValues row = new ContentValues();
                // Ids run head*100+i, so head 1's fifth row is 104 and head 2's first is 200; the
                // same number names the page in task_url.
                row.put("id", head * 100 + i);
                row.put("task_type", 32);
                row.put("link_head", head);
                row.put("task_name", "链接" + head + "-" + i);
                row.put("task_url", "https://content.taskapp.example/files/page/" + (head * 100 + i) + ".html");
                row.put("task_index", i);
                db.insert("task", null, row);
            }
        }
        db.close();
        GoldenFingerApplication.dataPath = "default"; // the channel Guide reads

        // Home's third tab, "网址".
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TabLayout.Tab tab = ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2);
        assertEquals("网址", ((TextView) tab.getCustomView().findViewById(R.id.tv_name)).getText().toString());
        tab.select();
        ViewPager pager = home.findViewById(R.id.viewPager);
        final NavigationFragment fragment = (NavigationFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // The second grid's adapter is set only once the fragment has read the rows, so a non-null
        // adapter marks the load as done.
        waitFor(() -> fragment.navigationAdapter2 != null);
        // The first tv_name found in the view is head 1's first link, the row with task_index 0.
        assertEquals("链接1-0", ((TextView) fragment.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(12, ((RecyclerView) fragment.getView().findViewById(R.id.rv_navigation_2)).getAdapter().getItemCount());
        assertEquals(3, fragment.navigationAdapter3.getItemCount());
        assertEquals(4, fragment.navigationAdapter4.getItemCount());
        // Only the first of each four links in the last grid goes without its icon, also when its row is
        // recycled to another link, as the grid does.
        RecyclerView.ViewHolder row = fragment.navigationAdapter4.createViewHolder(fragment.navigationView4, 0);
        fragment.navigationAdapter4.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_left).getVisibility());
        fragment.navigationAdapter4.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_left).getVisibility());

        fragment.getView().findViewById(R.id.rl4).performClick();
        Intent link = nextStarted();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        // rl4 opens the row with id 104, head 1's link at task_index 4.
        assertEquals("https://content.taskapp.example/files/page/104.html", link.getStringExtra("url"));

        fragment.getView().findViewById(R.id.tv_search).performClick();
        assertEquals("百度一下", nextStarted().getStringExtra("name"));
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("金手指 任务");
        fragment.getView().findViewById(R.id.tv_search).performClick();
        // The typed words appear UTF-8 percent-encoded, with the space as '+', between fixed query
        // parameters.
        assertEquals("http://m.baidu.com/s?from=BAIDU_FROM_ID&word=%E9%87%91%E6%89%8B%E6%8C%87+%E4%BB%BB%E5%8A%A1&bd_page_type=1",
                nextStarted().getStringExtra("url"));
    }
}
