/*
 * Room DAO for SplashHistory that takes its operations from the generic ArrayDao.
 */
package app.providers

import androidx.room.Dao
import dao.ArrayDao

@Dao
interface SplashHistoryDao : ArrayDao<SplashHistory>
