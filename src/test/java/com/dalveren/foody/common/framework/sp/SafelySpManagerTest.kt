package com.dalveren.foody.common.framework.sp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.debug.AppContextHolder

/** The preferences that the stores (cookies, tokens, A/B tests, MMS signatures) keep their values in. */
@RunWith(RobolectricTestRunner::class)
class SafelySpManagerTest {

    @Before
    fun holdTheApp() {
        // The application's start does this before any store is read.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun oneFileNameGivesOneSharedInstanceThatKeepsWhatIsWritten() {
        val sp = SafelySpManager.getSafelySp("COOKIE_MANAGER_PREF")!!
        sp.edit().putString("cookie", "sid=1").commit()

        // A later mode is ignored once the instance is cached.
        val again = SafelySpManager.getSafelySp("COOKIE_MANAGER_PREF", 4)
        assertSame(sp, again)
        assertEquals("sid=1", again!!.getString("cookie", null))
    }

    @Test
    fun noFileNameGivesNoPreferences() {
        assertNull(SafelySpManager.getSafelySp(null))
    }
}
