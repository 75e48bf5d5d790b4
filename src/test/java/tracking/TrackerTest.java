package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.sdk.SdkRegistryHolder;
import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.squareup.wire.Wire;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * An event reported through Tracker goes up to the tracking report URL with a header the SDK
 * registry filled (the host app's side of it is played here: its user, its app data, and an HTTP
 * client that answers the report itself).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private final BlockingQueue<Request> posts = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> bodies = new LinkedBlockingQueue<>();

    @Test
    public void aReportBeforeTheSdkRegistryIsSetIsDroppedWithoutThrowing() {
        SdkRegistryHolder.setSdkRegistry(null);
        Tracker.reporter = null;
        Tracker.init(RuntimeEnvironment.getApplication());
        Tracker.reportEvent(7, 3, 1000L, null, "push", "{\"order\":1}");
        assertNull(Tracker.reporter);
    }

    @Test
    public void reportedEventReachesReportUrlWithRegistryHeader() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer buffer = new Buffer();
            chain.request().body().writeTo(buffer);
            posts.add(chain.request());
            bodies.add(buffer.readByteArray());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build();
        ApplicationData app = new ApplicationData.Builder().appId("driver").appVersion("12.19.0")
                .country("VN").deviceId("device-1").osVersion("35").build();
        SdkRegistryHolder.setSdkRegistry(new SDKRegistry.Builder()
                .setApplicationModule(() -> app)
                .setUserInfoModule(() -> new UserInfoData.Builder().userId(42L).build())
                .setNetworkModule(new com.dalveren.sdk.modules.app.network.NetworkModule() {
                    @Override
                    public OkHttpClient getOkHttpClient() {
                        return client;
                    }

                    @Override
                    public retrofit2.Retrofit getRetrofit() {
                        return null;
                    }
                })
                .build());

        Tracker.init(RuntimeEnvironment.getApplication());
        Tracker.reportEvent(7, 3, 1000L, null, "push", "{\"order\":1}");

        byte[] body = null;
        for (int i = 0; i < 400 && body == null; i++) {
            body = bodies.poll(50, TimeUnit.MILLISECONDS);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        assertNotNull("the event never reached the report URL", body);
        assertTrue(posts.take().url().toString().endsWith("dataapi/dataweb/event/reportPB"));
        Event event = new Wire().parseFrom(body, EventList.class).events.get(0);
        assertEquals(Integer.valueOf(3), event.header.id);
        assertEquals(Integer.valueOf(7), event.header.scene_id);
        assertEquals(Long.valueOf(42L), event.header.uid);
        assertEquals("device-1", event.header.device_id);
        assertEquals("push", event.header.channel);
        assertEquals("{\"order\":1}", event.body.utf8());
    }
}
