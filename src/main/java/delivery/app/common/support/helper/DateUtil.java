package delivery.app.common.support.helper;

import core.delivery.app.util.FileUtils;

/** The older app's push tracking: each push event is a line of the older app's log. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The push's id goes in the eighth, ninth or tenth place by its category (3, 1, 2). */
    public static void trackPushEvent(int action, Integer source, String pushId, Integer status, long time,
                                      String payload, Integer channel, Long categoryThreeId,
                                      Long categoryOneId, Long categoryTwoId) {
        FileUtils.log("push event " + action + " source " + source + " push " + pushId + " status " + status
                + " at " + time + " payload " + payload + " channel " + channel + " ids " + categoryThreeId
                + "/" + categoryOneId + "/" + categoryTwoId);
    }
}
