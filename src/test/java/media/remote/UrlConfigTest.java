package media.remote;

import static org.junit.Assert.assertEquals;

import com.dalveren.sdk.modules.SDKRegistry;
import com.dalveren.sdk.modules.app.application.ApplicationData;

import org.junit.After;
import org.junit.Test;

import app.sdk.SdkRegistryHolder;

/**
 * The music tab request: the paging token the server handed back goes back to it unchanged.
 */
public class UrlConfigTest {

    @After
    public void clearRegistry() {
        SdkRegistryHolder.setSdkRegistry(null);
    }

    @Test
    public void thePageContextReachesTheServerAsGiven() {
        ApplicationData app = new ApplicationData.Builder().country("VN").environment("live").build();
        SdkRegistryHolder.setSdkRegistry(new SDKRegistry.Builder().setApplicationModule(() -> app).build());

        assertEquals("https://sv.store.vn.example/api/v1/resource/music/tab/data?tab_id=hot"
                        + "&page_context=b2Zm%2BNQ%3D%3D&limit=20",
                UrlConfig.getMusicTabUrl("hot", "b2Zm+NQ=="));
    }
}
