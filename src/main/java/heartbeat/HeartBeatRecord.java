/*
 * Abstract user-agent and used-dates pair; create() returns a HeartBeatResultData holding them.
 */
package heartbeat;

import java.util.List;

public abstract class HeartBeatRecord {
    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();

    public static HeartBeatRecord create(String str, List<String> list) {
        return new HeartBeatResultData(str, list);
    }
}
