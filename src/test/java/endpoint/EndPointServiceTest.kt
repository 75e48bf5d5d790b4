package endpoint

import app.debug.AppContextHolder
import app.endpoint.EndpointModelParser
import app.sdk.SdkRegistryHolder
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sdk.modules.app.network.NetworkModule
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import mms.MmsImgScheduler
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.Okio
import okio.Source
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.EndPointStorage

/**
 * The MMS image job: an uploaded image's key becomes its URL through the endpoint strategy, and the
 * strategy the service starts from is the stored one, else the built-in default.
 */
@RunWith(RobolectricTestRunner::class)
class EndPointServiceTest {

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        EndpointModelParser.getInstance().parseEndpointModels(EndRetriverCache.DEFAULT_STRATEGY_STRING, true)
    }

    @Test
    fun imageKeyBecomesItsUrlOnTheStrategysDomain() {
        val result = MmsImgScheduler.schedule("abc", 100, "_tn", true)

        assertEquals(0, result.code)
        assertEquals("https://mms.img.media.example/abc_tn", result.url)
        // A spec the strategy has no config for takes the default spec's endpoint.
        assertEquals("http://mms.img.media.example/abc", MmsImgScheduler.schedule("abc", 7, null, false).url)
    }

    @Test
    fun emptyKeyAndDisabledEndpointGiveNoUrl() {
        assertEquals(-100, MmsImgScheduler.schedule("", 100, null, true).code)

        val disabled = EndRetriverCache.DEFAULT_STRATEGY_STRING
            .replace("\"default_suffix\":\"\"", "\"default_suffix\":\"\",\"disable\":true")
        EndpointModelParser.getInstance().parseEndpointModels(disabled, true)

        assertEquals(-101, MmsImgScheduler.schedule("abc", 100, null, true).code)
    }

    @Test
    fun cacheLoadFallsBackToTheBuiltInStrategyAndStoresIt() {
        val context = RuntimeEnvironment.getApplication()
        EndRetriverCache.getInstance().setCacheData(null)

        EndPointProvider.getInstance().loadCacheAsync()

        val deadline = System.currentTimeMillis() + 5000
        while (EndRetriverCache.getInstance().getCacheData() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(3600000L, EndRetriverCache.getInstance().intervalTime)
        assertEquals(5, EndRetriverCache.getInstance().networkFailRetryCount)
        assertNotNull(EndPointStorage.load(context)?.mmsImg?.data?.configs?.get(100))
    }

    @Test
    fun strategyBodyCutOffWhileReadingEndsInTheFailureCallback() {
        val cutOff = object : Source {
            override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("connection reset")
            override fun timeout(): Timeout = Timeout.NONE
            override fun close() {}
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), 100L, Okio.buffer(cutOff))).build()
        }.build()
        SdkRegistryHolder.setSdkRegistry(SDKRegistry.Builder().setNetworkModule(object : NetworkModule {
            override fun getOkHttpClient(): OkHttpClient = client
            override fun getRetrofit(): retrofit2.Retrofit = throw UnsupportedOperationException()
        }).build())
        val failures = LinkedBlockingQueue<Int>()
        try {
            EndPointNetClient().requestEndPoints("{}", object : EndPointNetClient.EndPointCallback {
                override fun onSuccess(code: Int, imgData: MMSImgData?) {}
                override fun onFailure(code: Int) {
                    failures.add(code)
                }
            }, 1, 0)

            assertEquals(1001, failures.poll(5, TimeUnit.SECONDS))
        } finally {
            SdkRegistryHolder.setSdkRegistry(null)
        }
    }
}
