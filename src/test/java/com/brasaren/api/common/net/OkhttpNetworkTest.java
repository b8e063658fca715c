/*
 * Runs OkhttpNetwork's static request and download helpers against the HRBackend server at the
 * AdvServerUrl read from hrsdkConfig.properties. Callback and DownloadListener results become
 * strings in a blocking queue that the tests poll with a 10 second timeout. Progress codes are
 * kept in a separate list, and a code of 100 is what marks a download complete.
 */
package com.brasaren.api.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.brasaren.api.util.PropertiesUtil;

import app.core.sdk.listener.DownloadListener;
import hrbackend.BackendRule;
import hrbackend.HRBackend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class OkhttpNetworkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final String base = PropertiesUtil.getString(RuntimeEnvironment.getApplication(), "hrsdkConfig.properties", "AdvServerUrl");
    /**
     * Results arrive on OkHttp threads, so a blocking queue carries them back to the test thread.
     */
    final LinkedBlockingQueue<String> done = new LinkedBlockingQueue<>();
    /**
     * A copy-on-write list, because progress is added from another thread while the test may be
     * reading it.
     */
    final List<Integer> progress = new CopyOnWriteArrayList<>();

    final DownloadListener listener = new DownloadListener() {
        @Override
        public void onErrorMessage(String message) {
            done.add("error " + message);
        }

        @Override
        public void onProgress(int code) {
            progress.add(code);
            // Only code 100 signals completion; lower codes are just collected.
            if (code == 100) {
                done.add("complete");
            }
        }
    };

    final Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            done.add("failure");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reads the body to report its length with the status, for example 200 followed by the
            // byte count of video1.mp4.
            done.add(response.code() + " " + response.body().bytes().length);
        }
    };

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void requestsAndDownloadsWorkAgainstTheServer() throws Exception {
        File video = new File(HRBackend.DATA, "files/video1.mp4");
        OkhttpNetwork.AsyncGetRequest(base + "/files/video1.mp4", callback);
        assertEquals("200 " + video.length(), done.poll(10, TimeUnit.SECONDS));
        assertEquals(200, OkhttpNetwork.SyncGetRequest(base + "/files/icon1.png").code());
        // PostForm sends its trailing arguments as a form field, which the server receives as
        // event=form.
        OkhttpNetwork.PostForm(base + "/sdk/specialEvent", callback, "event", "form");
        assertNotNull(done.poll(10, TimeUnit.SECONDS));
        assertEquals("event=form", HRBackend.take("/sdk/specialEvent")[1]);
        // PostFile uploads the video. The test checks only that a callback came and that the
        // server recorded a request.
        OkhttpNetwork.PostFile(base + "/sdk/event", video, callback);
        assertNotNull(done.poll(10, TimeUnit.SECONDS));
        assertNotNull(HRBackend.take("/sdk/event"));

        File target = tmp.newFile("a.mp4");
        OkhttpNetwork.DownloadFile(base + "/files/video1.mp4", target, listener);
        assertEquals("complete", done.poll(10, TimeUnit.SECONDS));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(target.toPath()));
        // More than one progress report, with the first below 100, shows that progress was
        // reported during the download.
        assertTrue(progress.size() > 1 && progress.get(0) < 100);

        // This overload takes a directory and a file name and writes the file there.
        OkhttpNetwork.DownloadFile(base + "/files/game1.apk", tmp.getRoot(), "b.apk", listener);
        assertEquals("complete", done.poll(10, TimeUnit.SECONDS));
        assertEquals(new File(HRBackend.DATA, "files/game1.apk").length(), new File(tmp.getRoot(), "b.apk").length());
    }

    @Test
    public void downloadOfAMissingFileOrWithoutServerReportsTheError() throws Exception {
        File missing = new File(tmp.getRoot(), "d.mp4");
        OkhttpNetwork.DownloadFile(base + "/files/missing.mp4", missing, listener);
        assertEquals("error download fail,code = 404", done.poll(10, TimeUnit.SECONDS));
        // A 404 is reported with its code and leaves no file behind.
        assertFalse(missing.exists());
        HRBackend.stop();
        OkhttpNetwork.DownloadFile(base + "/files/video1.mp4", tmp.newFile("c.mp4"), listener);
        // With the server stopped, only the error prefix is checked, since the rest of the text
        // comes from the connection failure.
        assertTrue(done.poll(10, TimeUnit.SECONDS).startsWith("error "));
        // Neither failed download reported any progress.
        assertTrue(progress.isEmpty());
    }
}
