package com.dalveren.sz.mediasdk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.media.template.MediaClip;

import org.junit.Test;

public class SSZMediaTemplateFileTest {

    /** Transitions before a clip pull its real times back by their length; a copy keeps the clip. */
    @Test
    public void transitionsShiftTheRealTimes() throws Exception {
        SSZMediaTemplateFile file = new SSZMediaTemplateFile();
        file.setBeginTime(5000);
        file.setEndTime(8000);
        assertEquals(5000, file.getRealStartTime());

        MediaClip clip = new MediaClip("session");
        file.setMediaActionExpand(clip);
        assertEquals(5000, file.getRealStartTime());

        clip.addDuration(500);
        clip.addDuration(200);
        assertEquals(4300, file.getRealStartTime());
        assertEquals(7300, file.getRealEndTime());

        SSZMediaTemplateFile copy = (SSZMediaTemplateFile) file.clone();
        assertSame(clip, copy.getMediaActionExpand());
        assertEquals(4300, copy.getRealStartTime());
    }
}
