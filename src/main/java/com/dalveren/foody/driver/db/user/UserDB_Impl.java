/*
 * Room database that keeps twenty SQLite tables of user, order, chat, message, announcement and
 * location data for one app user. createOpenHelper hands RoomOpenHelper a delegate that creates
 * the tables, drops them on a destructive migration, checks the on-disk schema against expected
 * column sets, and on open stores the connection and starts the invalidation tracker.
 * clearAllTables empties all twenty tables in one transaction and then shrinks the file. The DAO
 * accessors each build their implementation once, cache it, and pass this database in so every DAO
 * shares its open helper, transactions and tracker.
 */
package com.dalveren.foody.driver.db.user;

import actioncontent.db.ActionContentDao;
import actioncontent.db.ActionContentDaoImpl;
import actioncontent.db.ActionDaoImpl;
import actioncontent.db.SimpleActionDao;
import actioncontent.db.TrackingDaoImpl;
import actioncontent.db.TrackingMessageDao;

import app.announcement2.AnnouncementDao;
import app.announcement2.AnnouncementDaoImpl;

import app.area.AreaDao;
import app.area.AreaDaoImpl;

import app.chat.db2.ChatChannelDao;
import app.chat.db2.ConversationChannelDaoImpl;

import app.location.db.IdLocationRecordDao;
import app.location.db.LocationDaoImpl;
import app.location.db.LocationRecordDao;
import app.location.db.LocationRecordDaoImpl;

import notification.NotificationDao;
import notification.NotificationDaoImpl;

import app.db.OrderAssignDao;
import app.db.OrderAssignDaoImpl;
import app.db.OrderCancelDao;
import app.db.OrderCancelDaoImpl;
import app.db.OrderEditDao;
import app.db.OrderEditDaoImpl;
import app.db.SpxAssignDao;
import app.db.SpxAssignDaoImpl;
import app.db.SpxCompleteDao;
import app.db.SpxCompleteDaoImpl;
import app.db.StackingAssignDao;
import app.db.StackingAssignDaoImpl;

import app.push.db.PushMessageDao;
import app.push.db.PushMessageDaoImpl;

import app.ordercancel.SpxOrderCancelDaoImpl;

import app.userdb.UserProfileDao;
import app.userdb.UserProfileDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of UserDB, which declares the DAO accessors overridden below. The super calls,
 * mCallbacks and mDatabase are RoomDatabase members reached through that parent. The same twenty
 * table names appear in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables
 * and onValidateSchema. Adding, renaming or removing a table means changing all five places
 * together, and the identity hash as well.
 */
public final class UserDB_Impl extends UserDB {
  /**
   * The eighteen DAO fields stay null until their accessor first runs. volatile ensures that a
   * thread reading a non-null value outside the lock also sees a fully constructed implementation,
   * which the double-checked accessors depend on.
   */
  public volatile UserProfileDao _profileDao;

  public volatile PushMessageDao _pushMessageDao;

  /**
   * Declared with its full package name because the simple name OrderCancelDao already refers to
   * app.db.OrderCancelDao, the type of _orderCancelDao. These are two separate interfaces.
   * spxOrderCancelDao fills this field with SpxOrderCancelDaoImpl.
   */
  public volatile app.ordercancel.OrderCancelDao _spxOrderCancelDao;

  /**
   * chatChannelDao fills this field with ConversationChannelDaoImpl, so the implementation class
   * name does not follow the field name.
   */
  public volatile ChatChannelDao _chatChannelDao;

  public volatile SpxCompleteDao _spxOrderCompleteDao;

  /**
   * This is the app.db.OrderCancelDao interface, which orderCancelDao fills with
   * OrderCancelDaoImpl. It is separate from the fully qualified field above.
   */
  public volatile OrderCancelDao _orderCancelDao;

  public volatile OrderAssignDao _orderAssignDao;

  public volatile SpxAssignDao _spxAssignDao;

  /**
   * simpleActionDao fills this field with ActionDaoImpl.
   */
  public volatile SimpleActionDao _simpleActionDao;

  public volatile ActionContentDao _actionContentDao;

  public volatile NotificationDao _notificationDao;

  public volatile OrderEditDao _orderEditDao;

  public volatile AreaDao _areaDao;

  /**
   * locationRecordDao fills this field with LocationRecordDaoImpl. _idLocationRecordDao below is a
   * different interface and is backed by LocationDaoImpl.
   */
  public volatile LocationRecordDao _locationRecordDao;

  public volatile StackingAssignDao _orderStackingAssignDao;

  /**
   * trackingMsgDao fills this field with TrackingDaoImpl.
   */
  public volatile TrackingMessageDao _trackingMsgDao;

  public volatile AnnouncementDao _announcementRecordDao;

  /**
   * idLocationRecordDao fills this field with LocationDaoImpl.
   */
  public volatile IdLocationRecordDao _idLocationRecordDao;

  /**
   * Deletes every row from the twenty entity tables while leaving the tables and room_master_table
   * in place. It then checkpoints the write-ahead log and, when no transaction is still open, runs
   * VACUUM so the file gives back its freed pages. The caller's thread must not be the main
   * thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries, because the deletes and the VACUUM can block for a long time.
    super.assertNotMainThread();
    // Asking for the writable database opens or creates the file on first use. That can run the
    // delegate's create, migrate and validate steps before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's own transaction methods instead of calling _db directly. This lets the
      // invalidation tracker see the deletes and notify observers of these tables once the
      // outermost transaction ends.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes has no constraint effect. A
      // DELETE without WHERE removes all rows, but for the three AUTOINCREMENT tables SQLite keeps
      // the sqlite_sequence counter, so new ids continue past the largest id ever used.
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `push_message`");
      _db.execSQL("DELETE FROM `sp_chat_message`");
      _db.execSQL("DELETE FROM `sp_conversation`");
      _db.execSQL("DELETE FROM `order_cancel`");
      _db.execSQL("DELETE FROM `order_assign`");
      _db.execSQL("DELETE FROM `simple_action`");
      _db.execSQL("DELETE FROM `notification_message`");
      _db.execSQL("DELETE FROM `order_edit`");
      _db.execSQL("DELETE FROM `area`");
      _db.execSQL("DELETE FROM `spx_order_assign`");
      _db.execSQL("DELETE FROM `spx_order_cancel`");
      _db.execSQL("DELETE FROM `order_stacking_assign`");
      _db.execSQL("DELETE FROM `spx_order_complete`");
      _db.execSQL("DELETE FROM `location_record`");
      _db.execSQL("DELETE FROM `action_content`");
      _db.execSQL("DELETE FROM `conversation_channel`");
      _db.execSQL("DELETE FROM `tracking_message`");
      _db.execSQL("DELETE FROM `announcement`");
      _db.execSQL("DELETE FROM `id_location_record`");
      // Without this mark, endTransaction rolls back all twenty deletes. It is only reached when
      // every DELETE succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed. If any DELETE threw, the rollback
      // restores all tables, and the exception still propagates after the rest of this block.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log's frames into the main database file so the
      // following VACUUM works on up-to-date pages. The returned cursor is closed right away
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above only ended the nested level, so the check skips
      // compaction instead of throwing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file without the pages freed by the deletes, which shrinks it on
        // disk. This can take time that grows with the file size.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that reports which tables changed, so observable queries can re-run. Only
   * names passed here can be observed.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Left empty because no table here is a full-text table with shadow tables to map back to a
    // main table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Left empty because the database defines no views, so no view has to be expanded into its
    // underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the twenty tables in the same order as createAllTables. A table missing from this list
    // could not have observers registered on it, even though its data would still be stored.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile","push_message","sp_chat_message","sp_conversation","order_cancel","order_assign","simple_action","notification_message","order_edit","area","spx_order_assign","spx_order_cancel","order_stacking_assign","spx_order_complete","location_record","action_content","conversation_channel","tracking_message","announcement","id_location_record");
  }

  /**
   * Wraps the delegate in a RoomOpenHelper and builds the platform open helper from the
   * configuration supplied by the Room builder. RoomOpenHelper then decides whether to create,
   * migrate or only validate the file when it is first opened.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 21 is the schema version. When a file with a lower stored version is opened, RoomOpenHelper
    // looks for a migration path in the configuration, for example 20 to 21. Without one it drops
    // and recreates the tables only if destructive fallback was enabled.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The profile table is keyed by its text id. The columns that carry DEFAULT '' here must
        // keep the matching "''" default in onValidateSchema, or validation reports a mismatch.
        // The nullable INTEGER and TEXT columns map to optional fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarId` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `gender` INTEGER NOT NULL, `state` TEXT NOT NULL, `city` TEXT NOT NULL, `vehiclePlateNo` TEXT NOT NULL, `bankAccount` TEXT NOT NULL, `emergencyContactPhone` TEXT NOT NULL, `area_id` TEXT NOT NULL DEFAULT '', `shopee_account_username` TEXT NOT NULL DEFAULT '', `fleetType` INTEGER, `serviceType` TEXT, `nowId` INTEGER, `nowUid` TEXT, `avatarUrl` TEXT, `vaccinationStatus` INTEGER, `takeOrderStatus` INTEGER, `workingGroup` INTEGER NOT NULL, `tierLevel` INTEGER NOT NULL, `isDestNaviEnable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is seq_id, declared without AUTOINCREMENT, so the key value comes from whatever
        // the inserting code supplies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`seq_id` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `message` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`seq_id`))");
        // id is an AUTOINCREMENT key, so SQLite assigns ids that always increase. chat_message_id
        // is a separate column and gets the index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sp_chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_message_id` INTEGER NOT NULL, `fromUser` INTEGER NOT NULL, `toUser` INTEGER NOT NULL, `content` BLOB, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `shopId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `requestId` TEXT NOT NULL, `modelid` INTEGER NOT NULL, `pChatId` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `scam_option` INTEGER NOT NULL, `chat_send_opt` BLOB, `textContent` TEXT NOT NULL, `errorContent` TEXT NOT NULL, `msg_src` INTEGER NOT NULL, `crm_activity_id` TEXT NOT NULL, `unsupported_info` BLOB, `entry_point` INTEGER NOT NULL, `image_state` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `biz_id` INTEGER NOT NULL)");
        // The index name, its single column and its non-unique flag must equal the TableInfo.Index
        // built for sp_chat_message in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sp_chat_message_chat_message_id` ON `sp_chat_message` (`chat_message_id`)");
        // conversation_id is the key even though biz_id is declared first. Column order in the
        // statement does not decide the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sp_conversation` (`biz_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `last_message_id` INTEGER NOT NULL, `orderId` TEXT NOT NULL, PRIMARY KEY(`conversation_id`))");
        // The key is deliveryId. cancelInfo is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_cancel` (`deliveryId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pickup_seq` INTEGER NOT NULL, `cancelInfo` TEXT, PRIMARY KEY(`deliveryId`))");
        // Assignment rows are keyed by delivery_order_id and hold the assignment details as text
        // in assign_order_info.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_assign` (`delivery_order_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `assign_order_info` TEXT NOT NULL, PRIMARY KEY(`delivery_order_id`))");
        // simple_action is keyed by action_id. action_content below uses the same key column name
        // but is a separate table with no foreign key between them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `simple_action` (`action_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `grouped_count` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`action_id`))");
        // This table has one column, so each row is just a key. Storing the same hash_id twice
        // conflicts on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_message` (`hash_id` TEXT NOT NULL, PRIMARY KEY(`hash_id`))");
        // Same columns and key as order_cancel except for cancelInfo.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_edit` (`deliveryId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pickup_seq` INTEGER NOT NULL, PRIMARY KEY(`deliveryId`))");
        // Area rows are keyed by a text id and store a timezone as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `area` (`id` TEXT NOT NULL, `area_name` TEXT NOT NULL, `area_status` INTEGER NOT NULL, `timezone` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // SPX assignment rows are keyed by express_id and hold the details as text in
        // spx_assign_order_info.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spx_order_assign` (`express_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `spx_assign_order_info` TEXT NOT NULL, PRIMARY KEY(`express_id`))");
        // The key column here is expressId, spelled differently from express_id in
        // spx_order_assign. cancel_reason is a nullable integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spx_order_cancel` (`expressId` TEXT NOT NULL, `service_type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `cancel_reason` INTEGER, PRIMARY KEY(`expressId`))");
        // primary_key is a TEXT column used as the table's key. assign_info_version is stored next
        // to the assignment text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_stacking_assign` (`primary_key` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `assign_order_info` TEXT NOT NULL, `assign_info_version` INTEGER NOT NULL, PRIMARY KEY(`primary_key`))");
        // The id key is AUTOINCREMENT, so SQLite assigns each completion row its own increasing id
        // and callers do not supply one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spx_order_complete` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `order_info` TEXT NOT NULL)");
        // timeStamp is the key, so two fixes recorded with the same timestamp compete for one row.
        // offline_ext_inf is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_record` (`timeStamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `is_mock_location` INTEGER NOT NULL, `orientation` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `provider` INTEGER NOT NULL, `offline_ext_inf` TEXT, PRIMARY KEY(`timeStamp`))");
        // The widest table, with 25 columns keyed by action_id. images, id_info, rich_images and
        // rich_contents are the only nullable ones.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_content` (`action_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `action_redirect_type` INTEGER NOT NULL, `images` TEXT, `create_time` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `title` TEXT NOT NULL, `item_count` INTEGER NOT NULL, `id_info` TEXT, `action_redirect_url` TEXT NOT NULL, `action_cate` INTEGER NOT NULL, `action_app_path` TEXT NOT NULL, `action_reactnative_path` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `grouped_count` INTEGER NOT NULL, `avatar_image` TEXT NOT NULL, `apprl` TEXT NOT NULL, `trace_id` TEXT NOT NULL, `rich_images` TEXT, `pc_redirect_url` TEXT NOT NULL, `status` INTEGER NOT NULL, `ar_big_banner` TEXT NOT NULL, `rich_contents` TEXT, `read_status` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`action_id`))");
        // Channels get an AUTOINCREMENT id. order_key, biz_id and conversation_id are plain
        // columns without uniqueness.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_key` TEXT NOT NULL, `channel_type` INTEGER NOT NULL, `biz_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL)");
        // Tracking rows keep only a text id and a read flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_message` (`id` TEXT NOT NULL, `read_status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Announcement rows keep only an integer id and create_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `announcement` (`id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column, including the c_time key, is declared without NOT NULL. onValidateSchema
        // therefore expects notNull false for all thirteen columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `id_location_record` (`c_time` INTEGER, `longitude` REAL, `latitude` REAL, `speed` REAL, `head` REAL, `accuracy` REAL, `provider` INTEGER, `ongoing_orders` INTEGER, `work_status` INTEGER, `order_ids` TEXT, `altitude` REAL, `is_mockup` INTEGER, `extra_info` TEXT, PRIMARY KEY(`c_time`))");
        // Room's bookkeeping table that stores the schema identity hash. It is created with the
        // other tables but is left out of clearAllTables, the tracker and dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so running this again after a
        // destructive recreate overwrites the hash instead of adding a row. The string must equal
        // the first hash argument passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ce3a71cd70d63648157e0f079c97e69')");
      }

      // Called during a destructive migration before createAllTables rebuilds the schema. It drops
      // the twenty entity tables along with their data and index, but not room_master_table, whose
      // single row createAllTables then replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
        _db.execSQL("DROP TABLE IF EXISTS `sp_chat_message`");
        _db.execSQL("DROP TABLE IF EXISTS `sp_conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `order_cancel`");
        _db.execSQL("DROP TABLE IF EXISTS `order_assign`");
        _db.execSQL("DROP TABLE IF EXISTS `simple_action`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_message`");
        _db.execSQL("DROP TABLE IF EXISTS `order_edit`");
        _db.execSQL("DROP TABLE IF EXISTS `area`");
        _db.execSQL("DROP TABLE IF EXISTS `spx_order_assign`");
        _db.execSQL("DROP TABLE IF EXISTS `spx_order_cancel`");
        _db.execSQL("DROP TABLE IF EXISTS `order_stacking_assign`");
        _db.execSQL("DROP TABLE IF EXISTS `spx_order_complete`");
        _db.execSQL("DROP TABLE IF EXISTS `location_record`");
        _db.execSQL("DROP TABLE IF EXISTS `action_content`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_channel`");
        _db.execSQL("DROP TABLE IF EXISTS `tracking_message`");
        _db.execSQL("DROP TABLE IF EXISTS `announcement`");
        _db.execSQL("DROP TABLE IF EXISTS `id_location_record`");
        // mCallbacks holds the callbacks added on the Room builder and may be null when none were
        // added. Each one learns of the destructive migration after the drops, while it is still
        // running on the same connection.
        if (mCallbacks != null) {
          // The size is read once before looping. Callbacks are visited in the order they were
          // added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables has made the tables for a brand-new file, so registered
      // callbacks can work on a complete empty schema. It does not run for files that already
      // existed.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time a connection is opened, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase before anything else, so the tracker setup
        // and callbacks below work with a database that reports itself as open.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection before callbacks run,
        // so changes made from a callback's onOpen are already tracked.
        internalInitInvalidationTracker(_db);
        // Callbacks get onOpen last, after tracking is in place, in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes Room's full-text sync triggers so a migration can
      // change tables without them firing. No table here is full-text, since the shadow table map
      // is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no full-text triggers or other derived objects need rebuilding after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each of the twenty tables in createAllTables order. For each it builds the expected
      // columns, foreign keys and indices, reads the actual ones from the file, and returns a
      // failure for the first mismatch, so later tables are not checked. RoomOpenHelper runs this
      // after creating or migrating the schema and reports a failure with the Expected and Found
      // text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The constructor arguments are the column name, declared SQL type, the not-null flag, the
        // position in the primary key (1 for the first key column, 0 for none), the default SQL
        // text, and where the description came from. The map capacity 23 equals the number of
        // profile columns put below.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(23);
        // id is TEXT, not null, and primary key position 1, matching the id TEXT NOT NULL column
        // and PRIMARY KEY(id) clause in createAllTables.
        _columnsProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("avatarId", new TableInfo.Column("avatarId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("vehiclePlateNo", new TableInfo.Column("vehiclePlateNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("bankAccount", new TableInfo.Column("bankAccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("emergencyContactPhone", new TableInfo.Column("emergencyContactPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the SQL text "''", written with its quotes, so it matches the DEFAULT ''
        // clause. A null default here would make this column differ from the one read from the
        // file.
        _columnsProfile.put("area_id", new TableInfo.Column("area_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("shopee_account_username", new TableInfo.Column("shopee_account_username", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches a column declared without NOT NULL. Every nullable column below
        // follows the same rule.
        _columnsProfile.put("fleetType", new TableInfo.Column("fleetType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("serviceType", new TableInfo.Column("serviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("nowId", new TableInfo.Column("nowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("nowUid", new TableInfo.Column("nowUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("vaccinationStatus", new TableInfo.Column("vaccinationStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("takeOrderStatus", new TableInfo.Column("takeOrderStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("workingGroup", new TableInfo.Column("workingGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("tierLevel", new TableInfo.Column("tierLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("isDestNaviEnable", new TableInfo.Column("isDestNaviEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because profile declares no foreign keys. A file whose table had one would still
        // fail to match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        // Empty because profile has no index. The indices read from the file must also be empty.
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        // Bundles the expected description under the table name so it can be compared with what is
        // read from the file.
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        // Reads the live table's columns, foreign keys and indices from SQLite so equals can
        // compare them field by field with the expected description.
        final TableInfo _existingProfile = TableInfo.read(_db, "profile");
        // A difference in any column's type, nullability, key position or default, or in the
        // foreign keys or indices, makes the two unequal.
        if (!_infoProfile.equals(_existingProfile)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions so the differing column can be spotted in the failure text.
          return new RoomOpenHelper.ValidationResult(false, "profile(com.dalveren.foody.driver.user.model.UserProfile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // Four columns with seq_id as primary key position 1, matching push_message in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsPushMessage.put("seq_id", new TableInfo.Column("seq_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        if (!_infoPushMessage.equals(_existingPushMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "push_message(com.dalveren.foody.driver.db.user.push.PushMessageTableItem).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        // The 27 columns match sp_chat_message. AUTOINCREMENT is not part of TableInfo, so id only
        // shows up as primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsSpChatMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsSpChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("chat_message_id", new TableInfo.Column("chat_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("fromUser", new TableInfo.Column("fromUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("toUser", new TableInfo.Column("toUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // content, chat_send_opt and unsupported_info are the only nullable columns here, and all
        // three are BLOB.
        _columnsSpChatMessage.put("content", new TableInfo.Column("content", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("shopId", new TableInfo.Column("shopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("modelid", new TableInfo.Column("modelid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("pChatId", new TableInfo.Column("pChatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("scam_option", new TableInfo.Column("scam_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("chat_send_opt", new TableInfo.Column("chat_send_opt", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("textContent", new TableInfo.Column("textContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("errorContent", new TableInfo.Column("errorContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("msg_src", new TableInfo.Column("msg_src", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("crm_activity_id", new TableInfo.Column("crm_activity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("unsupported_info", new TableInfo.Column("unsupported_info", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("entry_point", new TableInfo.Column("entry_point", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("image_state", new TableInfo.Column("image_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpChatMessage.put("biz_id", new TableInfo.Column("biz_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 because sp_chat_message is the only table with an index.
        final HashSet<TableInfo.Index> _indicesSpChatMessage = new HashSet<TableInfo.Index>(1);
        // The arguments are the index name, unique set to false, its column list, and ASC order.
        // They must agree with the CREATE INDEX statement, or this table fails validation.
        _indicesSpChatMessage.add(new TableInfo.Index("index_sp_chat_message_chat_message_id", false, Arrays.asList("chat_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoSpChatMessage = new TableInfo("sp_chat_message", _columnsSpChatMessage, _foreignKeysSpChatMessage, _indicesSpChatMessage);
        final TableInfo _existingSpChatMessage = TableInfo.read(_db, "sp_chat_message");
        if (!_infoSpChatMessage.equals(_existingSpChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "sp_chat_message(com.dalveren.foody.driver.db.user.chat.DBChatMessage).\n"
                  + " Expected:\n" + _infoSpChatMessage + "\n"
                  + " Found:\n" + _existingSpChatMessage);
        }
        // conversation_id carries key position 1 while biz_id carries 0. The key is set per
        // column, not by the order of entries in the map.
        final HashMap<String, TableInfo.Column> _columnsSpConversation = new HashMap<String, TableInfo.Column>(4);
        _columnsSpConversation.put("biz_id", new TableInfo.Column("biz_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpConversation.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpConversation.put("last_message_id", new TableInfo.Column("last_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpConversation.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpConversation = new TableInfo("sp_conversation", _columnsSpConversation, _foreignKeysSpConversation, _indicesSpConversation);
        final TableInfo _existingSpConversation = TableInfo.read(_db, "sp_conversation");
        if (!_infoSpConversation.equals(_existingSpConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "sp_conversation(com.dalveren.foody.driver.db.user.chat.DBConversation).\n"
                  + " Expected:\n" + _infoSpConversation + "\n"
                  + " Found:\n" + _existingSpConversation);
        }
        // Seven columns keyed by deliveryId. cancelInfo is the one column expected with notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsOrderCancel = new HashMap<String, TableInfo.Column>(7);
        _columnsOrderCancel.put("deliveryId", new TableInfo.Column("deliveryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("pickup_seq", new TableInfo.Column("pickup_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderCancel.put("cancelInfo", new TableInfo.Column("cancelInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderCancel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderCancel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderCancel = new TableInfo("order_cancel", _columnsOrderCancel, _foreignKeysOrderCancel, _indicesOrderCancel);
        final TableInfo _existingOrderCancel = TableInfo.read(_db, "order_cancel");
        if (!_infoOrderCancel.equals(_existingOrderCancel)) {
          return new RoomOpenHelper.ValidationResult(false, "order_cancel(com.dalveren.foody.driver.db.user.order.OrderCancelTableItem).\n"
                  + " Expected:\n" + _infoOrderCancel + "\n"
                  + " Found:\n" + _existingOrderCancel);
        }
        // Four columns keyed by delivery_order_id, all not null.
        final HashMap<String, TableInfo.Column> _columnsOrderAssign = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderAssign.put("delivery_order_id", new TableInfo.Column("delivery_order_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderAssign.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderAssign.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderAssign.put("assign_order_info", new TableInfo.Column("assign_order_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderAssign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderAssign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderAssign = new TableInfo("order_assign", _columnsOrderAssign, _foreignKeysOrderAssign, _indicesOrderAssign);
        final TableInfo _existingOrderAssign = TableInfo.read(_db, "order_assign");
        if (!_infoOrderAssign.equals(_existingOrderAssign)) {
          return new RoomOpenHelper.ValidationResult(false, "order_assign(com.dalveren.foody.driver.db.user.order.OrderAssignTableItem).\n"
                  + " Expected:\n" + _infoOrderAssign + "\n"
                  + " Found:\n" + _existingOrderAssign);
        }
        // Six columns keyed by action_id, all INTEGER and not null.
        final HashMap<String, TableInfo.Column> _columnsSimpleAction = new HashMap<String, TableInfo.Column>(6);
        _columnsSimpleAction.put("action_id", new TableInfo.Column("action_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimpleAction.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimpleAction.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimpleAction.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimpleAction.put("grouped_count", new TableInfo.Column("grouped_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimpleAction.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSimpleAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSimpleAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimpleAction = new TableInfo("simple_action", _columnsSimpleAction, _foreignKeysSimpleAction, _indicesSimpleAction);
        final TableInfo _existingSimpleAction = TableInfo.read(_db, "simple_action");
        if (!_infoSimpleAction.equals(_existingSimpleAction)) {
          return new RoomOpenHelper.ValidationResult(false, "simple_action(com.dalveren.foody.driver.ar.data.SimpleActionDaoData).\n"
                  + " Expected:\n" + _infoSimpleAction + "\n"
                  + " Found:\n" + _existingSimpleAction);
        }
        // One column, hash_id, which is both the whole row and its key.
        final HashMap<String, TableInfo.Column> _columnsNotificationMessage = new HashMap<String, TableInfo.Column>(1);
        _columnsNotificationMessage.put("hash_id", new TableInfo.Column("hash_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationMessage = new TableInfo("notification_message", _columnsNotificationMessage, _foreignKeysNotificationMessage, _indicesNotificationMessage);
        final TableInfo _existingNotificationMessage = TableInfo.read(_db, "notification_message");
        if (!_infoNotificationMessage.equals(_existingNotificationMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_message(com.dalveren.foody.driver.db.user.notification.NotificationTableItem).\n"
                  + " Expected:\n" + _infoNotificationMessage + "\n"
                  + " Found:\n" + _existingNotificationMessage);
        }
        // Six columns keyed by deliveryId. This is the order_cancel layout without cancelInfo.
        final HashMap<String, TableInfo.Column> _columnsOrderEdit = new HashMap<String, TableInfo.Column>(6);
        _columnsOrderEdit.put("deliveryId", new TableInfo.Column("deliveryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEdit.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEdit.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEdit.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEdit.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderEdit.put("pickup_seq", new TableInfo.Column("pickup_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderEdit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderEdit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderEdit = new TableInfo("order_edit", _columnsOrderEdit, _foreignKeysOrderEdit, _indicesOrderEdit);
        final TableInfo _existingOrderEdit = TableInfo.read(_db, "order_edit");
        if (!_infoOrderEdit.equals(_existingOrderEdit)) {
          return new RoomOpenHelper.ValidationResult(false, "order_edit(com.dalveren.foody.driver.db.user.order.OrderEditTableItem).\n"
                  + " Expected:\n" + _infoOrderEdit + "\n"
                  + " Found:\n" + _existingOrderEdit);
        }
        // Four columns keyed by the text id. area_status is the only INTEGER column.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(4);
        _columnsArea.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("area_name", new TableInfo.Column("area_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("area_status", new TableInfo.Column("area_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArea = new TableInfo("area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(_db, "area");
        if (!_infoArea.equals(_existingArea)) {
          return new RoomOpenHelper.ValidationResult(false, "area(com.dalveren.foody.driver.user.model.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        // Four columns keyed by express_id, all not null.
        final HashMap<String, TableInfo.Column> _columnsSpxOrderAssign = new HashMap<String, TableInfo.Column>(4);
        _columnsSpxOrderAssign.put("express_id", new TableInfo.Column("express_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderAssign.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderAssign.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderAssign.put("spx_assign_order_info", new TableInfo.Column("spx_assign_order_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpxOrderAssign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpxOrderAssign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpxOrderAssign = new TableInfo("spx_order_assign", _columnsSpxOrderAssign, _foreignKeysSpxOrderAssign, _indicesSpxOrderAssign);
        final TableInfo _existingSpxOrderAssign = TableInfo.read(_db, "spx_order_assign");
        if (!_infoSpxOrderAssign.equals(_existingSpxOrderAssign)) {
          return new RoomOpenHelper.ValidationResult(false, "spx_order_assign(com.dalveren.foody.driver.db.user.order.SPXOrderAssignTableItem).\n"
                  + " Expected:\n" + _infoSpxOrderAssign + "\n"
                  + " Found:\n" + _existingSpxOrderAssign);
        }
        // Five columns keyed by expressId. cancel_reason is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsSpxOrderCancel = new HashMap<String, TableInfo.Column>(5);
        _columnsSpxOrderCancel.put("expressId", new TableInfo.Column("expressId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderCancel.put("service_type", new TableInfo.Column("service_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderCancel.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderCancel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderCancel.put("cancel_reason", new TableInfo.Column("cancel_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpxOrderCancel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpxOrderCancel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpxOrderCancel = new TableInfo("spx_order_cancel", _columnsSpxOrderCancel, _foreignKeysSpxOrderCancel, _indicesSpxOrderCancel);
        final TableInfo _existingSpxOrderCancel = TableInfo.read(_db, "spx_order_cancel");
        if (!_infoSpxOrderCancel.equals(_existingSpxOrderCancel)) {
          return new RoomOpenHelper.ValidationResult(false, "spx_order_cancel(com.dalveren.foody.driver.db.spx.SPXOrderCancelTableItem).\n"
                  + " Expected:\n" + _infoSpxOrderCancel + "\n"
                  + " Found:\n" + _existingSpxOrderCancel);
        }
        // Five columns keyed by the column named primary_key, all not null.
        final HashMap<String, TableInfo.Column> _columnsOrderStackingAssign = new HashMap<String, TableInfo.Column>(5);
        _columnsOrderStackingAssign.put("primary_key", new TableInfo.Column("primary_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStackingAssign.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStackingAssign.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStackingAssign.put("assign_order_info", new TableInfo.Column("assign_order_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStackingAssign.put("assign_info_version", new TableInfo.Column("assign_info_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderStackingAssign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderStackingAssign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderStackingAssign = new TableInfo("order_stacking_assign", _columnsOrderStackingAssign, _foreignKeysOrderStackingAssign, _indicesOrderStackingAssign);
        final TableInfo _existingOrderStackingAssign = TableInfo.read(_db, "order_stacking_assign");
        if (!_infoOrderStackingAssign.equals(_existingOrderStackingAssign)) {
          return new RoomOpenHelper.ValidationResult(false, "order_stacking_assign(com.dalveren.foody.driver.db.user.order.OrderStackingAssignTableItem).\n"
                  + " Expected:\n" + _infoOrderStackingAssign + "\n"
                  + " Found:\n" + _existingOrderStackingAssign);
        }
        // Four columns with the AUTOINCREMENT id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsSpxOrderComplete = new HashMap<String, TableInfo.Column>(4);
        _columnsSpxOrderComplete.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderComplete.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderComplete.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpxOrderComplete.put("order_info", new TableInfo.Column("order_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpxOrderComplete = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpxOrderComplete = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpxOrderComplete = new TableInfo("spx_order_complete", _columnsSpxOrderComplete, _foreignKeysSpxOrderComplete, _indicesSpxOrderComplete);
        final TableInfo _existingSpxOrderComplete = TableInfo.read(_db, "spx_order_complete");
        if (!_infoSpxOrderComplete.equals(_existingSpxOrderComplete)) {
          return new RoomOpenHelper.ValidationResult(false, "spx_order_complete(com.dalveren.foody.driver.db.user.order.SPXOrderCompleteTableItem).\n"
                  + " Expected:\n" + _infoSpxOrderComplete + "\n"
                  + " Found:\n" + _existingSpxOrderComplete);
        }
        // Nine columns keyed by timeStamp. The REAL columns hold coordinates and motion values,
        // and offline_ext_inf is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsLocationRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsLocationRecord.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("is_mock_location", new TableInfo.Column("is_mock_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("orientation", new TableInfo.Column("orientation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("provider", new TableInfo.Column("provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationRecord.put("offline_ext_inf", new TableInfo.Column("offline_ext_inf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationRecord = new TableInfo("location_record", _columnsLocationRecord, _foreignKeysLocationRecord, _indicesLocationRecord);
        final TableInfo _existingLocationRecord = TableInfo.read(_db, "location_record");
        if (!_infoLocationRecord.equals(_existingLocationRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "location_record(com.dalveren.foody.driver.db.user.location.LocationRecord).\n"
                  + " Expected:\n" + _infoLocationRecord + "\n"
                  + " Found:\n" + _existingLocationRecord);
        }
        // 25 columns keyed by action_id. Four TEXT columns are nullable: images, id_info,
        // rich_images and rich_contents.
        final HashMap<String, TableInfo.Column> _columnsActionContent = new HashMap<String, TableInfo.Column>(25);
        _columnsActionContent.put("action_id", new TableInfo.Column("action_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_redirect_type", new TableInfo.Column("action_redirect_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_type", new TableInfo.Column("action_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("item_count", new TableInfo.Column("item_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("id_info", new TableInfo.Column("id_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_redirect_url", new TableInfo.Column("action_redirect_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_cate", new TableInfo.Column("action_cate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_app_path", new TableInfo.Column("action_app_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("action_reactnative_path", new TableInfo.Column("action_reactnative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("grouped_count", new TableInfo.Column("grouped_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("avatar_image", new TableInfo.Column("avatar_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("apprl", new TableInfo.Column("apprl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("trace_id", new TableInfo.Column("trace_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("rich_images", new TableInfo.Column("rich_images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("pc_redirect_url", new TableInfo.Column("pc_redirect_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("ar_big_banner", new TableInfo.Column("ar_big_banner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("rich_contents", new TableInfo.Column("rich_contents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionContent.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionContent = new TableInfo("action_content", _columnsActionContent, _foreignKeysActionContent, _indicesActionContent);
        final TableInfo _existingActionContent = TableInfo.read(_db, "action_content");
        if (!_infoActionContent.equals(_existingActionContent)) {
          return new RoomOpenHelper.ValidationResult(false, "action_content(com.dalveren.foody.driver.ar.data.ActionContentDaoData).\n"
                  + " Expected:\n" + _infoActionContent + "\n"
                  + " Found:\n" + _existingActionContent);
        }
        // Five columns with the AUTOINCREMENT id at key position 1, all not null.
        final HashMap<String, TableInfo.Column> _columnsConversationChannel = new HashMap<String, TableInfo.Column>(5);
        _columnsConversationChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationChannel.put("order_key", new TableInfo.Column("order_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationChannel.put("channel_type", new TableInfo.Column("channel_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationChannel.put("biz_id", new TableInfo.Column("biz_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationChannel.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationChannel = new TableInfo("conversation_channel", _columnsConversationChannel, _foreignKeysConversationChannel, _indicesConversationChannel);
        final TableInfo _existingConversationChannel = TableInfo.read(_db, "conversation_channel");
        if (!_infoConversationChannel.equals(_existingConversationChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_channel(com.dalveren.foody.driver.db.user.im.DBChatChannel).\n"
                  + " Expected:\n" + _infoConversationChannel + "\n"
                  + " Found:\n" + _existingConversationChannel);
        }
        // Two columns keyed by the text id.
        final HashMap<String, TableInfo.Column> _columnsTrackingMessage = new HashMap<String, TableInfo.Column>(2);
        _columnsTrackingMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingMessage.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingMessage = new TableInfo("tracking_message", _columnsTrackingMessage, _foreignKeysTrackingMessage, _indicesTrackingMessage);
        final TableInfo _existingTrackingMessage = TableInfo.read(_db, "tracking_message");
        if (!_infoTrackingMessage.equals(_existingTrackingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_message(com.dalveren.foody.driver.ar.data.TrackingMessageDaoData).\n"
                  + " Expected:\n" + _infoTrackingMessage + "\n"
                  + " Found:\n" + _existingTrackingMessage);
        }
        // Two columns keyed by the integer id.
        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(2);
        _columnsAnnouncement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnnouncement.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnouncement = new TableInfo("announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        final TableInfo _existingAnnouncement = TableInfo.read(_db, "announcement");
        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "announcement(com.dalveren.foody.driver.db.announcement.AnnouncementRecordDaoData).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        // Thirteen columns. This is the only table where every expected column, the key included,
        // has notNull false.
        final HashMap<String, TableInfo.Column> _columnsIdLocationRecord = new HashMap<String, TableInfo.Column>(13);
        // The key column is expected to be nullable because its DDL has no NOT NULL, so the
        // primary key flag and the not-null flag are independent here.
        _columnsIdLocationRecord.put("c_time", new TableInfo.Column("c_time", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("head", new TableInfo.Column("head", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("provider", new TableInfo.Column("provider", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("ongoing_orders", new TableInfo.Column("ongoing_orders", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("work_status", new TableInfo.Column("work_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("order_ids", new TableInfo.Column("order_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("is_mockup", new TableInfo.Column("is_mockup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdLocationRecord.put("extra_info", new TableInfo.Column("extra_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdLocationRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdLocationRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdLocationRecord = new TableInfo("id_location_record", _columnsIdLocationRecord, _foreignKeysIdLocationRecord, _indicesIdLocationRecord);
        final TableInfo _existingIdLocationRecord = TableInfo.read(_db, "id_location_record");
        if (!_infoIdLocationRecord.equals(_existingIdLocationRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "id_location_record(com.dalveren.foody.driver.location.business.model.LocationInfo).\n"
                  + " Expected:\n" + _infoIdLocationRecord + "\n"
                  + " Found:\n" + _existingIdLocationRecord);
        }
        // Reached only after all twenty tables matched. A null message means nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ce3a71cd70d63648157e0f079c97e69", "5873e97d541b44ae6d5468e04d5d6482");
    // Builds the platform open helper configuration from the builder's context and file name, with
    // RoomOpenHelper as the callback that handles create, upgrade, downgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder, so the SQLite implementation behind the helper can
    // be changed there without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, so this returns an empty list and ignores the spec map.
   * Every version step must come from migrations given to the builder, or from destructive
   * fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Empty because no automatic migration needs a spec class. Room therefore expects no specs from
   * the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that the builder supplied them before any DAO is used.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PushMessageDao.class, PushMessageDaoImpl.getRequiredConverters());
    // Keyed by the fully qualified app.ordercancel interface, which is backed by
    // SpxOrderCancelDaoImpl. It stays a separate entry from the app.db.OrderCancelDao key a few
    // lines down.
    _typeConvertersMap.put(app.ordercancel.OrderCancelDao.class, SpxOrderCancelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatChannelDao.class, ConversationChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpxCompleteDao.class, SpxCompleteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderCancelDao.class, OrderCancelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderAssignDao.class, OrderAssignDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpxAssignDao.class, SpxAssignDaoImpl.getRequiredConverters());
    // The SimpleActionDao key takes its list from ActionDaoImpl, the same class simpleActionDao
    // creates.
    _typeConvertersMap.put(SimpleActionDao.class, ActionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActionContentDao.class, ActionContentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrderEditDao.class, OrderEditDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AreaDao.class, AreaDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocationRecordDao.class, LocationRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StackingAssignDao.class, StackingAssignDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrackingMessageDao.class, TrackingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnouncementDao.class, AnnouncementDaoImpl.getRequiredConverters());
    // The IdLocationRecordDao key takes its list from LocationDaoImpl, matching the class
    // idLocationRecordDao creates.
    _typeConvertersMap.put(IdLocationRecordDao.class, LocationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unsynchronized read serves every call after the first
   * without locking. Two threads racing on the first call both reach the lock, and the one that
   * enters second finds the field already set, so both return the same ActionContentDaoImpl.
   */
  @Override
  public ActionContentDao actionContentDao() {
    if (_actionContentDao != null) {
      return _actionContentDao;
    } else {
      // Locks on the database object itself, so all eighteen accessors share one lock. Creating
      // one DAO briefly blocks first-time creation of the others.
      synchronized(this) {
        if(_actionContentDao == null) {
          _actionContentDao = new ActionContentDaoImpl(this);
        }
        // Returns inside the lock, so the caller always gets the instance stored in the field,
        // whether this thread created it or another one did.
        return _actionContentDao;
      }
    }
  }

  /**
   * Builds AnnouncementDaoImpl once per database with the same double-checked pattern and returns
   * the cached instance on later calls.
   */
  @Override
  public AnnouncementDao announcementRecordDao() {
    if (_announcementRecordDao != null) {
      return _announcementRecordDao;
    } else {
      synchronized(this) {
        if(_announcementRecordDao == null) {
          _announcementRecordDao = new AnnouncementDaoImpl(this);
        }
        return _announcementRecordDao;
      }
    }
  }

  /**
   * Builds AreaDaoImpl once per database and caches it in _areaDao. The null check inside the lock
   * prevents a second instance when two threads arrive together.
   */
  @Override
  public AreaDao areaDao() {
    if (_areaDao != null) {
      return _areaDao;
    } else {
      synchronized(this) {
        if(_areaDao == null) {
          _areaDao = new AreaDaoImpl(this);
        }
        return _areaDao;
      }
    }
  }

  /**
   * Returns a ConversationChannelDaoImpl even though the accessor and field are named for chat
   * channels. It is created once and reused afterward.
   */
  @Override
  public ChatChannelDao chatChannelDao() {
    if (_chatChannelDao != null) {
      return _chatChannelDao;
    } else {
      synchronized(this) {
        if(_chatChannelDao == null) {
          _chatChannelDao = new ConversationChannelDaoImpl(this);
        }
        return _chatChannelDao;
      }
    }
  }

  /**
   * Returns a LocationDaoImpl for the IdLocationRecordDao interface. It is created once per
   * database under the shared lock.
   */
  @Override
  public IdLocationRecordDao idLocationRecordDao() {
    if (_idLocationRecordDao != null) {
      return _idLocationRecordDao;
    } else {
      synchronized(this) {
        if(_idLocationRecordDao == null) {
          _idLocationRecordDao = new LocationDaoImpl(this);
        }
        return _idLocationRecordDao;
      }
    }
  }

  /**
   * Builds LocationRecordDaoImpl once. This DAO and the one from idLocationRecordDao are separate
   * instances of different classes.
   */
  @Override
  public LocationRecordDao locationRecordDao() {
    if (_locationRecordDao != null) {
      return _locationRecordDao;
    } else {
      synchronized(this) {
        if(_locationRecordDao == null) {
          _locationRecordDao = new LocationRecordDaoImpl(this);
        }
        return _locationRecordDao;
      }
    }
  }

  /**
   * Builds NotificationDaoImpl once per database and returns the cached instance on later calls.
   */
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Builds OrderAssignDaoImpl once per database with the same two-step null check.
   */
  @Override
  public OrderAssignDao orderAssignDao() {
    if (_orderAssignDao != null) {
      return _orderAssignDao;
    } else {
      synchronized(this) {
        if(_orderAssignDao == null) {
          _orderAssignDao = new OrderAssignDaoImpl(this);
        }
        return _orderAssignDao;
      }
    }
  }

  /**
   * Returns the app.db.OrderCancelDao implementation, OrderCancelDaoImpl, not the SPX one returned
   * by spxOrderCancelDao.
   */
  @Override
  public OrderCancelDao orderCancelDao() {
    if (_orderCancelDao != null) {
      return _orderCancelDao;
    } else {
      synchronized(this) {
        if(_orderCancelDao == null) {
          _orderCancelDao = new OrderCancelDaoImpl(this);
        }
        return _orderCancelDao;
      }
    }
  }

  /**
   * Builds OrderEditDaoImpl once per database and caches it in _orderEditDao.
   */
  @Override
  public OrderEditDao orderEditDao() {
    if (_orderEditDao != null) {
      return _orderEditDao;
    } else {
      synchronized(this) {
        if(_orderEditDao == null) {
          _orderEditDao = new OrderEditDaoImpl(this);
        }
        return _orderEditDao;
      }
    }
  }

  /**
   * Returns a StackingAssignDaoImpl cached in _orderStackingAssignDao, created on the first call.
   */
  @Override
  public StackingAssignDao orderStackingAssignDao() {
    if (_orderStackingAssignDao != null) {
      return _orderStackingAssignDao;
    } else {
      synchronized(this) {
        if(_orderStackingAssignDao == null) {
          _orderStackingAssignDao = new StackingAssignDaoImpl(this);
        }
        return _orderStackingAssignDao;
      }
    }
  }

  /**
   * Builds UserProfileDaoImpl once per database. Later calls skip the lock once _profileDao is
   * set.
   */
  @Override
  public UserProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new UserProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  /**
   * Builds PushMessageDaoImpl once per database and caches it in _pushMessageDao.
   */
  @Override
  public PushMessageDao pushMessageDao() {
    if (_pushMessageDao != null) {
      return _pushMessageDao;
    } else {
      synchronized(this) {
        if(_pushMessageDao == null) {
          _pushMessageDao = new PushMessageDaoImpl(this);
        }
        return _pushMessageDao;
      }
    }
  }

  /**
   * Builds SpxAssignDaoImpl once per database with the same double-checked pattern.
   */
  @Override
  public SpxAssignDao spxAssignDao() {
    if (_spxAssignDao != null) {
      return _spxAssignDao;
    } else {
      synchronized(this) {
        if(_spxAssignDao == null) {
          _spxAssignDao = new SpxAssignDaoImpl(this);
        }
        return _spxAssignDao;
      }
    }
  }

  /**
   * Returns the app.ordercancel interface backed by SpxOrderCancelDaoImpl. Its return type is
   * written in full for the same name clash as its field.
   */
  @Override
  public app.ordercancel.OrderCancelDao spxOrderCancelDao() {
    if (_spxOrderCancelDao != null) {
      return _spxOrderCancelDao;
    } else {
      synchronized(this) {
        if(_spxOrderCancelDao == null) {
          _spxOrderCancelDao = new SpxOrderCancelDaoImpl(this);
        }
        return _spxOrderCancelDao;
      }
    }
  }

  /**
   * Returns an ActionDaoImpl for the SimpleActionDao interface, created on the first call and
   * reused afterward.
   */
  @Override
  public SimpleActionDao simpleActionDao() {
    if (_simpleActionDao != null) {
      return _simpleActionDao;
    } else {
      synchronized(this) {
        if(_simpleActionDao == null) {
          _simpleActionDao = new ActionDaoImpl(this);
        }
        return _simpleActionDao;
      }
    }
  }

  /**
   * Builds SpxCompleteDaoImpl once per database and caches it in _spxOrderCompleteDao.
   */
  @Override
  public SpxCompleteDao spxOrderCompleteDao() {
    if (_spxOrderCompleteDao != null) {
      return _spxOrderCompleteDao;
    } else {
      synchronized(this) {
        if(_spxOrderCompleteDao == null) {
          _spxOrderCompleteDao = new SpxCompleteDaoImpl(this);
        }
        return _spxOrderCompleteDao;
      }
    }
  }

  /**
   * Returns a TrackingDaoImpl for the TrackingMessageDao interface, created once under the shared
   * lock and cached in _trackingMsgDao.
   */
  @Override
  public TrackingMessageDao trackingMsgDao() {
    if (_trackingMsgDao != null) {
      return _trackingMsgDao;
    } else {
      synchronized(this) {
        if(_trackingMsgDao == null) {
          _trackingMsgDao = new TrackingDaoImpl(this);
        }
        return _trackingMsgDao;
      }
    }
  }
}
