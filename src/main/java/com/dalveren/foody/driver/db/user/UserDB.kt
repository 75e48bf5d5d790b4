/*
 * Defines a per-user Room database, holding twenty entity tables in one file per user id, together
 * with its DAO accessors and a chain of schema migrations from version 1 to 21. Callers get an
 * instance through open, which builds the database, registers every migration in version order,
 * and then stores the user id on the instance. Room implements the abstract DAO methods. The
 * get-prefixed wrappers hand out a DAO only while the stored id equals the logged-in user's id,
 * and return null otherwise. The MIGRATIONS object holds the SQL that moves an older file forward
 * one version per step.
 */
package com.dalveren.foody.driver.db.user

import androidx.room.Database
import androidx.room.RoomDatabase
import app.action2.ActionContentEntity
import app.action2.SimpleActionEntity
import app.action2.TrackingMessageEntity
import actioncontent.db.ActionContentDao
import actioncontent.db.SimpleActionDao
import actioncontent.db.TrackingMessageDao
import app.announcement2.AnnouncementDao
import app.announcement2.AnnouncementRecord
import app.area.AreaDao
import app.chat.db2.ChatChannelDao
import app.chat.db2.ChatChannelEntity
import chat.entity.ChatMessageEntity
import chat.entity.ConversationEntity
import app.database2.DatabaseHelper as DBUtils
import app.db.OrderAssignDao
import app.db.OrderAssignEntity
import app.db.OrderCancelDao
import app.db.OrderCancelEntity
import app.db.OrderEditDao
import app.db.OrderEditEntity
import app.db.SpxAssignDao
import app.db.SpxAssignEntity
import app.db.SpxCompleteDao
import app.db.SpxCompleteEntity
import app.db.StackingAssignDao
import app.db.StackingAssignEntity
import app.location.db.IdLocationRecordDao
import app.location.db.LocationRecord
import app.location.db.LocationRecordDao
import app.ordercancel.SpxOrderCancelItem
import app.push.db.PushMessageDao
import app.push.db.PushMessageTableItem
import app.userdb.UserProfileDao
import com.dalveren.foody.driver.location.business.model.LocationInfo
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.model.Area
import com.dalveren.foody.driver.user.model.UserProfile
import notification.NotificationDao
import notification.NotificationMessage

/**
 * The version must equal the target of the last registered migration (21 here). Raising it means
 * adding a step to MIGRATIONS and to the list in open. Otherwise an upgrading file has no
 * migration path, and the destructive fallback wipes its tables.
 */
@Database(
    entities = [
        UserProfile::class,
        PushMessageTableItem::class,
        ChatMessageEntity::class,
        ConversationEntity::class,
        OrderCancelEntity::class,
        OrderAssignEntity::class,
        SimpleActionEntity::class,
        NotificationMessage::class,
        OrderEditEntity::class,
        Area::class,
        SpxAssignEntity::class,
        SpxOrderCancelItem::class,
        StackingAssignEntity::class,
        SpxCompleteEntity::class,
        LocationRecord::class,
        ActionContentEntity::class,
        ChatChannelEntity::class,
        TrackingMessageEntity::class,
        AnnouncementRecord::class,
        LocationInfo::class

    ], version = 21
)
abstract class UserDB : RoomDatabase() {
    companion object {
        /**
         * The file name embeds the id, so each user's data lives in its own file. For example, id
         * "1007" opens "user_1007", and switching users opens a different file rather than sharing
         * tables.
         */
        fun open(id: String): UserDB {
            // Room runs the registered steps from the file's stored version up to 21, in order.
            // For example, a file at version 15 runs 15→16, 16→17 and so on through 20→21. If no
            // chain of steps covers the stored version, fallbackToDestructiveMigration drops and
            // recreates the tables, and all stored rows are lost.
            return DBUtils.createDatabaseBuilder(
                UserDB::class.java,
                "user_${id}"
            )
                .addMigrations(
                    MIGRATIONS.migration1To2,
                    MIGRATIONS.migration2To3,
                    MIGRATIONS.migration3To4,
                    MIGRATIONS.migration4To5,
                    MIGRATIONS.migration5To6,
                    MIGRATIONS.migration6To7,
                    MIGRATIONS.migration7To8,
                    MIGRATIONS.migration8To9,
                    MIGRATIONS.migration9To10,
                    MIGRATIONS.migration10To11,
                    MIGRATIONS.migration11To12,
                    MIGRATIONS.migration12To13,
                    MIGRATIONS.migration13To14,
                    MIGRATIONS.migration14To15,
                    MIGRATIONS.migration15To16,
                    MIGRATIONS.migration16To17,
                    MIGRATIONS.migration17To18,
                    MIGRATIONS.migration18To19,
                    MIGRATIONS.migration19To20,
                    MIGRATIONS.migration20To21,
                )
                .fallbackToDestructiveMigration()
                .build()
                .apply {
                    // Assigned only after build because Room constructs the instance itself. Until
                    // this line runs, id is uninitialized, and runIfCurrentUser would throw when
                    // it reads it.
                    this.id = id
                }
        }
    }

    /**
     * Id of the user this file belongs to, which runIfCurrentUser compares on every wrapped call.
     * It is set only inside open.
     */
    lateinit var id: String

    /**
     * These Room-generated accessors apply no user check. Only the get-prefixed wrappers below
     * compare id with the logged-in user.
     */
    abstract fun profileDao(): UserProfileDao

    abstract fun pushMessageDao(): PushMessageDao

    abstract fun chatChannelDao(): ChatChannelDao

    abstract fun orderCancelDao(): OrderCancelDao

    abstract fun orderAssignDao(): OrderAssignDao

    abstract fun spxAssignDao(): SpxAssignDao
    /**
     * It is written fully qualified because the app.db OrderCancelDao is already imported for
     * orderCancelDao. This DAO has no get-prefixed wrapper, so it is always handed out without the
     * user check, and SpxOrderCancelDaoProvider calls it directly.
     */
    abstract fun spxOrderCancelDao(): app.ordercancel.OrderCancelDao

    abstract fun spxOrderCompleteDao(): SpxCompleteDao

    abstract fun orderStackingAssignDao(): StackingAssignDao
    abstract fun simpleActionDao(): SimpleActionDao

    abstract fun notificationDao(): NotificationDao

    abstract fun areaDao(): AreaDao

    abstract fun orderEditDao(): OrderEditDao

    abstract fun locationRecordDao(): LocationRecordDao

    abstract fun actionContentDao(): ActionContentDao

    abstract fun trackingMsgDao(): TrackingMessageDao

    abstract fun announcementRecordDao(): AnnouncementDao

    abstract fun idLocationRecordDao(): IdLocationRecordDao

    /**
     * Each wrapper yields the DAO, or null when the logged-in user's id text differs from id, so
     * every caller has to handle null. The check happens only at call time; a DAO obtained earlier
     * keeps working after the logged-in user changes.
     */
    fun getProfileDao() = runIfCurrentUser { profileDao() }

    fun getPushMessageDao() = runIfCurrentUser { pushMessageDao() }

    fun getChatChannelDao() = runIfCurrentUser { chatChannelDao() }

    fun getOrderCancelDao() = runIfCurrentUser { orderCancelDao() }

    fun getOrderAssignDao() = runIfCurrentUser { orderAssignDao() }

    fun getSpxAssignDao() = runIfCurrentUser { spxAssignDao() }

    fun getOrderStackingAssignDao() = runIfCurrentUser { orderStackingAssignDao() }

    fun getSimpleActionDao() = runIfCurrentUser { simpleActionDao() }

    fun getNotificationDao() = runIfCurrentUser { notificationDao() }

    fun getAreaDao() = runIfCurrentUser { areaDao() }

    fun getOrderEditDao() = runIfCurrentUser { orderEditDao() }

    fun getSpxOrderCompleteDao() = runIfCurrentUser { spxOrderCompleteDao() }

    fun getLocationRecordDao() = runIfCurrentUser { locationRecordDao() }

    fun getActionContentDao() = runIfCurrentUser { actionContentDao() }

    fun getTrackingMsgDao() = runIfCurrentUser { trackingMsgDao() }

    fun getAnnouncementRecordDao() = runIfCurrentUser { announcementRecordDao() }

    fun getIdLocationRecordDao() = runIfCurrentUser { idLocationRecordDao() }

    // Runs the block only when this database belongs to the logged-in user, otherwise returns null
    fun <T> runIfCurrentUser(block: () -> T): T? {
        // This is plain string equality, and the block runs synchronously on the caller's thread.
        // If T is itself nullable, a null result from the block cannot be told apart from the
        // mismatch case.
        return if(LoginRepository.getLoginData().getUserIdText() == id) block.invoke() else null
    }

    /**
     * The SQL in each step must produce exactly the tables Room expects for the entity classes at
     * that version. Room validates the schema after migrating and fails the open on any mismatch.
     */
    object MIGRATIONS {
        // ADD Gender
        val migration1To2 = DBUtils.createMigration(1, 2) { database ->
            val column = "gender"
            // SQLite allows adding a NOT NULL column only when a default is given, and existing
            // profile rows receive 0.
            database.execSQL("ALTER TABLE profile ADD COLUMN $column INTEGER NOT NULL DEFAULT 0")
        }

        // ADD OrderCancel & Chat
        val migration2To3 = DBUtils.createMigration(2, 3) { database ->
            database.execSQL("ALTER TABLE push_message ADD COLUMN create_time INTEGER NOT NULL DEFAULT 0")
            // IF NOT EXISTS lets this step succeed even when the table is already present. The
            // same pattern is used for every CREATE in these migrations.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `order_cancel` (`id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))"
            )
            // Keyed by delivery_order_id, so a second row with the same delivery order id
            // conflicts with the first. How that conflict resolves depends on the DAO's insert
            // strategy.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `order_assign` (`delivery_order_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `assign_order_info` TEXT NOT NULL, PRIMARY KEY(`delivery_order_id`))"
            )
            // The primary key is conversation_id alone, so each conversation has one row no matter
            // which biz_id it carries.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `sp_conversation` (`biz_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `last_message_id` INTEGER NOT NULL, `orderId` TEXT NOT NULL, PRIMARY KEY(`conversation_id`))"
            )
            //table sp_chat_message
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `sp_chat_message` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`chat_message_id` INTEGER NOT NULL, " +
                        "`fromUser` INTEGER NOT NULL, " +
                        "`toUser` INTEGER NOT NULL, " +
                        "`content` BLOB, " +
                        "`timestamp` INTEGER NOT NULL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`shopId` INTEGER NOT NULL, " +
                        "`itemId` INTEGER NOT NULL, " +
                        "`orderId` INTEGER NOT NULL, " +
                        "`chatId` INTEGER NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "`requestId` TEXT NOT NULL, " +
                        "`modelid` INTEGER NOT NULL, " +
                        "`pChatId` INTEGER NOT NULL, " +
                        "`opt` INTEGER NOT NULL, " +
                        "`scam_option` INTEGER NOT NULL, " +
                        "`chat_send_opt` BLOB, " +
                        "`textContent` TEXT NOT NULL, " +
                        "`errorContent` TEXT NOT NULL, " +
                        "`msg_src` INTEGER NOT NULL, " +
                        "`crm_activity_id` TEXT NOT NULL, " +
                        "`unsupported_info` BLOB, " +
                        "`entry_point` INTEGER NOT NULL, " +
                        "`image_state` INTEGER NOT NULL, " +
                        "`conversation_id` INTEGER NOT NULL, " +
                        "`biz_id` INTEGER NOT NULL)"
            )
            // The index is not unique: lookups by chat_message_id avoid a full scan, while
            // duplicate chat_message_id values are still accepted.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_sp_chat_message_chat_message_id` ON `sp_chat_message` (`chat_message_id`)")
            //table simple action
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `simple_action` (" +
                        "`action_id` INTEGER NOT NULL, " +
                        "`create_time` INTEGER NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "`group_id` INTEGER NOT NULL, " +
                        "`grouped_count` INTEGER NOT NULL, " +
                        "`user_id` INTEGER NOT NULL, PRIMARY KEY(`action_id`))"
            )
            // The table holds only the hash as its primary key, so each hash can be stored once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `notification_message` (`hash_id` TEXT NOT NULL, PRIMARY KEY(`hash_id`))")
        }

        // Modified OrderCancelEntity
        val migration3To4 = DBUtils.createMigration(3, 4) { database ->
            database.execSQL("ALTER TABLE order_cancel ADD COLUMN pickup_seq INTEGER NOT NULL DEFAULT -1")
        }

        // Modified OrderCancelEntity
        val migration4To5 = DBUtils.createMigration(4, 5) { database ->
            database.execSQL("DROP TABLE order_cancel")
            // The table was dropped just above, so any order_cancel rows from version 4 are lost.
            // The key changes from id to deliveryId, and pickup_seq no longer has the -1 default
            // added in 3→4.
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_cancel` (`deliveryId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pickup_seq` INTEGER NOT NULL, PRIMARY KEY(`deliveryId`))")
        }

        /**
         * This step bundles three changes: a new order_edit table, a profile column and a new area
         * table. All three run in one migration, so they take effect together.
         */
        val migration5To6 = DBUtils.createMigration(5, 6) { database ->
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_edit` (`deliveryId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pickup_seq` INTEGER NOT NULL, PRIMARY KEY(`deliveryId`))")
            // The NOT NULL column requires a default, which every existing profile row receives.
            database.execSQL("ALTER TABLE profile ADD COLUMN area_id TEXT NOT NULL DEFAULT ''")
            // Every area column carries a default, so inserts that omit a column still satisfy NOT
            // NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `area` (`id` TEXT NOT NULL DEFAULT '', `area_name` TEXT NOT NULL DEFAULT '', `area_status` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        }

        /**
         * Existing profile rows receive the declared default.
         */
        val migration6To7 = DBUtils.createMigration(6, 7) { database ->
            database.execSQL("ALTER TABLE profile ADD COLUMN shopee_account_username TEXT NOT NULL DEFAULT ''")
        }

        /**
         * Nullable with a NULL default, so fleetType is NULL on every profile row that existed
         * before this step.
         */
        val migration7To8 = DBUtils.createMigration(7, 8) { database ->
            database.execSQL("ALTER TABLE profile ADD COLUMN `fleetType` INTEGER DEFAULT NULL")
        }

        /**
         * Adding a NOT NULL column needs the default, which existing area rows receive.
         */
        val migration8To9 = DBUtils.createMigration(8, 9) { database ->
            database.execSQL("ALTER TABLE area ADD COLUMN `timezone` TEXT NOT NULL DEFAULT ''")
        }

        // Add multi-service type
        val migration9To10 = DBUtils.createMigration(9, 10) { database ->
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `spx_order_assign` (`express_id` TEXT NOT NULL, " +
                        "`create_time` INTEGER NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "`spx_assign_order_info` TEXT NOT NULL, " +
                        "PRIMARY KEY(`express_id`))"
            )

            // With no NOT NULL and no default, existing profile rows get NULL for serviceType.
            database.execSQL("ALTER TABLE profile ADD COLUMN serviceType TEXT ")

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `spx_order_cancel` (" +
                        "`expressId` TEXT NOT NULL, " +
                        "`service_type` INTEGER NOT NULL, " +
                        "`create_time` INTEGER NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`expressId`))"
            )

            database.execSQL("ALTER TABLE spx_order_cancel ADD COLUMN `cancel_reason` INTEGER DEFAULT NULL")
        }

        /**
         * Rows are keyed by the integer id, so a repeated id conflicts with the existing row.
         */
        val migration10To11 = DBUtils.createMigration(10, 11) { database ->
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `spx_order_complete` (`create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `order_info` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))"
            )
        }

        /**
         * Keyed by the text primary_key column rather than by a delivery id.
         */
        val migration11To12 = DBUtils.createMigration(11, 12) { database ->
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_stacking_assign` (`primary_key` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `assign_order_info` TEXT NOT NULL, PRIMARY KEY(`primary_key`))")
        }

        // app action data handling
        val migration12To13 = DBUtils.createMigration(12, 13) { database ->
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `action_content` " +
                        "(`action_id` INTEGER NOT NULL," +
                        "`content` TEXT NOT NULL," +
                        "`action_redirect_type` INTEGER NOT NULL, " +
                        "`images` TEXT," +
                        "`create_time` INTEGER NOT NULL, " +
                        "`action_type` INTEGER NOT NULL," +
                        "`title` TEXT NOT NULL," +
                        "`item_count` INTEGER NOT NULL," +
                        "`id_info` TEXT ," +
                        "`action_redirect_url` TEXT NOT NULL," +
                        "`action_cate` INTEGER NOT NULL," +
                        "`action_app_path` TEXT NOT NULL," +
                        "`action_reactnative_path` TEXT NOT NULL, " +

                        "`group_id` INTEGER NOT NULL, " +
                        "`grouped_count` INTEGER NOT NULL, " +

                        "`avatar_image` TEXT NOT NULL," +
                        "`apprl` TEXT NOT NULL," +
                        "`trace_id` TEXT NOT NULL," +
                        "`rich_images` TEXT," +
                        "`pc_redirect_url` TEXT NOT NULL," +
                        "`status` INTEGER NOT NULL," +
                        "`ar_big_banner` TEXT NOT NULL," +

                        "`rich_contents` TEXT," +
                        "`read_status` INTEGER NOT NULL," +

                        "PRIMARY KEY(`action_id`))"
            )
        }

        /**
         * Existing action_content rows receive the declared default for language.
         */
        val migration13To14 = DBUtils.createMigration(13, 14) { database ->
            database.execSQL("ALTER TABLE action_content ADD COLUMN `language` TEXT NOT NULL DEFAULT ''")
        }

        /**
         * Nullable, so order_cancel rows created before version 15 have NULL cancelInfo.
         */
        val migration14To15 = DBUtils.createMigration(14, 15) { database ->
            database.execSQL("ALTER TABLE order_cancel ADD COLUMN cancelInfo TEXT DEFAULT NULL")
        }

        /**
         * This step makes several unrelated changes at once: new location, channel, tracking and
         * announcement tables, plus new profile columns. A file at version 15 receives all of them
         * together.
         */
        val migration15To16 = DBUtils.createMigration(15, 16) { database ->
            database.execSQL("CREATE TABLE IF NOT EXISTS `location_record` (`timeStamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `is_mock_location` INTEGER NOT NULL, `orientation` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `provider` INTEGER NOT NULL, `offline_ext_inf` TEXT, PRIMARY KEY(`timeStamp`))")
            // These four profile columns are nullable with no NOT NULL, so existing rows get NULL
            // for each.
            database.execSQL("ALTER TABLE profile ADD COLUMN nowId INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE profile ADD COLUMN avatarUrl TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE profile ADD COLUMN vaccinationStatus INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE profile ADD COLUMN takeOrderStatus INTEGER DEFAULT NULL")
            // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
            // deleted.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `conversation_channel` ( " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`order_key` TEXT NOT NULL, " +
                        "`channel_type` INTEGER NOT NULL, " +
                        "`conversation_id` INTEGER NOT NULL, " +
                        "`biz_id` INTEGER NOT NULL)"
            )
            // One row per id, holding only its read_status.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `tracking_message` (" +
                        "`read_status` INTEGER NOT NULL," +
                        "`id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`))"
            )
            // Unlike the columns added above, this one is NOT NULL, so it needs a default, which
            // existing rows receive.
            database.execSQL("ALTER TABLE profile ADD COLUMN workingGroup INTEGER NOT NULL DEFAULT 0")
            // Keyed by the announcement id, and each row stores only create_time.
            database.execSQL("CREATE TABLE IF NOT EXISTS `announcement` (`id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }

        /**
         * Nullable, so every pre-existing profile gets NULL for nowUid.
         */
        val migration16To17 = DBUtils.createMigration(16, 17) { database ->
            database.execSQL("ALTER TABLE profile ADD COLUMN nowUid TEXT DEFAULT NULL")
        }

        /**
         * Existing stacking-assign rows receive 0 for assign_info_version.
         */
        val migration17To18 = DBUtils.createMigration(17, 18) { database ->
            database.execSQL("ALTER TABLE order_stacking_assign ADD COLUMN `assign_info_version` INTEGER NOT NULL DEFAULT 0")
        }

        /**
         * Every column, including the c_time key, is declared without NOT NULL. Rows are therefore
         * keyed by c_time, and any other field may be absent.
         */
        val migration18To19 = DBUtils.createMigration(18, 19) { database ->
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `id_location_record` (" +
                        "`c_time` INTEGER, " +
                        "`longitude` REAL, " +
                        "`latitude` REAL, " +
                        "`speed` REAL, " +
                        "`head` REAL, " +
                        "`accuracy` REAL, " +
                        "`provider` INTEGER, " +
                        "`ongoing_orders` INTEGER, " +
                        "`work_status` INTEGER, " +
                        "`order_ids` TEXT, " +
                        "`altitude` REAL, " +
                        "`is_mockup` INTEGER, " +
                        "`extra_info` TEXT, " +
                        "PRIMARY KEY(`c_time`))"
            )
        }

        /**
         * Existing profile rows receive 0 for tierLevel.
         */
        val migration19To20 = DBUtils.createMigration(19, 20) { database ->
            database.execSQL("ALTER TABLE profile ADD COLUMN tierLevel INTEGER NOT NULL DEFAULT 0")
        }

        val migration20To21 = DBUtils.createMigration(20, 21) { database ->
            database.execSQL("ALTER TABLE profile ADD COLUMN isDestNaviEnable INTEGER NOT NULL DEFAULT 0")
        }
    }
}
