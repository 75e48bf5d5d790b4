package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EglVideoRendererTest {

    @Test
    public void renderRotationTurnsTheLayout() throws Exception {
        EglVideoRenderer renderer = new EglVideoRenderer("test");
        renderer.setViewSize(1080, 1920);
        renderer.setVideoSize(1920, 1080, 0);
        renderer.setRenderRotation(90);
        CountDownLatch done = new CountDownLatch(1);
        renderer.postToRenderThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // A quarter turn leaves no cosine on the diagonal.
        assertEquals(0f, renderer.overlayRenderer.modelMatrix.val[0], 1e-4f);
        renderer.release();
    }
}
