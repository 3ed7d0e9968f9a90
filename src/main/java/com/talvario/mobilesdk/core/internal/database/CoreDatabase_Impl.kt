/*
 * Backs CoreDatabase with a SQLite open helper whose callback creates, drops and validates the
 * three tables and records the schema identity hash. On open, the delegate stores the connection
 * and starts the invalidation tracker before any registered callback runs. The tracker is built
 * over the same three tables, so writes through the DAOs notify observers. Each DAO is built on
 * first request from this database instance. clearAllTables empties every table in one
 * transaction, then checkpoints and compacts the file.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import java.util.Arrays
import java.util.Collections

class CoreDatabase_Impl : CoreDatabase() {
    /**
     * Each DAO is created on its first request and reused after that. Kotlin's default
     * synchronized lazy gives concurrent first callers the same instance.
     */
    private val _deviceIdDao: Lazy<DeviceIdDao> = lazy {
        DeviceIdDaoImpl(this)
    }
    private val _installIdDao: Lazy<InstallIdDao> = lazy {
        InstallIdDaoImpl(this)
    }
    private val _sessionTokenDao: Lazy<SessionTokenDao> = lazy {
        SessionTokenDaoImpl(this)
    }
    /**
     * Room calls this while building the database. The returned helper opens the file named in
     * config and sends its lifecycle events to the delegate below.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The version passed to the delegate must equal CoreDatabase.DATABASE_VERSION, or the open
        // helper sees a version change that needs a migration.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(1) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // With AUTOINCREMENT, SQLite never reuses a row id, even after deleteAll empties
                // the table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `install_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installId` TEXT NOT NULL)")
                // session_token's id has no AUTOINCREMENT, so the inserted entity must supply it.
                // refreshToken is the only nullable column, which matches the false notNull flag
                // in validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session_token` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `refreshToken` TEXT, `userId` TEXT NOT NULL, `shortUserId` INTEGER NOT NULL, `extraFields` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Stores the identity hash in a single fixed row. On later opens, RoomOpenHelper
                // compares it with the hash passed to its constructor to detect a schema change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '023d10b9cd3d93801f60952d15d289b4')")
            }

            // Used when Room falls back to destructive migration. It drops only the three entity
            // tables and then tells each registered callback that data was lost.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `device_id`")
                db.execSQL("DROP TABLE IF EXISTS `install_id`")
                db.execSQL("DROP TABLE IF EXISTS `session_token`")
                // The null check skips notification when no callback list is present. The same
                // guard appears in onCreate and onOpen.
                if (mCallbacks != null) {
                    val _size: Int = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!![_i].onDestructiveMigration(db)
                    }
                }
            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    val _size: Int = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!![_i].onCreate(db)
                    }
                }
            }

            // mDatabase must be set before internalInitInvalidationTracker, so the tracker works
            // on this connection. User onOpen callbacks run last and so see a fully initialized
            // database.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    val _size: Int = mCallbacks!!.size
                    for (_i in 0 until _size) {
                        mCallbacks!![_i].onOpen(db)
                    }
                }
            }

            // Runs before migration steps so that FTS sync triggers cannot interfere with table
            // changes.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds on disk. It returns at the first mismatch with a message naming
            // the table, entity, expected and found schema, and reports valid only if all three
            // tables match. For example, if refreshToken were NOT NULL on disk, its notNull flag
            // would be true instead of false and session_token would fail.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
                val _columnsDeviceId: MutableMap<String, TableInfo.Column> = HashMap(2)
                // Column arguments are name, type, notNull, position in the primary key (1 for id,
                // 0 for columns outside the key), default value and where the column came from.
                _columnsDeviceId.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDeviceId.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // The empty foreign key and index sets mean that any index or foreign key found on
                // disk also makes the comparison fail.
                val _foreignKeysDeviceId: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesDeviceId: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoDeviceId: TableInfo = TableInfo("device_id", _columnsDeviceId,
                        _foreignKeysDeviceId, _indicesDeviceId)
                val _existingDeviceId: TableInfo = TableInfo.read(db, "device_id")
                if (!_infoDeviceId.equals(_existingDeviceId)) {
                    return ValidationResult(false, """
                            device_id(com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity).
                             Expected:
                            ${_infoDeviceId}
                             Found:
                            ${_existingDeviceId}
                            """.trimIndent()
                    )
                }
                val _columnsInstallId: MutableMap<String, TableInfo.Column> = HashMap(2)
                _columnsInstallId.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallId.put("installId", TableInfo.Column("installId", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysInstallId: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesInstallId: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoInstallId: TableInfo = TableInfo("install_id", _columnsInstallId,
                        _foreignKeysInstallId, _indicesInstallId)
                val _existingInstallId: TableInfo = TableInfo.read(db, "install_id")
                if (!_infoInstallId.equals(_existingInstallId)) {
                    return ValidationResult(false, """
                            install_id(com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity).
                             Expected:
                            ${_infoInstallId}
                             Found:
                            ${_existingInstallId}
                            """.trimIndent()
                    )
                }
                // The map capacity of 6 matches session_token's six columns, and each entry must
                // mirror the CREATE TABLE statement above.
                val _columnsSessionToken: MutableMap<String, TableInfo.Column> = HashMap(6)
                _columnsSessionToken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSessionToken.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessionToken.put("refreshToken", TableInfo.Column("refreshToken", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessionToken.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsSessionToken.put("shortUserId", TableInfo.Column("shortUserId", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessionToken.put("extraFields", TableInfo.Column("extraFields", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSessionToken: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSessionToken: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoSessionToken: TableInfo = TableInfo("session_token", _columnsSessionToken,
                        _foreignKeysSessionToken, _indicesSessionToken)
                val _existingSessionToken: TableInfo = TableInfo.read(db, "session_token")
                if (!_infoSessionToken.equals(_existingSessionToken)) {
                    return ValidationResult(false, """
                            session_token(com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity).
                             Expected:
                            ${_infoSessionToken}
                             Found:
                            ${_existingSessionToken}
                            """.trimIndent()
                    )
                }
                return ValidationResult(true, null)
            }
        }, "023d10b9cd3d93801f60952d15d289b4", "28d1d81a406089e4f59f5e1b236df80d")
        // The file name comes from config. The built configuration links that file to the callback
        // above.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                        .callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * The tracker watches the three tables. There are no FTS shadow tables or views, so both maps
     * are empty.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_id", "install_id",
                "session_token")
    }

    /**
     * Removes rows but keeps the tables. assertNotMainThread rejects calls on the main thread
     * unless the builder allowed them.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Deleting inside one transaction means either all three tables are emptied or none
            // are, if a statement throws.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `device_id`")
            _db.execSQL("DELETE FROM `install_id`")
            _db.execSQL("DELETE FROM `session_token`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // This runs in finally even when the deletes fail. A full WAL checkpoint copies
            // pending pages into the main file. VACUUM runs only when no outer transaction is
            // still open, since SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Each DAO maps to an empty list, so Room supplies no type converters to any of them.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(DeviceIdDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(InstallIdDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(SessionTokenDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, so Room receives an empty set.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        // An empty list means Room has no automatic migrations to register for this database.
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    /**
     * Each getter returns the lazily built DAO, so repeated calls share one instance.
     */
    override fun getDeviceIdDao(): DeviceIdDao = _deviceIdDao.value

    override fun getInstallIdDao(): InstallIdDao = _installIdDao.value

    override fun getSessionTokenDao(): SessionTokenDao = _sessionTokenDao.value
}
