/*
 * Room DAO for order-cancel storage. It declares no query methods.
 */
package app.ordercancel

import androidx.room.Dao

@Dao
interface OrderCancelDao {
}
