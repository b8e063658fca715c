/*
 * After init, each TrackingSDKJSBridge call must reach Tracking as one entry: the method name and
 * its arguments joined by spaces, e.g. setOrder o1 gems 6.5 for the float 6.5f. The non-numeric
 * duration must throw NumberFormatException before anything is recorded. The list therefore ends
 * with setRegisterWithAccountID u1, and init also sets Tracking.appKey.
 */
package org.cocos2dx.javascript.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrackingSDKJSBridgeTest {
    @Test
    public void eventsReachTrackingAfterInitAndBadDurationsThrowFirst() {
        Robolectric.setupActivity(AppActivity.class);
        // Cleared after the activity starts so startup entries do not count.
        Tracking.events.clear();
        TrackingSDKJSBridge.init();
        TrackingSDKJSBridge.setAdClick("csj", "s1");
        TrackingSDKJSBridge.setAdShow("csj", "s1", "1");
        TrackingSDKJSBridge.setAppDuration("12");
        TrackingSDKJSBridge.setEvent("level_up");
        TrackingSDKJSBridge.setLoginSuccessBusiness("u1");
        TrackingSDKJSBridge.setOrder("o1", "gems", 6.5f);
        TrackingSDKJSBridge.setPageDuration("shop", "30");
        TrackingSDKJSBridge.setRegisterWithAccountID("u1");
        try {
            TrackingSDKJSBridge.setPageDuration("shop", "half a minute");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals("track600001", Tracking.appKey);
        assertEquals(Arrays.asList("setAdClick csj s1", "setAdShow csj s1 1", "setAppDuration 12", "setEvent level_up",
                "setLoginSuccessBusiness u1", "setOrder o1 gems 6.5", "setPageDuration shop 30",
                "setRegisterWithAccountID u1"), Tracking.events);
    }
}
