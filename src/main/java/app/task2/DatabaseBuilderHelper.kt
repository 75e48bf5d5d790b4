/*
 * Returns an unbuilt Room builder on the application context; the caller adds its options and
 * calls build().
 */
package app.task2

import androidx.room.Room
import androidx.room.RoomDatabase
import app.debug.AppContextHolder as AppUtils

internal object DatabaseBuilderHelper {
    fun <T : RoomDatabase> createBuilder(
        cls: Class<T>,
        name: String
    ): RoomDatabase.Builder<T> {
        return Room.databaseBuilder(
            AppUtils.getContext(),
            cls,
            name
        )
    }
}
