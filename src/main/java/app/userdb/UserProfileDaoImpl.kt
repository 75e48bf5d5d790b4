package app.userdb

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.model2.ServiceTypeConverter
import com.dalveren.foody.driver.user.model.UserProfile
import java.util.concurrent.Callable

/**
 * Room DAO for the `profile` table, in the form Room generates for UserProfileDao. The column
 * list is the one UserDB_Impl creates.
 */
class UserProfileDaoImpl(private val database: RoomDatabase) : UserProfileDao {
    private val serviceTypeConverter = ServiceTypeConverter()

    private val insertionAdapter = object : EntityInsertionAdapter<UserProfile>(database) {
        override fun createQuery() = "INSERT OR REPLACE INTO `profile` (" +
            COLUMNS.joinToString(",") { "`$it`" } + ") VALUES (" + COLUMNS.joinToString(",") { "?" } + ")"

        override fun bind(stmt: SupportSQLiteStatement, value: UserProfile) {
            val values = listOf<Any?>(
                value.id, value.name, value.avatarId, value.phone, value.email, value.gender,
                value.state, value.city, value.vehiclePlateNo, value.bankAccount,
                value.emergencyContactPhone, value.area_id, value.shopee_account_username,
                value.fleetType, serviceTypeConverter.serviceTypeToString(value.serviceType),
                value.nowId, value.nowUid, value.avatarUrl, value.vaccinationStatus,
                value.takeOrderStatus, value.workingGroup, value.tierLevel, value.isDestNaviEnable
            )
            values.forEachIndexed { index, v ->
                when (v) {
                    null -> stmt.bindNull(index + 1)
                    is String -> stmt.bindString(index + 1, v)
                    is Number -> stmt.bindLong(index + 1, v.toLong())
                }
            }
        }
    }

    override suspend fun insertItems(vararg profiles: UserProfile) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(profiles)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun getAllProfiles(): List<UserProfile> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0)
        return CoroutinesRoom.execute(database, false, Callable {
            val cursor = DBUtil.query(database, statement, false, null)
            try {
                val result = ArrayList<UserProfile>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(readProfile(cursor))
                }
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private fun readProfile(cursor: Cursor): UserProfile {
        fun index(column: String) = cursor.getColumnIndexOrThrow(column)
        fun string(column: String) = index(column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        fun int(column: String) = index(column).let { if (cursor.isNull(it)) null else cursor.getInt(it) }
        return UserProfile(
            id = string("id").orEmpty(),
            name = string("name").orEmpty(),
            avatarId = string("avatarId").orEmpty(),
            phone = string("phone").orEmpty(),
            email = string("email").orEmpty(),
            gender = int("gender") ?: 0,
            state = string("state").orEmpty(),
            city = string("city").orEmpty(),
            vehiclePlateNo = string("vehiclePlateNo").orEmpty(),
            bankAccount = string("bankAccount").orEmpty(),
            emergencyContactPhone = string("emergencyContactPhone").orEmpty(),
            area_id = string("area_id").orEmpty(),
            shopee_account_username = string("shopee_account_username").orEmpty(),
            fleetType = int("fleetType"),
            serviceType = serviceTypeConverter.stringToServiceType(string("serviceType")),
            nowId = int("nowId"),
            nowUid = string("nowUid"),
            avatarUrl = string("avatarUrl"),
            vaccinationStatus = int("vaccinationStatus"),
            takeOrderStatus = int("takeOrderStatus"),
            workingGroup = int("workingGroup") ?: 0,
            tierLevel = cursor.getLong(index("tierLevel")),
            isDestNaviEnable = int("isDestNaviEnable") ?: 0
        )
    }

    companion object {
        private val COLUMNS = listOf(
            "id", "name", "avatarId", "phone", "email", "gender", "state", "city",
            "vehiclePlateNo", "bankAccount", "emergencyContactPhone", "area_id",
            "shopee_account_username", "fleetType", "serviceType", "nowId", "nowUid", "avatarUrl",
            "vaccinationStatus", "takeOrderStatus", "workingGroup", "tierLevel", "isDestNaviEnable"
        )

        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
