package app.publish;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.logging3.AppLogger;
import app.tracking7.TrackingUploader;
import okio.ByteString;

/**
 * PublishManager's uploader. On its own loop thread (LoopManager) each tracked event is saved in
 * the database; the oldest events go up as one EventList when a batch is full or the flush
 * interval passes, and are deleted once the server took them. A failed batch is retried after the
 * retry interval, up to the retry count, then waits for the next flush.
 */
public class MediaJob implements Handler.Callback {
    public static final int MSG_TRACK = 1;
    public static final int MSG_FLUSH = 2;

    public final DatabaseHelper database;
    public final TrackingUploader uploader;
    public final LoopManager loop;
    public final Wire wire = new Wire();
    public int batchSize = 50;
    public long flushInterval = 15_000L;
    public int maxCacheCount = 1000;
    public int retryCount = 3;
    public long retryInterval = 5_000L;
    public int retries;

    public MediaJob(DatabaseHelper database, TrackingUploader uploader) {
        this.database = database;
        this.uploader = uploader;
        this.loop = new LoopManager(this);
        loop.sendEmptyDelayed(MSG_FLUSH, flushInterval);
    }

    public void updateConfig(int batchSize, long flushInterval, int maxCacheCount, int retryCount, long retryInterval) {
        this.batchSize = batchSize;
        this.flushInterval = flushInterval;
        this.maxCacheCount = maxCacheCount;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
        loop.removeMessages(MSG_FLUSH);
        loop.sendEmptyDelayed(MSG_FLUSH, flushInterval);
    }

    public void track(com.squareup.wire.Message msg) {
        loop.sendMessage(Message.obtain(null, MSG_TRACK, msg));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TRACK) {
            try {
                save((com.squareup.wire.Message) msg.obj);
                if (database.count() < batchSize) {
                    return true;
                }
            } catch (Exception e) {
                AppLogger.error(e, "save sz tracking event failed.");
                return true;
            }
        }
        loop.removeMessages(MSG_FLUSH);
        long next = flushInterval;
        try {
            next = flush();
        } catch (Exception e) {
            AppLogger.error(e, "flush sz tracking events failed.");
        }
        loop.sendEmptyDelayed(MSG_FLUSH, next);
        return true;
    }

    public void save(com.squareup.wire.Message msg) {
        SZTrackingDBModel model = new SZTrackingDBModel();
        if (msg instanceof Event && ((Event) msg).header != null) {
            Event event = (Event) msg;
            model.sceneId = Wire.get(event.header.scene_id, 0);
            model.eventId = Wire.get(event.header.id, 0);
            model.timestamp = Wire.get(event.header.timestamp, 0L);
        }
        model.body = Base64.encodeToString(msg.toByteArray(), Base64.NO_WRAP);
        database.insert(model);
        database.trim(maxCacheCount);
    }

    /**
     * Sends one batch and returns when the next flush comes: after the flush interval, or the
     * retry interval when the batch failed and retries are left.
     */
    public long flush() throws Exception {
        List<SZTrackingDBModel> models = database.queryOldest(batchSize);
        if (models.isEmpty()) {
            return flushInterval;
        }
        List<Event> events = new ArrayList<>();
        for (SZTrackingDBModel model : models) {
            events.add(wire.parseFrom(Base64.decode(model.body, Base64.NO_WRAP), Event.class));
        }
        EventList list = new EventList.Builder().events(events).build();
        boolean[] sent = new boolean[1];
        uploader.upload(ByteString.of(list.toByteArray()), new TrackingUploader.Callback2() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        if (sent[0]) {
            database.delete(models);
        } else if (retries < retryCount) {
            retries++;
            return retryInterval;
        }
        retries = 0;
        return flushInterval;
    }
}
