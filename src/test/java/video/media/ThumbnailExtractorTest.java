package video.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThumbnailExtractorTest {

    @Test
    public void aRangeOfAnHourOrMoreKeepsItsMinutes() {
        assertEquals("62:05", ThumbnailExtractor.formatElapsed(0, 3_725_000));
    }
}
