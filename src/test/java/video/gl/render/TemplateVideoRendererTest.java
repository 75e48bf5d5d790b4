package video.gl.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;

import org.junit.Test;

import render.RenderAction;

public class TemplateVideoRendererTest {

    @Test
    public void releaseFreesTheVideoPlayer() {
        final int[] released = new int[1];
        TemplateVideoRenderer renderer = new TemplateVideoRenderer();
        renderer.videoPlayer = (RenderAction) Proxy.newProxyInstance(RenderAction.class.getClassLoader(),
                new Class<?>[]{RenderAction.class}, (proxy, method, args) -> {
                    if (method.getName().equals("release")) {
                        released[0]++;
                    }
                    return null;
                });

        renderer.release();

        assertEquals(1, released[0]);
        assertNull(renderer.videoPlayer);
    }
}
