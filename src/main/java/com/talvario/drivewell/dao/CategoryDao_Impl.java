/*
 * Stores Category objects in the categories table through Room, mapping clientEnquiryCd and
 * clientEnquiryDescr. The constructor prepares an insert adapter, an update adapter keyed on
 * clientEnquiryCd, and a delete-all statement. Each write method runs in its own transaction.
 * getAll returns a stream that Room refreshes after every committed change to categories.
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

import com.talvario.drivewell.dao.table.Category;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * No type converter is required, because the two columns are an int and a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public CategoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any row the new one clashes with on a unique constraint and
                // then inserts. Codes are bound exactly as given, so a code of 0 is stored as 0;
                // no nullif is applied here.
                return "INSERT OR REPLACE INTO `categories` (`clientEnquiryCd`,`clientEnquiryDescr`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Category value) {
                // The int code is widened to long for binding, and a null description is bound as
                // SQL NULL.
                statement.bindLong(1, value.clientEnquiryCd);
                if (value.clientEnquiryDescr == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.clientEnquiryDescr);
                }
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(database) {
            @Override
            public String createQuery() {
                // The row is matched by clientEnquiryCd in parameter 3, and the same value is
                // written back in parameter 1, so only the description can change. Updating a code
                // that has no row changes nothing.
                return "UPDATE OR ABORT `categories` SET `clientEnquiryCd` = ?,`clientEnquiryDescr` = ? WHERE `clientEnquiryCd` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Category value) {
                statement.bindLong(1, value.clientEnquiryCd);
                if (value.clientEnquiryDescr == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.clientEnquiryDescr);
                }
                statement.bindLong(3, value.clientEnquiryCd);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public io.reactivex.Flowable<List<Category>> getAll() {
        // Room pools the query object and reuses it on every re-run of the stream.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories", 0);
        // Room watches the categories table and runs call() again after each commit to it,
        // emitting the new full list.
        return RxRoom.createFlowable(this.__db, new String[]{"categories"}, new Callable<List<Category>>() {
            @Override
            public void finalize() {
                // Returns the pooled query to Room when the callable is garbage-collected.
                _statement.release();
            }

            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = DBUtil.query(CategoryDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfClientEnquiryCd = CursorUtil.getColumnIndexOrThrow(_cursor, "clientEnquiryCd");
                    int _cursorIndexOfClientEnquiryDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "clientEnquiryDescr");
                    List<Category> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row's values are read into locals first, because a Category is
                        // built through its two-argument constructor rather than by setting
                        // fields.
                        int _tmpClientEnquiryCd = _cursor.getInt(_cursorIndexOfClientEnquiryCd);
                        String _tmpClientEnquiryDescr = null;
                        if (!_cursor.isNull(_cursorIndexOfClientEnquiryDescr)) {
                            _tmpClientEnquiryDescr = _cursor.getString(_cursorIndexOfClientEnquiryDescr);
                        }
                        Category _item = new Category(_tmpClientEnquiryCd, _tmpClientEnquiryDescr);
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
    public void update(Category category) {
        // Throws if a suspending transaction is active; otherwise the update commits only if
        // handle returns without an exception.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(List<Category> category) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // One transaction covers the whole list, so either every category is stored or none
            // is. The returned row IDs follow the input order.
            List<Long> result = this.__insertionAdapterOfCategory.insertAndReturnIdsList(category);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the shared compiled
        // statement is never handed out while it is still running.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Returns the number of rows removed.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
