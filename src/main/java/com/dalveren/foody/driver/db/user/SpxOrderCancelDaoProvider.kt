/*
 * Returns the given UserDB's spxOrderCancelDao each time it is invoked, with no current-user
 * check.
 */
package com.dalveren.foody.driver.db.user

import app.ordercancel.OrderCancelDao

class SpxOrderCancelDaoProvider(
    private val db: UserDB
) : () -> OrderCancelDao {
    override fun invoke(): OrderCancelDao =
        db.spxOrderCancelDao()

}
