package com.ixbevo.network.gateway.token

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import token.TokenInfo

/** Without a token provider the gateway's auth center answers with its error codes, never a token. */
@RunWith(RobolectricTestRunner::class)
class AuthCenterTest {

    @Test
    fun withoutProviderFetchAndRefreshFailWithTheirCodes() {
        val center = AuthCenter.getInstance()

        val fetched = center.fetchAccessToken()
        assertEquals(100024, fetched.code)
        assertNull(fetched.tokenInfo)
        assertFalse(fetched.isSuccess())

        assertEquals(100026, center.refreshAccessToken(TokenInfo()).code)
        assertFalse(center.isRefreshTokenValid(TokenInfo()))
    }
}
