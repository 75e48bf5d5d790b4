package app.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The endpoint strategy as the endpoint client hands a server answer to the parser: entries with
 * status 0 are kept, told to the listeners of their keys and fill the image data; others are not.
 */
@RunWith(RobolectricTestRunner.class)
public class EndpointConfigTest {

    @Test
    public void aServerAnswerReachesTheKeyListenersAndTheImageData() {
        List<String> told = new ArrayList<>();
        EndpointManager.getInstance().registerListener("upload",
                (key, fromServer) -> told.add(key + ":" + fromServer));
        EndpointManager.getInstance().registerListener("mms_vod",
                (key, fromServer) -> told.add(key + ":" + fromServer));

        String body = "{\"code\":0,\"data\":{"
                + "\"upload\":{\"status\":0,\"ab_test\":\"b\"},"
                + "\"mms_vod\":{\"status\":3}}}";
        String parsed = EndpointModelParser.getInstance().parseEndpointModels(body, true);

        assertNotNull(parsed);
        assertEquals(List.of("upload:true"), told);
        assertTrue(EndpointManager.getInstance().getEndpointModel("upload").contains("\"ab_test\":\"b\""));
        assertNull(EndpointManager.getInstance().getEndpointModel("mms_vod"));
        assertEquals("b", EndpointManager.getInstance().getImgData().mmsUpload.abTest);
    }

    @Test
    public void anAnswerWithoutUsableDataTellsNoOne() {
        List<String> told = new ArrayList<>();
        EndpointManager.getInstance().registerListener("endpoint_cron",
                (key, fromServer) -> told.add(key));

        assertNull(EndpointModelParser.getInstance().parseEndpointModels(
                "{\"code\":0,\"data\":{\"endpoint_cron\":{\"status\":1}}}", true));
        assertNull(EndpointModelParser.getInstance().parseEndpointModels("not json", false));
        assertTrue(told.isEmpty());
    }
}
