package com.brasaren.api.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kjybz.hr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.sdk.listener.StateListener;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    Application context = RuntimeEnvironment.getApplication();
    final List<String> calls = new ArrayList<>();

    DownloadUtils download() {
        return new DownloadUtils(context, PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvServerUrl") + "/files/game1.apk", "g1.apk", "星河跑酷", new StateListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        });
    }

    void complete(DownloadUtils utils, int status) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(DownloadManager.class));
        shadowOf(manager.getRequest(utils.downloadId)).setStatus(status);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedDownloadIsInstalledThroughTheFileProvider() {
        DownloadUtils utils = download();
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(DownloadManager.class));
        assertEquals(new File(FileUtil.getCacheDir(context, "hrDownload"), "g1.apk").getPath(),
                shadowOf(manager.getRequest(utils.downloadId)).getDestination().getPath());
        assertEquals("[start]", calls.toString());
        complete(utils, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("[start, success]", calls.toString());
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.kjybz.hr.hrFileProvider", install.getData().getAuthority());
        assertEquals("g1.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void failedDownloadIsReportedAndToasted() {
        complete(download(), DownloadManager.STATUS_FAILED);
        assertEquals("[start, error]", calls.toString());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastView);
        assertEquals("下载失败", text.getText().toString());
        assertEquals(null, shadowOf(context).getNextStartedActivity());
    }
}
