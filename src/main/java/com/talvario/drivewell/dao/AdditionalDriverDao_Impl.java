/*
 * Stores DriverProfile objects in the addDrivers table through Room, mapping the cellphoneNumber,
 * firstName and id columns to the matching fields. The constructor builds an insert adapter, an
 * update adapter and a delete-all statement from the shared RoomDatabase, and each write method
 * runs its helper inside a database transaction. getAll hands Room a query callable that Room
 * re-runs whenever addDrivers changes, so writes made here reach subscribers of the returned
 * stream.
 */
package com.talvario.drivewell.dao;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.talvario.drivewell.api.model.DriverProfile;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AdditionalDriverDao_Impl implements AdditionalDriverDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DriverProfile> __insertionAdapterOfDriverProfile;
    private final EntityDeletionOrUpdateAdapter<DriverProfile> __updateAdapterOfDriverProfile;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Returns an empty list because no type converter is needed: every mapped column is a String
     * or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public AdditionalDriverDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDriverProfile = new EntityInsertionAdapter<DriverProfile>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a conflicting row instead of failing, and nullif(?,
                // 0) makes an id of 0 go in as NULL rather than 0.
                return "INSERT OR REPLACE INTO `addDrivers` (`cellphoneNumber`,`firstName`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DriverProfile value) {
                // Parameter indexes are 1-based and follow the column list of the query: 1
                // cellphoneNumber, 2 firstName, 3 id.
                if (value.cellphoneNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.cellphoneNumber);
                }
                if (value.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.firstName);
                }
                statement.bindLong(3, value.id);
            }
        };
        this.__updateAdapterOfDriverProfile = new EntityDeletionOrUpdateAdapter<DriverProfile>(database) {
            @Override
            public String createQuery() {
                // Parameter 4 finds the row by its current id and parameter 3 writes that same id
                // back, so the key never changes; if no row has that id, nothing is updated, and
                // OR ABORT fails the statement on a constraint violation.
                return "UPDATE OR ABORT `addDrivers` SET `cellphoneNumber` = ?,`firstName` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DriverProfile value) {
                if (value.cellphoneNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.cellphoneNumber);
                }
                if (value.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.firstName);
                }
                statement.bindLong(3, value.id);
                statement.bindLong(4, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM addDrivers";
            }
        };
    }

    @Override
    public io.reactivex.Flowable<List<DriverProfile>> getAll() {
        // The query comes from Room's shared pool with no arguments and is kept while the callable
        // lives, because the stream runs it again on every change.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addDrivers", 0);
        return RxRoom.createFlowable(this.__db, new String[]{"addDrivers"}, new Callable<List<DriverProfile>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<DriverProfile> call() throws Exception {
                Cursor _cursor = DBUtil.query(AdditionalDriverDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run; a missing column throws
                    // instead of reading the wrong data.
                    int _cursorIndexOfCellphoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphoneNumber");
                    int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    List<DriverProfile> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DriverProfile _item = new DriverProfile();
                        if (_cursor.isNull(_cursorIndexOfCellphoneNumber)) {
                            _item.cellphoneNumber = null;
                        } else {
                            _item.cellphoneNumber = _cursor.getString(_cursorIndexOfCellphoneNumber);
                        }
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _item.firstName = null;
                        } else {
                            _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        _item.id = _cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void update(DriverProfile driverProfile) {
        // The assert throws if a suspending transaction is active; the begin/end pair commits only
        // when setTransactionSuccessful is reached, so an exception from the update rolls it back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfDriverProfile.handle(driverProfile);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(List<DriverProfile> driverProfileList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows go in under one transaction, so a failure partway leaves none stored; the
            // result holds one row ID per input profile, in input order.
            List<Long> result = this.__insertionAdapterOfDriverProfile.insertAndReturnIdsList(driverProfileList);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after it ends,
        // so it is not given to another caller while still in use.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 for an empty table.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
