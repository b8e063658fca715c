/*
 * Tests AdvEventSender against the local HRBackend, which BackendRule starts. An event carrying
 * the stored user id is accepted. An event signed with a key the backend does not expect gets an
 * error answer, which is also logged.
 */
package app.core.sdk.advevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.core.sdk.request.prefs.PrefsHelper;
import hrbackend.BackendRule;
import hrbackend.HRBackend;

@RunWith(RobolectricTestRunner.class)
public class AdvEventSenderTest {
    Context context = RuntimeEnvironment.getApplication();

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void eventIsSignedWithAppKeyAndUserIdAndAccepted() throws Exception {
        // The sender puts the userId from the hrsdk prefs into the request body.
        new PrefsHelper(context, "hrsdk").putValue("userId", 7);
        AdvEventSender.sendAdvEvent(context, 1001, "adv01", "plan1001-1", 2);
        String[] request = HRBackend.take("/advertisement/addRecord");
        JSONObject body = new JSONObject(request[1]);
        assertEquals(7, body.getInt("userId"));
        assertEquals("adv01", body.getString("advId"));
        assertEquals(2, body.getInt("event"));
        assertEquals("操作成功", request[2]);
    }

    @Test
    public void signWithAnotherKeyIsAnsweredAndLogged() throws Exception {
        // Changing the backend's key for product 1001 makes the signature check fail.
        HRBackend.appKeys.setProperty("1001", "anotherKey");
        AdvEventSender.sendAdvEvent(context, 1001, "adv01", "plan1001-1", 1);
        assertEquals("签名错误", HRBackend.take("/advertisement/addRecord")[2]);
        // The log line appears asynchronously, so the test polls for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!ShadowLog.getLogsForTag("hrsdk").toString().contains("AdvEvent 签名错误")) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
