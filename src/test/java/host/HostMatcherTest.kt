package host

import app.prefs.Result2
import com.dalveren.foody.common.network.BizException
import driver.checkin.BizExceptionChecker
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the network headers and the check-in error path rest on. */
class HostMatcherTest {
    private fun listed(url: String) = HostMatcher.isListedHost(Request.Builder().url(url).build())

    @Test
    fun headersGoOnlyToListedHostsAndTheirSubdomains() {
        assertEquals(
            listOf(true, true, false, false),
            listOf("https://alpha.api.example/a", "https://x.alpha.api.example/", "https://xalpha.api.example/", "https://other.example/")
                .map(::listed)
        )
    }

    @Test
    fun onlyWhitelistedBizCodesCountAsBizErrors() {
        assertEquals(
            listOf(true, true, false, false),
            listOf(BizException(1220086, "x"), BizException(21220086, "x"), BizException(42, "x"), IllegalStateException())
                .map { BizExceptionChecker.isBizError(Result2.Error(it)) }
        )
    }
}
