/*
 * Room entity mapped to the splash_history table; the class declares no columns.
 */
package app.providers

import androidx.room.Entity

@Entity(tableName = "splash_history")
class SplashHistory
