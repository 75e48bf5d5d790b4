package app.media3;

import java.util.Locale;

/** Durations of the media pages, all in milliseconds unless named otherwise. */
public class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static double toSeconds(long durationMs) {
        return durationMs / 1000.0;
    }

    /**
     * A video over the template's length, but within the limit, counts as cut to the template's
     * length; any other video keeps its own.
     */
    public static long getClampedDuration(long videoDuration, long templateDuration, long limit) {
        if (templateDuration > 0 && videoDuration > templateDuration && videoDuration <= limit) {
            return templateDuration;
        }
        return videoDuration;
    }

    /**
     * "mm:ss", to the nearest second, except that a video outside [minDuration, maxDuration] is
     * never rounded onto a bound, so the label does not show a pickable length for it.
     */
    public static String formatDuration(long duration, long minDuration, long maxDuration) {
        long seconds = Math.round(duration / 1000.0);
        if (duration < minDuration && seconds * 1000 >= minDuration) {
            seconds = duration / 1000;
        } else if (duration > maxDuration && seconds * 1000 <= maxDuration) {
            seconds = (duration + 999) / 1000;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
