/*
 * Room database implementation for AppDatabase with five tables: rewards, partners, categories,
 * addDrivers and answers. createOpenHelper builds a RoomOpenHelper delegate that creates, drops
 * and validates these tables at schema version 12 and passes open, create and
 * destructive-migration events to any registered callbacks; the configured factory builds the
 * helper itself. createInvalidationTracker lists the same five tables so observers hear of writes
 * to them, and clearAllTables empties them. Each DAO accessor lazily builds one shared instance
 * under the database's own lock.
 */
package com.talvario.drivewell.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import java.util.Arrays

class AppDatabase_Impl : AppDatabase() {
  /**
   * Volatile so the unlocked first check in each DAO accessor sees an instance that another thread
   * has already published; each of these fields stays null until its accessor is first called.
   */
  @Volatile
  private var _rewardDao: RewardDao? = null

  @Volatile
  private var _partnerDao: PartnerDao? = null

  @Volatile
  private var _categoryDao: CategoryDao? = null

  @Volatile
  private var _additionalDriverDao: AdditionalDriverDao? = null

  @Volatile
  private var _userAnswersDao: UserAnswersDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The two strings passed after the delegate are the identity hash and legacy hash that
    // RoomOpenHelper compares with the value stored in room_master_table when a file is opened.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(12) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every rewards column is nullable, including the primary key rewardNo; onValidateSchema
        // expects exactly this shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rewards` (`goalCd` INTEGER, `goalDescription` TEXT, `rewardNo` INTEGER, `imageCd` INTEGER, `rewardDescription` TEXT, `rewardDate` TEXT, `expiryDate` TEXT, `statusCd` INTEGER, `statusDescription` TEXT, `imageUrl` TEXT, `voucherNo` INTEGER, `voucherCd` INTEGER, `description` TEXT, `valueDescription` TEXT, `serialNo` TEXT, `redemptionUrl` TEXT, `voucher_imageUrl` TEXT, `voucherGroupCd` INTEGER, `groupDescription` TEXT, `dateClaimed` TEXT, `dateRedeemed` TEXT, PRIMARY KEY(`rewardNo`))")
        // partnerId and addDrivers.id are the only NOT NULL AUTOINCREMENT keys, so SQLite assigns
        // them when a row is inserted without one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `partners` (`partnerName` TEXT, `imageUrl` TEXT, `description` TEXT, `partnerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`clientEnquiryCd` INTEGER NOT NULL, `clientEnquiryDescr` TEXT, PRIMARY KEY(`clientEnquiryCd`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `addDrivers` (`cellphoneNumber` TEXT, `firstName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`questionCd` INTEGER, `answers` TEXT, `question` TEXT, PRIMARY KEY(`questionCd`))")
        // room_master_table holds a single row at a fixed id; INSERT OR REPLACE overwrites that
        // row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31bc6dc6369ede893c9f190a9d95c346')")
      }

      // Drops only the five entity tables, not room_master_table, then tells each callback about
      // the destructive migration once the tables are gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `rewards`")
        db.execSQL("DROP TABLE IF EXISTS `partners`")
        db.execSQL("DROP TABLE IF EXISTS `categories`")
        db.execSQL("DROP TABLE IF EXISTS `addDrivers`")
        db.execSQL("DROP TABLE IF EXISTS `answers`")
        // mCallbacks is null when no callbacks were registered, so every loop over it is guarded.
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Gives registered callbacks a chance to act on a database file that has just been created.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, because both go through this open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      // Runs before migrations; dropFtsSyncTriggers removes any full-text-search sync triggers so
      // migration steps do not fire them.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db);
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table, reads the real one with TableInfo.read and
      // returns failure at the first mismatch with both descriptions in the message. A failing
      // result makes the open fail, so any change to a CREATE statement must be made here too.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsRewards: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(21)
        // Column arguments are name, type, notNull, primary-key position (1-based, 0 for none),
        // default value and origin. For example, rewardNo below has position 1 and notNull false,
        // matching its nullable INTEGER primary key in createAllTables.
        _columnsRewards.put("goalCd", TableInfo.Column("goalCd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("goalDescription", TableInfo.Column("goalDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("rewardNo", TableInfo.Column("rewardNo", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("imageCd", TableInfo.Column("imageCd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("rewardDescription", TableInfo.Column("rewardDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("rewardDate", TableInfo.Column("rewardDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("expiryDate", TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("statusCd", TableInfo.Column("statusCd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("statusDescription", TableInfo.Column("statusDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("voucherNo", TableInfo.Column("voucherNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("voucherCd", TableInfo.Column("voucherCd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("valueDescription", TableInfo.Column("valueDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("serialNo", TableInfo.Column("serialNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("redemptionUrl", TableInfo.Column("redemptionUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("voucher_imageUrl", TableInfo.Column("voucher_imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("voucherGroupCd", TableInfo.Column("voucherGroupCd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("groupDescription", TableInfo.Column("groupDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("dateClaimed", TableInfo.Column("dateClaimed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewards.put("dateRedeemed", TableInfo.Column("dateRedeemed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean no foreign keys or indices are expected, so an index found on the real
        // table would make the comparison fail.
        val _foreignKeysRewards: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRewards: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRewards: TableInfo = TableInfo("rewards", _columnsRewards, _foreignKeysRewards, _indicesRewards)
        val _existingRewards: TableInfo = TableInfo.read(db, "rewards")
        // TableInfo equality covers the table name, columns, foreign keys and indices, so a change
        // to a single column type is enough to fail.
        if (!_infoRewards.equals(_existingRewards)) {
          return RoomOpenHelper.ValidationResult(false, "rewards(com.talvario.drivewell.api.response.Current).\n"
              + " Expected:\n" + _infoRewards + "\n"
              + " Found:\n" + _existingRewards)
        }
        val _columnsPartners: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsPartners.put("partnerName", TableInfo.Column("partnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPartners.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPartners.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is true here because partnerId is declared INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL.
        _columnsPartners.put("partnerId", TableInfo.Column("partnerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPartners: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPartners: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPartners: TableInfo = TableInfo("partners", _columnsPartners, _foreignKeysPartners, _indicesPartners)
        val _existingPartners: TableInfo = TableInfo.read(db, "partners")
        if (!_infoPartners.equals(_existingPartners)) {
          return RoomOpenHelper.ValidationResult(false, "partners(com.talvario.drivewell.api.response.Partner).\n"
              + " Expected:\n" + _infoPartners + "\n"
              + " Found:\n" + _existingPartners)
        }
        val _columnsCategories: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // clientEnquiryCd is the only primary key declared NOT NULL without AUTOINCREMENT, so
        // inserts must supply it.
        _columnsCategories.put("clientEnquiryCd", TableInfo.Column("clientEnquiryCd", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("clientEnquiryDescr", TableInfo.Column("clientEnquiryDescr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategories: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCategories: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
        val _existingCategories: TableInfo = TableInfo.read(db, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenHelper.ValidationResult(false, "categories(com.talvario.drivewell.dao.table.Category).\n"
              + " Expected:\n" + _infoCategories + "\n"
              + " Found:\n" + _existingCategories)
        }
        val _columnsAddDrivers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsAddDrivers.put("cellphoneNumber", TableInfo.Column("cellphoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddDrivers.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAddDrivers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAddDrivers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAddDrivers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAddDrivers: TableInfo = TableInfo("addDrivers", _columnsAddDrivers, _foreignKeysAddDrivers, _indicesAddDrivers)
        val _existingAddDrivers: TableInfo = TableInfo.read(db, "addDrivers")
        if (!_infoAddDrivers.equals(_existingAddDrivers)) {
          return RoomOpenHelper.ValidationResult(false, "addDrivers(com.talvario.drivewell.api.model.DriverProfile).\n"
              + " Expected:\n" + _infoAddDrivers + "\n"
              + " Found:\n" + _existingAddDrivers)
        }
        val _columnsAnswers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // questionCd is a nullable INTEGER primary key, the same shape as rewardNo in rewards.
        _columnsAnswers.put("questionCd", TableInfo.Column("questionCd", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("answers", TableInfo.Column("answers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("question", TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnswers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAnswers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAnswers: TableInfo = TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers)
        val _existingAnswers: TableInfo = TableInfo.read(db, "answers")
        if (!_infoAnswers.equals(_existingAnswers)) {
          return RoomOpenHelper.ValidationResult(false, "answers(com.talvario.drivewell.api.model.UserAnswerModel).\n"
              + " Expected:\n" + _infoAnswers + "\n"
              + " Found:\n" + _existingAnswers)
        }
        // Reached only when all five tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "31bc6dc6369ede893c9f190a9d95c346", "3f79c04171270945deb24dad0fd29d46")
    // The database name comes from config, so the same factory serves named files and in-memory
    // databases, which have a null name.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables and no views are tracked; only the five entity tables are watched for
   * changes.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "rewards","partners","categories","addDrivers","answers")
  }

  override fun clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All five DELETEs share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `rewards`")
      _db.execSQL("DELETE FROM `partners`")
      _db.execSQL("DELETE FROM `categories`")
      _db.execSQL("DELETE FROM `addDrivers`")
      _db.execSQL("DELETE FROM `answers`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, even after a failed delete; the full WAL checkpoint moves pending pages
      // into the main file, and the cursor from query is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports, so Room can
   * check that they were supplied.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RewardDao::class.java, RewardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PartnerDao::class.java, PartnerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class.java, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AdditionalDriverDao::class.java, AdditionalDriverDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserAnswersDao::class.java, UserAnswersDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migration specs are needed, and getAutoMigrations returns an empty list.
    return mutableSetOf()
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    return Arrays.asList()
  }

  /**
   * Double-checked locking: the fast path avoids the lock once an instance exists, and the
   * re-check under synchronized(this) lets only one thread create RewardDao_Impl.
   */
  override fun rewardDao(): RewardDao {
    if (_rewardDao != null) {
      return _rewardDao!!
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = RewardDao_Impl(this)
        }
        return _rewardDao!!
      }
    }
  }

  /**
   * Same lazy pattern as rewardDao: at most one PartnerDao_Impl is ever built for this database.
   */
  override fun partnerDao(): PartnerDao {
    if (_partnerDao != null) {
      return _partnerDao!!
    } else {
      synchronized(this) {
        if(_partnerDao == null) {
          _partnerDao = PartnerDao_Impl(this)
        }
        return _partnerDao!!
      }
    }
  }

  /**
   * Same lazy pattern: one CategoryDao_Impl per database, built on first call.
   */
  override fun categoryDao(): CategoryDao {
    if (_categoryDao != null) {
      return _categoryDao!!
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = CategoryDao_Impl(this)
        }
        return _categoryDao!!
      }
    }
  }

  /**
   * Same lazy pattern: one AdditionalDriverDao_Impl per database, built on first call.
   */
  override fun additionalDriverDao(): AdditionalDriverDao {
    if (_additionalDriverDao != null) {
      return _additionalDriverDao!!
    } else {
      synchronized(this) {
        if(_additionalDriverDao == null) {
          _additionalDriverDao = AdditionalDriverDao_Impl(this)
        }
        return _additionalDriverDao!!
      }
    }
  }

  /**
   * Same lazy pattern: one UserAnswersDao_Impl per database, guarded by the same lock as the other
   * accessors.
   */
  override fun userAnswersDao(): UserAnswersDao {
    if (_userAnswersDao != null) {
      return _userAnswersDao!!
    } else {
      synchronized(this) {
        if(_userAnswersDao == null) {
          _userAnswersDao = UserAnswersDao_Impl(this)
        }
        return _userAnswersDao!!
      }
    }
  }
}
