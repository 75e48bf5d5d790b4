package messages;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

import monitor.StatsStore;
import okio.ByteString;

/**
 * Builds one tracking Event from a monitor.StatsStore: the header from the device slots that
 * StatsReporter fills, the body from every number and text slot. Subclasses give the event id.
 */
public abstract class StatsMessageBuilder {

    /** Highest number slot and text slot the upload chain writes (StatsStore(17, 26) sizes). */
    public static final int NUMBER_SLOTS = 27;
    public static final int TEXT_SLOTS = 31;

    public final StatsStore stats;
    public final int eventId;

    public StatsMessageBuilder(StatsStore stats, int eventId) {
        this.stats = stats == null ? new StatsStore() : stats;
        this.eventId = eventId;
    }

    /**
     * The argument is the loop count of the report; the scene id is the one StatsReporter stored
     * under number slot 25.
     */
    public Message build(int loop) {
        Header header = new Header.Builder()
                .id(eventId)
                .scene_id(stats.getInt(25))
                .uid(stats.getLong(0))
                .device_id(stats.getString(0))
                .device_model(stats.getString(1))
                .os(stats.getInt(1))
                .os_version(stats.getString(2))
                .client_version(stats.getString(3))
                .client_ip(stats.getString(4))
                .network(stats.getInt(2))
                .country(stats.getString(5))
                .ua(stats.getString(6))
                .sdk_version(stats.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(stats.getString(8))
                .biz(stats.getInt(25))
                .build();
        List<Long> numbers = new ArrayList<>(NUMBER_SLOTS);
        for (int i = 0; i < NUMBER_SLOTS; i++) {
            numbers.add(stats.getLong(i));
        }
        List<String> texts = new ArrayList<>(TEXT_SLOTS);
        for (int i = 0; i < TEXT_SLOTS; i++) {
            texts.add(stats.getString(i));
        }
        StatsBody body = new StatsBody.Builder().numbers(numbers).texts(texts).build();
        return new Event(header, ByteString.of(body.toByteArray()));
    }
}
