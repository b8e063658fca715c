/*
 * Launches AppActivity, with the manifest's application already started, and checks four things:
 * both ad containers exist in its layout, j.appId and j.appKey hold the configured values, and
 * MyApplication.map maps key 15 to csj.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.anythink.core.b.j;
import com.kjybz.hr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithAdViewsAndSdkInitialised() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertNotNull(activity.findViewById(R.id.banner_container));
        assertNotNull(activity.findViewById(R.id.ad_container));
        assertEquals("a600001", j.appId);
        assertEquals("k600001", j.appKey);
        assertEquals("csj", MyApplication.map.get(15));
    }
}
