/*
 * Wraps Room setup so callers need no Context: builders use the application context from
 * AppContextHolder, and migrations are made from a lambda instead of a Migration subclass.
 */
package app.database2

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.debug.AppContextHolder

object DatabaseHelper {
    fun <T : RoomDatabase> createDatabaseBuilder(cls: Class<T>, name: String): RoomDatabase.Builder<T> {
        return Room.databaseBuilder(
            AppContextHolder.accessors.requireContext(),
            cls,
            name
        )
    }

    /**
     * Room calls migrate when upgrading from version s to e, and the lambda receives the open
     * database to change its schema.
     */
    private class MigrationWrapper(s: Int, e: Int, val block: (SupportSQLiteDatabase) -> Unit) : Migration(s, e) {
        override fun migrate(db: SupportSQLiteDatabase) {
            block(db)
        }
    }

    fun createMigration(
        s: Int,
        e: Int,
        block: (SupportSQLiteDatabase) -> Unit
    ): Migration {
        return MigrationWrapper(s, e, block)
    }
}
