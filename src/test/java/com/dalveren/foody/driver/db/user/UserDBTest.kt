package com.dalveren.foody.driver.db.user

import app.action2.SimpleActionEntity
import app.debug.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user database as UserDB.open builds it for a logged-in driver: a DAO stores and reads back. */
@RunWith(RobolectricTestRunner::class)
class UserDBTest {

    @Test
    fun storedActionReadsBackAndASecondInsertOfItsIdReplacesIt() = runBlocking {
        // The application does this at start.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val actions = UserDB.open("42").simpleActionDao()
        actions.insert(SimpleActionEntity(7L, 100, 0, 3L, 1, 42L))
        actions.insertAll(listOf(SimpleActionEntity(7L, 200, 1, 3L, 2, 42L), SimpleActionEntity(8L, 300, 0, 4L, 1, 42L)))

        assertEquals(listOf(SimpleActionEntity(7L, 200, 1, 3L, 2, 42L)), actions.getByActionId(7L))
    }
}
