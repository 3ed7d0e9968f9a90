/*
 * Provides Room data access for the partners table. The constructor builds an insert adapter, an
 * update adapter and a shared delete statement against the given database, and the public methods
 * reuse them. Each write runs synchronously on the calling thread inside a transaction that
 * commits only after setTransactionSuccessful is reached. Reads go through getAll, which returns a
 * Flowable that re-queries the table and maps each row into a new Partner whenever the partners
 * table changes.
 */
package com.talvario.drivewell.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.drivewell.api.response.Partner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PartnerDao_Impl implements PartnerDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Partner> __insertionAdapterOfPartner;
    private final EntityDeletionOrUpdateAdapter<Partner> __updateAdapterOfPartner;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PartnerDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPartner = new EntityInsertionAdapter<Partner>(__db) {
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
                // nullif turns a bound partnerId of 0 into NULL, so a partner with id 7 is stored
                // as 7 while one with id 0 is written as NULL.
                return "INSERT OR REPLACE INTO `partners` (`partnerName`,`imageUrl`,`description`,`partnerId`) VALUES (?,?,?,nullif(?, 0))";
            }

            // Positions 1 to 3 follow the column order in createQuery, and each nullable string
            // needs an explicit bindNull when it is null.
            public void bind(final SupportSQLiteStatement statement, final Partner partner) {
                if (partner.partnerName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, partner.partnerName);
                }
                if (partner.imageUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, partner.imageUrl);
                }
                if (partner.description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, partner.description);
                }
                // The id is always bound as a number, and the SQL's nullif handles the 0 case.
                statement.bindLong(4, partner.getPartnerId());
            }
        };
        this.__updateAdapterOfPartner = new EntityDeletionOrUpdateAdapter<Partner>(__db) {
            public String createQuery() {
                // UPDATE OR ABORT stops the statement and undoes its changes on a constraint
                // violation, such as setting a partnerId that another row already uses.
                return "UPDATE OR ABORT `partners` SET `partnerName` = ?,`imageUrl` = ?,`description` = ?,`partnerId` = ? WHERE `partnerId` = ?";
            }

            public void bind(final SupportSQLiteStatement statement, final Partner partner) {
                if (partner.partnerName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, partner.partnerName);
                }
                if (partner.imageUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, partner.imageUrl);
                }
                if (partner.description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, partner.description);
                }
                statement.bindLong(4, partner.getPartnerId());
                // The same id fills both the new value and the WHERE key, so a Partner with id 7
                // rewrites row 7 in place and keeps its key. If no row has that id, nothing
                // changes.
                statement.bindLong(5, partner.getPartnerId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM partners";
            }
        };
    }

    /**
     * No type converters are listed because every column is bound and read as a plain string or
     * number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All partners are inserted in one transaction, so either every row is written or, on an
     * exception, none are. The returned list holds one row id per input partner, in input order.
     */
    public List<Long> insert(final List<Partner> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List<Long> insertAndReturnIdsList = this.__insertionAdapterOfPartner.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void update(final Partner partner) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the partner and runs the UPDATE, and its affected-row count is not
            // passed back to the caller.
            this.__updateAdapterOfPartner.handle(partner);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so the
        // next call can reuse it even when the delete throws.
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Holds the number of rows removed, which is 0 for an empty table.
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public io.reactivex.Flowable<List<Partner>> getAll() {
        // The query has no arguments, hence 0 bind slots. It lives as long as the Callable and is
        // released in finalize rather than after each run, because the Flowable may invoke call
        // many times.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM partners", 0);
        // Naming partners as the observed table makes the Flowable re-run call and emit a fresh
        // list after each change to that table.
        return RxRoom.createFlowable(this.__db, new String[]{"partners"}, new Callable<List<Partner>>() {
            @Override
            public void finalize() {
                statement.release();
            }

            public List<Partner> call() throws Exception {
                final Cursor cursor = DBUtil.query(PartnerDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indices are looked up by name on each run, so a missing column fails
                    // with an exception instead of reading the wrong data.
                    final int partnerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partnerName");
                    final int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int partnerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partnerId");
                    // Presizing to the row count avoids regrowing the list, and an empty table
                    // yields an empty list, not null.
                    final ArrayList<Partner> list = new ArrayList<Partner>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Partner partner = new Partner();
                        if (cursor.isNull(partnerNameIndex)) {
                            partner.partnerName = null;
                        } else {
                            partner.partnerName = cursor.getString(partnerNameIndex);
                        }
                        if (cursor.isNull(imageUrlIndex)) {
                            partner.imageUrl = null;
                        } else {
                            partner.imageUrl = cursor.getString(imageUrlIndex);
                        }
                        if (cursor.isNull(descriptionIndex)) {
                            partner.description = null;
                        } else {
                            partner.description = cursor.getString(descriptionIndex);
                        }
                        partner.setPartnerId(cursor.getLong(partnerIdIndex));
                        list.add(partner);
                    }
                    return list;
                } finally {
                    // The cursor is closed even if mapping throws, while the query object stays
                    // open for later runs.
                    cursor.close();
                }
            }
        });
    }
}
