package messages;

import monitor.StatsStore;

/**
 * Video upload stats event: upload progress of one session.
 */
public class PageMessageBuilder extends StatsMessageBuilder {

    public static final int EVENT_ID = 2;

    public PageMessageBuilder(StatsStore stats) {
        super(stats, EVENT_ID);
    }
}
