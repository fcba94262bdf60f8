package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.Utils.ServerSession;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

/** The server answers the app's background sync for an internal account: list2 hands it task codes and config files. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementServerTest {
    static String query(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /** Logs the account in, marks the app internal and runs the sync chain the unlock broadcast starts, to its end. */
    static SQLiteDatabase sync(String username) throws Exception {
        ServerSession.login(username);
        new SharedPrefs().putInt(SharedPrefs.internal, 1);
        Application app = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = new GoldenFingerDbHelper(app).getWritableDatabase();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The share tasks (type 16) come last in the chain.
        ServerSession.await(() -> "1".equals(query(db, "SELECT count(*) FROM task WHERE task_type=16")));
        return db;
    }

    @Test
    public void anInternalAccountGetsItsTaskCodesAndConfigFiles() throws Exception {
        SQLiteDatabase db = sync("inner");
        assertEquals("1,2,4,8,16,32,64", query(db, "SELECT group_concat(task_type) FROM (SELECT DISTINCT task_type FROM task ORDER BY task_type)"));
        String code = query(db, "SELECT task_code FROM task WHERE id=101");
        assertEquals(16, code.length());
        String config = query(db, "SELECT task_user_config_url FROM task WHERE id=101");
        assertEquals("https://content.taskapp.example/files/scripts/" + code + "/config.ini", config);
        String file = new Scanner(new URL(config).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(file, file.contains("TaskToken=" + code));
    }

    @Test
    public void anAccountThatIsNotInternalGetsNoList2Tasks() throws Exception {
        SQLiteDatabase db = sync("guest");
        assertEquals("2,4,8,16,32,64", query(db, "SELECT group_concat(task_type) FROM (SELECT DISTINCT task_type FROM task ORDER BY task_type)"));
        assertEquals("0", query(db, "SELECT count(*) FROM task WHERE task_code IS NOT NULL AND task_code != ''"));
    }
}
