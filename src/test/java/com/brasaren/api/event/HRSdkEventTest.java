/*
 * Checks the JSON bodies that HRSdkEvent posts to the HRBackend server. These are a plain event to
 * /sdk/event and the init report to /sdk/specialEvent, both carrying channel and device fields.
 */
package com.brasaren.api.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.brasaren.api.SdkIO.manager.UUIDManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hrbackend.BackendRule;
import hrbackend.HRBackend;

@RunWith(RobolectricTestRunner.class)
public class HRSdkEventTest {
    Context context = RuntimeEnvironment.getApplication();

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void eventsReachTheirUrlsWithDeviceDataChannelAndVersion() throws Exception {
        // A known Android id is stored so that the init report's androidId can be compared with
        // it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Called first so that the guid in the event can be compared with UUIDManager.uuid.
        UUIDManager.SaveSdcard(context);
        // The arguments appear as userid 5 and event 3 in the posted body; the time string is not
        // checked.
        HRSdkEvent.addSDKEvent(context, 5, 3, "2024-05-01 10:00:00");
        JSONObject event = new JSONObject(HRBackend.take("/sdk/event")[1]);
        assertEquals(5, event.getInt("userid"));
        assertEquals(3, event.getInt("event"));
        assertEquals("hrsdk", event.getJSONObject("datas").getString("channel"));
        assertEquals(UUIDManager.uuid, event.getJSONObject("datas").getString("guid"));

        HRSdkEvent.sendHRSdkInit(context, "g-1");
        JSONObject special = new JSONObject(HRBackend.take("/sdk/specialEvent")[1]);
        assertEquals("initCallBack", special.getString("event"));
        JSONObject info = special.getJSONObject("info");
        assertEquals("g-1", info.getString("CacheGuid"));
        assertEquals(100, info.getInt("version"));
        assertEquals("hrsdk", info.getString("channel"));
        assertEquals("a1b2c3", info.getString("androidId"));
        assertTrue(info.has("model") && info.has("osVersion"));
    }
}
