/*
 * Reads and writes Area records through the DAO of the current user database. When that database
 * is null, getAreas returns null and saveArea does nothing.
 */
package driver.user.area

import app.area.AreaDao
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.user.model.Area

class AreaStore {
    suspend fun getAreas(): List<Area>? {
        val dao = areaDao ?: return null
        return dao.getAllAreas()
    }

    /**
     * Recomputed on every access, so a change of current user database is picked up by the next
     * call.
     */
    val areaDao: AreaDao?
        get() {
            val userDB = DB.currentUserDB
            return userDB?.getAreaDao()
        }

    suspend fun saveArea(area: Area) {
        val dao = areaDao ?: return
        dao.insertArea(area)
    }
}
