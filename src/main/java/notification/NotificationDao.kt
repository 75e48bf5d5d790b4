/*
 * Room DAO for notification messages that inherits its operations from ArrayDao.
 */
package notification

import androidx.room.Dao
import dao.ArrayDao

@Dao
interface NotificationDao : ArrayDao<NotificationMessage>
