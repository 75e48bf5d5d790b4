package messages;

import monitor.StatsStore;

/**
 * Video upload stats event: publish result and exit.
 */
public class LoadMessageBuilder extends StatsMessageBuilder {

    public static final int EVENT_ID = 4;

    public LoadMessageBuilder(StatsStore stats) {
        super(stats, EVENT_ID);
    }
}
