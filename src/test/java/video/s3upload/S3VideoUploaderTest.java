package video.s3upload;

import static org.junit.Assert.assertEquals;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.upload5.UploadErrors;

@RunWith(RobolectricTestRunner.class)
public class S3VideoUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void finishedVideoWithoutCoverTransferStillEndsThePublish() throws Exception {
        // No cover domain: construction reports 1012 and leaves the cover transfer null.
        SignatureBean signature = new Gson().fromJson("{\"serviceid\":\"shopeeuss\",\"access_key\":\"ak\","
                + "\"secret_key\":\"sk\",\"bucket\":\"b\",\"uploaddomain\":\"http://127.0.0.1:9\","
                + "\"urlformat\":\"https://play.example/{vid}.{extend}\"}", SignatureBean.class);
        final List<UploadErrors.PublishResult> results = new ArrayList<>();
        S3VideoUploader uploader = new S3VideoUploader(RuntimeEnvironment.getApplication(), signature,
                new UploadErrors.PublishCallback() {
                    @Override public void onPublicProgress(long step, long total) {}
                    @Override public void onPausePublish() {}
                    @Override public void onStatusChanged(int result) {}
                    @Override public void onPublishResult(UploadErrors.PublishResult result) { results.add(result); }
                    @Override public void onPublishError(UploadErrors.PublishResult result) {}
                    @Override public void onStartPublish(String serverId) {}
                });
        uploader.videoKey = "v42";
        File cover = folder.newFile("clip.jpg");

        // What the video transfer's COMPLETED state does when a cover file is present.
        uploader.uploadCover(cover, "img", 3000);

        assertEquals(2, results.size());
        assertEquals(1012, results.get(0).retCode);
        assertEquals(0, results.get(1).retCode);
        assertEquals("https://play.example/v42.mp4", results.get(1).videoUrl);
    }
}
