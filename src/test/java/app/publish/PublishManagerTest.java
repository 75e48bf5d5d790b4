package app.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okio.ByteString;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Tracking events handed to a reporter (PublishManager) are stored, then posted in batches as one
 * EventList to the report URL; a batch the server refuses is kept and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishManagerTest {

    private HttpServer server;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private final AtomicInteger refusals = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dataapi/dataweb/event/reportPB", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(in.readAllBytes());
            }
            int status = refusals.getAndDecrement() > 0 ? 500 : 200;
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private PublishManager.Builder reporter(String region) {
        return new PublishManager.Builder(RuntimeEnvironment.getApplication()).setRegion(region)
                .setAppKey("http://127.0.0.1:" + server.getAddress().getPort() + "/dataapi/dataweb/event/reportPB");
    }

    private static Event event(int id) {
        Header header = new Header.Builder().id(id).scene_id(7).uid(42L).timestamp(1000L + id).build();
        return new Event.Builder().header(header).body(ByteString.encodeUtf8("ext " + id)).build();
    }

    /**
     * The reporter's loop thread waits on the app's clock, which Robolectric moves only when told,
     * so it is moved on while waiting for a post.
     */
    private EventList nextPost() throws Exception {
        byte[] body = null;
        for (int i = 0; i < 200 && body == null; i++) {
            body = received.poll(50, TimeUnit.MILLISECONDS);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        assertNotNull("no report reached the server", body);
        return new Wire().parseFrom(body, EventList.class);
    }

    @Test
    public void fullBatchIsPostedAsOneEventList() throws Exception {
        PublishManager.Builder builder = reporter("tracking_batch");
        builder.params.batchSize = 2;
        PublishManager manager = builder.build();

        manager.handleMessage(event(1));
        manager.handleMessage(event(2));

        assertEquals(Arrays.asList(event(1), event(2)), nextPost().events);
    }

    @Test
    public void refusedBatchIsKeptAndSentAgain() throws Exception {
        refusals.set(1);
        PublishManager.Builder builder = reporter("tracking_retry");
        builder.params.batchSize = 1;
        builder.params.retryInterval = 100;
        PublishManager manager = builder.build();

        manager.handleMessage(event(3));

        assertEquals(Arrays.asList(event(3)), nextPost().events);
        assertEquals(Arrays.asList(event(3)), nextPost().events);
    }
}
