package messages;

import monitor.StatsStore;

/**
 * Video upload stats event: file transfer timing.
 */
public class TimingMessageBuilder extends StatsMessageBuilder {

    public static final int EVENT_ID = 3;

    public TimingMessageBuilder(StatsStore stats) {
        super(stats, EVENT_ID);
    }
}
