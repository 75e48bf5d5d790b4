package messages;

import monitor.StatsStore;

/**
 * Video upload stats event: signature request and upload start.
 */
public class LaunchMessageBuilder extends StatsMessageBuilder {

    public static final int EVENT_ID = 1;

    public LaunchMessageBuilder(StatsStore stats) {
        super(stats, EVENT_ID);
    }
}
