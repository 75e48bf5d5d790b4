package app.domain

import app.env.EnvConfig
import app.sdk.SdkRegistryHolder
import app.shopee.module.UserInfoModuleImpl
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo
import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo.CountryType
import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo.EnvType
import endpoint.ClientInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDKs' hosts and app info: from what the start sets in EnvConfig, else the SDK registry. */
@RunWith(RobolectricTestRunner::class)
class SdkAppInfoTest {
    @After
    fun reset() {
        EnvConfig.setCountryInfo(MMSCountryInfo.Builder().build())
        EnvConfig.setClientInfo(ClientInfo.Builder().build())
        SdkRegistryHolder.setSdkRegistry(null)
    }

    @Test
    fun siteUrlsFollowCountryAndEnvironment() {
        fun url(country: CountryType, env: EnvType): String {
            EnvConfig.setCountryInfo(MMSCountryInfo.Builder().setCountry(country).setEnvType(env).build())
            return ServerDomain.buildUrl("api.mms")
        }
        assertEquals(
            listOf(
                "https://api.mms.test.marketplace.vn.example/",
                "https://api.mms.marketplace.vn.example/",
                "https://api.mms.marketplace.co.id.example/"
            ),
            listOf(
                url(CountryType.COUNTRY_VN, EnvType.ENV_TEST),
                url(CountryType.COUNTRY_VN, EnvType.ENV_LIVE),
                url(CountryType.COUNTRY_UNKNOWN, EnvType.ENV_TEST)
            )
        )
    }

    @Test
    fun userIdComesFromTheStartsClientInfoElseTheRegistry() {
        val none = SdkAppInfo.getUserIdNumber()
        val users = UserInfoModuleImpl().apply { setUserId(42L) }
        SdkRegistryHolder.setSdkRegistry(SDKRegistry.Builder().setUserInfoModule(users).build())
        val fromRegistry = SdkAppInfo.getUserIdNumber()
        EnvConfig.setClientInfo(ClientInfo.Builder().setUserId(7L).build())
        assertEquals(listOf(-1L, 42L, 7L), listOf(none, fromRegistry, SdkAppInfo.getUserIdNumber()))
    }

    @Test
    fun appVersionIsTheClientsNotTheEnvironmentName() {
        EnvConfig.setCountryInfo(MMSCountryInfo.Builder().setCountry(CountryType.COUNTRY_VN).setEnvType(EnvType.ENV_TEST).build())
        EnvConfig.setClientInfo(ClientInfo.Builder().setAppVersion("5.12.0").build())
        assertEquals("5.12.0", SdkAppInfo.getAppVersion())
    }
}
