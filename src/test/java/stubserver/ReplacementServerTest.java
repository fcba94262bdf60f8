package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReplacementServerTest {
    static JSONObject call(String url, String form, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        f.init((KeyStore) null);
        SSLContext ssl = SSLContext.getInstance("SSL");
        ssl.init(null, f.getTrustManagers(), null);
        c.setSSLSocketFactory(ssl.getSocketFactory());
        if (token != null) {
            long ts = 1000;
            String path = new URL(url).getPath();
            c.setRequestProperty("Timestamp", "" + ts);
            c.setRequestProperty("AccessToken", token);
            c.setRequestProperty("Signature", Backend.hmacSha1Hex("access_token=" + token + "&method=POST&request_uri=" + path + "&timestamp=" + ts, "YOUR_SIGNING_KEY"));
        }
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        return new JSONObject(new String(ReplacementServer.readAll(c.getInputStream()), StandardCharsets.UTF_8));
    }

    @Test
    public void answersLoginTaskListBeginAndFinishThroughTheHostsFile() throws Exception {
        ReplacementServer.ensureStarted();
        JSONObject list = call("https://content.taskapp.example/v1/task/list", "Ongoing=false&TaskType=64&Offset=0&Amount=10&AppCategory=1", null);
        assertTrue(list.getBoolean("status"));
        JSONObject task = list.getJSONArray("Data").getJSONObject(0);
        assertEquals("下载游戏并通过第5关即可获得奖励", task.getJSONObject("TaskDescription").getString("TaskDesc"));

        String ts = "1000";
        String sig = Backend.hmacSha1Hex("app_key=YOUR_APP_KEY&timestamp=" + ts, "YOUR_APP_SECRET");
        String token = call("https://api.taskapp.example/api/v1/oauth2/access_token?app_key=YOUR_APP_KEY&signature=" + sig
                + "&grant_type=password&timestamp=" + ts + "&username=13800000003&password=123456&phone_id=x", null, null).getString("access_token");
        String code = call("https://api.taskhost.example/v1/task/task_begin", "TaskId=" + task.getInt("TaskId"), token).getString("Data");
        assertTrue(call("https://api.taskhost.example/v1/task/task_finish", "TaskToken=" + code, token).getBoolean("status"));
        assertFalse(call("https://api.taskhost.example/v1/task/task_finish", "TaskToken=" + code, token).getBoolean("status"));
    }
}
