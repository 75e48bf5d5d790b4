package endpoint

import app.debug.AppContextHolder
import app.endpoint.EndpointModelParser
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache
import mms.MmsImgScheduler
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
}
