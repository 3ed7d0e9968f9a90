/*
 * Stores reward entries in the `rewards` table and reads them back as `Current` objects, each of
 * which may carry an embedded `VoucherDetails` spread over eleven extra columns. Writes go through
 * three objects built once in the constructor: an insertion adapter, an update adapter and a
 * shared delete statement. Each write opens its own transaction on `__db`, marks it successful
 * only after the work returns, and ends it in a `finally`, so a failed write is rolled back. Reads
 * go through `getAll`, whose `Flowable` runs the select on subscribe and again whenever the
 * `rewards` table is invalidated, including by the writes in this class.
 */
package com.talvario.drivewell.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.api.response.VoucherDetails;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RewardDao_Impl implements RewardDao {
  /**
   * Database shared by all adapters and statements below; every write's transaction is opened and
   * closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE, so an incoming row that conflicts with an existing row on a unique key
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Current> __insertionAdapterOfCurrent;

  /**
   * Updates existing rows matched by `rewardNo`; a `Current` with no matching row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<Current> __updateAdapterOfCurrent;

  /**
   * One prepared DELETE reused across calls; each caller must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RewardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrent = new EntityInsertionAdapter<Current>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the placeholder indexes used in `bind`: 1–10 are reward fields and
        // 11–21 are the voucher's fields. The voucher's `imageUrl` is stored as `voucher_imageUrl`
        // so it does not collide with the reward's own `imageUrl` column.
        return "INSERT OR REPLACE INTO `rewards` (`goalCd`,`goalDescription`,`rewardNo`,`imageCd`,`rewardDescription`,`rewardDate`,`expiryDate`,`statusCd`,`statusDescription`,`imageUrl`,`voucherNo`,`voucherCd`,`description`,`valueDescription`,`serialNo`,`redemptionUrl`,`voucher_imageUrl`,`voucherGroupCd`,`groupDescription`,`dateClaimed`,`dateRedeemed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Current value) {
        if (value.goalCd == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.goalCd);
        }
        if (value.goalDescription == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.goalDescription);
        }
        if (value.rewardNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.rewardNo);
        }
        if (value.imageCd == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.imageCd);
        }
        if (value.rewardDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.rewardDescription);
        }
        if (value.rewardDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rewardDate);
        }
        if (value.expiryDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.expiryDate);
        }
        if (value.statusCd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.statusCd);
        }
        if (value.statusDescription == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.statusDescription);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.imageUrl);
        }
        // Read once into a local so the null check and the eleven reads below all see the same
        // voucher object.
        final VoucherDetails _tmpVoucherDetails = value.voucherDetails;
        if (_tmpVoucherDetails != null) {
          if (_tmpVoucherDetails.voucherNo == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpVoucherDetails.voucherNo);
          }
          if (_tmpVoucherDetails.voucherCd == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpVoucherDetails.voucherCd);
          }
          if (_tmpVoucherDetails.description == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpVoucherDetails.description);
          }
          if (_tmpVoucherDetails.valueDescription == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpVoucherDetails.valueDescription);
          }
          if (_tmpVoucherDetails.serialNo == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpVoucherDetails.serialNo);
          }
          if (_tmpVoucherDetails.redemptionUrl == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVoucherDetails.redemptionUrl);
          }
          if (_tmpVoucherDetails.imageUrl == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVoucherDetails.imageUrl);
          }
          if (_tmpVoucherDetails.voucherGroupCd == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpVoucherDetails.voucherGroupCd);
          }
          if (_tmpVoucherDetails.groupDescription == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpVoucherDetails.groupDescription);
          }
          if (_tmpVoucherDetails.dateClaimed == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpVoucherDetails.dateClaimed);
          }
          if (_tmpVoucherDetails.dateRedeemed == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpVoucherDetails.dateRedeemed);
          }
        } else {
          // With no voucher, all eleven voucher columns are written as NULL. `getAll` treats an
          // all-NULL voucher block as "no voucher", so a null voucher reads back as null. A
          // voucher whose fields are all null also reads back as null.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    this.__updateAdapterOfCurrent = new EntityDeletionOrUpdateAdapter<Current>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts the statement on a constraint violation. The 22nd placeholder is
        // the key in the WHERE clause, bound after the 21 SET values.
        return "UPDATE OR ABORT `rewards` SET `goalCd` = ?,`goalDescription` = ?,`rewardNo` = ?,`imageCd` = ?,`rewardDescription` = ?,`rewardDate` = ?,`expiryDate` = ?,`statusCd` = ?,`statusDescription` = ?,`imageUrl` = ?,`voucherNo` = ?,`voucherCd` = ?,`description` = ?,`valueDescription` = ?,`serialNo` = ?,`redemptionUrl` = ?,`voucher_imageUrl` = ?,`voucherGroupCd` = ?,`groupDescription` = ?,`dateClaimed` = ?,`dateRedeemed` = ? WHERE `rewardNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Current value) {
        if (value.goalCd == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.goalCd);
        }
        if (value.goalDescription == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.goalDescription);
        }
        if (value.rewardNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.rewardNo);
        }
        if (value.imageCd == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.imageCd);
        }
        if (value.rewardDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.rewardDescription);
        }
        if (value.rewardDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rewardDate);
        }
        if (value.expiryDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.expiryDate);
        }
        if (value.statusCd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.statusCd);
        }
        if (value.statusDescription == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.statusDescription);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.imageUrl);
        }
        final VoucherDetails _tmpVoucherDetails = value.voucherDetails;
        if (_tmpVoucherDetails != null) {
          if (_tmpVoucherDetails.voucherNo == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpVoucherDetails.voucherNo);
          }
          if (_tmpVoucherDetails.voucherCd == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpVoucherDetails.voucherCd);
          }
          if (_tmpVoucherDetails.description == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpVoucherDetails.description);
          }
          if (_tmpVoucherDetails.valueDescription == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpVoucherDetails.valueDescription);
          }
          if (_tmpVoucherDetails.serialNo == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpVoucherDetails.serialNo);
          }
          if (_tmpVoucherDetails.redemptionUrl == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVoucherDetails.redemptionUrl);
          }
          if (_tmpVoucherDetails.imageUrl == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVoucherDetails.imageUrl);
          }
          if (_tmpVoucherDetails.voucherGroupCd == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpVoucherDetails.voucherGroupCd);
          }
          if (_tmpVoucherDetails.groupDescription == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpVoucherDetails.groupDescription);
          }
          if (_tmpVoucherDetails.dateClaimed == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpVoucherDetails.dateClaimed);
          }
          if (_tmpVoucherDetails.dateRedeemed == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpVoucherDetails.dateRedeemed);
          }
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // A null `rewardNo` binds NULL here, and `rewardNo = NULL` is never true in SQL, so such
        // an update matches no row.
        if (value.rewardNo == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.rewardNo);
        }
      }
    };
    // Takes no arguments, so the same compiled statement can be shared between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rewards";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every persisted field is an Integer or a String, so no type
   * converter classes are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insert(final List<Current> items) {
    // Room check that the caller is not inside a suspending transaction before this blocking
    // transaction is started.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Inserts the items in list order and returns one row id per item in that same order. If any
      // insert throws, the exception skips `setTransactionSuccessful`, so the whole batch is
      // rolled back.
      List<Long> _result = __insertionAdapterOfCurrent.insertAndReturnIdsList(items);
      // Must come after the work and before `endTransaction`; without it, `endTransaction` rolls
      // the changes back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Current item) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The count of affected rows is discarded, so callers cannot tell whether any row matched
      // `item.rewardNo`.
      __updateAdapterOfCurrent.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction so the `finally` block can always release it, even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing returns the shared statement so a later `deleteAll` call can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Current>> getAll() {
    final String _sql = "SELECT * FROM rewards";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the `rewards` table. Each invalidation of that table, such as one caused by
    // `insert`, `update` or `deleteAll`, re-runs `call` and emits a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"rewards"}, new Callable<List<Current>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Current> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, so the mapping below does not
          // depend on the `SELECT *` column order. A missing column throws rather than reading the
          // wrong data.
          final int _cursorIndexOfGoalCd = CursorUtil.getColumnIndexOrThrow(_cursor, "goalCd");
          final int _cursorIndexOfGoalDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "goalDescription");
          final int _cursorIndexOfRewardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNo");
          final int _cursorIndexOfImageCd = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCd");
          final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDescription");
          final int _cursorIndexOfRewardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDate");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfStatusCd = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCd");
          final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfVoucherNo = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherNo");
          final int _cursorIndexOfVoucherCd = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherCd");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfValueDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDescription");
          final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
          final int _cursorIndexOfRedemptionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "redemptionUrl");
          // The `_1` suffix marks the voucher's `imageUrl`, read from the `voucher_imageUrl`
          // column and kept distinct from the reward's own `_cursorIndexOfImageUrl`.
          final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_imageUrl");
          final int _cursorIndexOfVoucherGroupCd = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherGroupCd");
          final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "groupDescription");
          final int _cursorIndexOfDateClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "dateClaimed");
          final int _cursorIndexOfDateRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRedeemed");
          // Pre-sized to the row count so the list does not grow while rows are added.
          final List<Current> _result = new ArrayList<Current>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Current _item;
            final VoucherDetails _tmpVoucherDetails;
            // The embedded voucher is left null when all of its columns are null
            if (_cursor.isNull(_cursorIndexOfVoucherNo) && _cursor.isNull(_cursorIndexOfVoucherCd) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfValueDescription) && _cursor.isNull(_cursorIndexOfSerialNo) && _cursor.isNull(_cursorIndexOfRedemptionUrl) && _cursor.isNull(_cursorIndexOfImageUrl_1) && _cursor.isNull(_cursorIndexOfVoucherGroupCd) && _cursor.isNull(_cursorIndexOfGroupDescription) && _cursor.isNull(_cursorIndexOfDateClaimed) && _cursor.isNull(_cursorIndexOfDateRedeemed)) {
              _tmpVoucherDetails = null;
            } else {
              // One non-NULL voucher column is enough to create the object. For example, a row
              // with only `serialNo` set gives a `VoucherDetails` with `serialNo` filled and the
              // other ten fields null.
              _tmpVoucherDetails = new VoucherDetails();
              if (_cursor.isNull(_cursorIndexOfVoucherNo)) {
                _tmpVoucherDetails.voucherNo = null;
              } else {
                // Integer columns are read with `getInt` and boxed; NULL is checked first because
                // `getInt` cannot signal a NULL value.
                _tmpVoucherDetails.voucherNo = _cursor.getInt(_cursorIndexOfVoucherNo);
              }
              if (_cursor.isNull(_cursorIndexOfVoucherCd)) {
                _tmpVoucherDetails.voucherCd = null;
              } else {
                _tmpVoucherDetails.voucherCd = _cursor.getInt(_cursorIndexOfVoucherCd);
              }
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpVoucherDetails.description = null;
              } else {
                _tmpVoucherDetails.description = _cursor.getString(_cursorIndexOfDescription);
              }
              if (_cursor.isNull(_cursorIndexOfValueDescription)) {
                _tmpVoucherDetails.valueDescription = null;
              } else {
                _tmpVoucherDetails.valueDescription = _cursor.getString(_cursorIndexOfValueDescription);
              }
              if (_cursor.isNull(_cursorIndexOfSerialNo)) {
                _tmpVoucherDetails.serialNo = null;
              } else {
                _tmpVoucherDetails.serialNo = _cursor.getString(_cursorIndexOfSerialNo);
              }
              if (_cursor.isNull(_cursorIndexOfRedemptionUrl)) {
                _tmpVoucherDetails.redemptionUrl = null;
              } else {
                _tmpVoucherDetails.redemptionUrl = _cursor.getString(_cursorIndexOfRedemptionUrl);
              }
              if (_cursor.isNull(_cursorIndexOfImageUrl_1)) {
                _tmpVoucherDetails.imageUrl = null;
              } else {
                _tmpVoucherDetails.imageUrl = _cursor.getString(_cursorIndexOfImageUrl_1);
              }
              if (_cursor.isNull(_cursorIndexOfVoucherGroupCd)) {
                _tmpVoucherDetails.voucherGroupCd = null;
              } else {
                _tmpVoucherDetails.voucherGroupCd = _cursor.getInt(_cursorIndexOfVoucherGroupCd);
              }
              if (_cursor.isNull(_cursorIndexOfGroupDescription)) {
                _tmpVoucherDetails.groupDescription = null;
              } else {
                _tmpVoucherDetails.groupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
              }
              if (_cursor.isNull(_cursorIndexOfDateClaimed)) {
                _tmpVoucherDetails.dateClaimed = null;
              } else {
                _tmpVoucherDetails.dateClaimed = _cursor.getString(_cursorIndexOfDateClaimed);
              }
              if (_cursor.isNull(_cursorIndexOfDateRedeemed)) {
                _tmpVoucherDetails.dateRedeemed = null;
              } else {
                _tmpVoucherDetails.dateRedeemed = _cursor.getString(_cursorIndexOfDateRedeemed);
              }
            }
            // The reward is built after its voucher so the finished voucher, or null, can be
            // attached at the end.
            _item = new Current();
            if (_cursor.isNull(_cursorIndexOfGoalCd)) {
              _item.goalCd = null;
            } else {
              _item.goalCd = _cursor.getInt(_cursorIndexOfGoalCd);
            }
            if (_cursor.isNull(_cursorIndexOfGoalDescription)) {
              _item.goalDescription = null;
            } else {
              _item.goalDescription = _cursor.getString(_cursorIndexOfGoalDescription);
            }
            if (_cursor.isNull(_cursorIndexOfRewardNo)) {
              _item.rewardNo = null;
            } else {
              _item.rewardNo = _cursor.getInt(_cursorIndexOfRewardNo);
            }
            if (_cursor.isNull(_cursorIndexOfImageCd)) {
              _item.imageCd = null;
            } else {
              _item.imageCd = _cursor.getInt(_cursorIndexOfImageCd);
            }
            if (_cursor.isNull(_cursorIndexOfRewardDescription)) {
              _item.rewardDescription = null;
            } else {
              _item.rewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
            }
            if (_cursor.isNull(_cursorIndexOfRewardDate)) {
              _item.rewardDate = null;
            } else {
              _item.rewardDate = _cursor.getString(_cursorIndexOfRewardDate);
            }
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _item.expiryDate = null;
            } else {
              _item.expiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            if (_cursor.isNull(_cursorIndexOfStatusCd)) {
              _item.statusCd = null;
            } else {
              _item.statusCd = _cursor.getInt(_cursorIndexOfStatusCd);
            }
            if (_cursor.isNull(_cursorIndexOfStatusDescription)) {
              _item.statusDescription = null;
            } else {
              _item.statusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.imageUrl = null;
            } else {
              _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // Attaches the voucher as built above: null for an all-NULL voucher block, otherwise a
            // populated object.
            _item.voucherDetails = _tmpVoucherDetails;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in `finally` so the cursor is not leaked if mapping a row throws; the query
          // object stays open for later re-runs.
          _cursor.close();
        }
      }
    });
  }
}
