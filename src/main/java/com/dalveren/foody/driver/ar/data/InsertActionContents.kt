/*
 * Stores fetched action contents for the current user, and does nothing when there is no current
 * database or DAO.
 */
package com.dalveren.foody.driver.ar.data

import com.dalveren.foody.driver.db.DB
import app.action2.ActionContentEntity

suspend fun insertActionContents(acListFetch: List<ActionContentEntity>) {
    DB.currentUserDB
        ?.getActionContentDao()
        ?.insertAll(acListFetch)
}
