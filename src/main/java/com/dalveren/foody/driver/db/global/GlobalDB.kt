/*
 * Defines the app-wide Room database named "global", holding SplashHistory rows at schema version
 * 2. build() creates it through DatabaseHelper, registers the 1-to-2 migration and logs once when
 * the file is first created.
 */
package com.dalveren.foody.driver.db.global

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.DatabaseHelper as DBUtils
import app.log3.LogManager
import app.providers.SplashHistory

@Database(
    entities = [SplashHistory::class],
    version = 2
)
abstract class GlobalDB : RoomDatabase() {
    companion object {

        fun build(): GlobalDB {
            return DBUtils.createDatabaseBuilder(GlobalDB::class.java, "global")
                .addMigrations(MIGRATIONS.M_1_2)
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs only when the database file is newly created, not on upgrade, so fresh
                    // installs never run M_1_2.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        LogManager.logWarning("GlobalDB") {
                            "[onCreate]"
                        }
                    }
                }).build()
        }
    }

    object MIGRATIONS {

        /**
         * When a version-1 database is opened, this adds a nullable TEXT column showTime to
         * splash_history, and existing rows read NULL there.
         */
        val M_1_2: Migration =
            DBUtils.createMigration(1, 2) { database ->

                val sql = "ALTER TABLE splash_history ADD COLUMN showTime TEXT"
                database.execSQL(sql)
            }
    }
}
