/*
 * Runs one prepared SQLite statement bound to two long values inside a Room transaction, choosing
 * the DAO class and its statement from an integer variant. All seven branches follow one sequence:
 * acquire the DAO's SharedSQLiteStatement, bind startTime to parameter 1 and endTime to parameter
 * 2, begin a transaction, execute, mark success, then in finally end the transaction and release
 * the statement. The caller must pass a DAO whose concrete class matches the variant, because
 * nothing checks the cast until call() runs. The returned value is always kotlin.Unit, so the
 * result carries no row count.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

// Deletes the rows between two bounds from the DAO selected by variant
public final class DeleteRangeCallable2 implements Callable {
    /**
     * 0 BluetoothDataDao, 1 AccelerometerDao, 2 GeofenceDao, 3 DeviceContextDao2, 4
     * InfractionDao2, 5 StateDataDao; any other value, negative included, selects
     * UserAccelerationDao.
     */
    public final int variant;
    /**
     * Cast to the variant's DAO class in call(); a mismatched class throws ClassCastException
     * before any statement is acquired.
     */
    public final BaseDao dao;
    /**
     * Bound to statement parameter 1 in every branch.
     */
    public final long startTime;
    /**
     * Bound to statement parameter 2 in every branch.
     */
    public final long endTime;

    /**
     * Variant is the last parameter, and nothing here checks that dao matches it.
     */
    public DeleteRangeCallable2(BaseDao dao, long startTime, long endTime, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        long endTime = this.endTime;
        long startTime = this.startTime;
        BaseDao dao = this.dao;
        // Example: variant 3 with a DeviceContextDao2 binds the two bounds into its
        // deleteByEpochStatement; variant 7 falls to default and casts to UserAccelerationDao, so
        // the same DeviceContextDao2 there would throw.
        switch (variant) {
            case 0: {
                BluetoothDataDao bluetoothDataDao = (BluetoothDataDao) dao;
                SharedSQLiteStatement statement = bluetoothDataDao.deleteRangeStatement;
                // Same field read again; the acquired handle has to go back to the statement it
                // came from so later calls can reuse it.
                SharedSQLiteStatement releasedStatement = bluetoothDataDao.deleteRangeStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = bluetoothDataDao.database;
                // Unless setTransactionSuccessful runs before endTransaction, Room rolls the
                // transaction back, so an exception from executeUpdateDelete commits nothing.
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((BluetoothDataDao) dao).database.setTransactionSuccessful();
                    // The return value is computed before finally runs, so the transaction is
                    // committed and the statement released before the caller sees Unit.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Ends the transaction before releasing the statement; both sit in finally, so
                    // the shared statement is released after a failed delete too.
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            case 1: {
                AccelerometerDao accelerometerDao = (AccelerometerDao) dao;
                // Variant 1: same sequence with the AccelerometerDao statement.
                SharedSQLiteStatement statement = accelerometerDao.deleteByTimeRangeStatement2;
                SharedSQLiteStatement releasedStatement = accelerometerDao.deleteByTimeRangeStatement2;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = accelerometerDao.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((AccelerometerDao) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            case 2: {
                GeofenceDao geofenceDao = (GeofenceDao) dao;
                // Variant 2: same sequence with GeofenceDao's statement.
                SharedSQLiteStatement statement = geofenceDao.deleteByTimeStatement;
                SharedSQLiteStatement releasedStatement = geofenceDao.deleteByTimeStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = geofenceDao.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((GeofenceDao) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            case 3: {
                DeviceContextDao2 deviceContextDao2 = (DeviceContextDao2) dao;
                // Variant 3: same sequence with DeviceContextDao2's statement.
                SharedSQLiteStatement statement = deviceContextDao2.deleteByEpochStatement;
                SharedSQLiteStatement releasedStatement = deviceContextDao2.deleteByEpochStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = deviceContextDao2.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((DeviceContextDao2) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            case 4: {
                InfractionDao2 infractionDao2 = (InfractionDao2) dao;
                // Variant 4: InfractionDao2's statement, bound to the same two time values as the
                // other branches.
                SharedSQLiteStatement statement = infractionDao2.deleteByIdStatement;
                SharedSQLiteStatement releasedStatement = infractionDao2.deleteByIdStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = infractionDao2.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((InfractionDao2) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            case 5: {
                StateDataDao stateDataDao = (StateDataDao) dao;
                // Variant 5: same sequence with StateDataDao's statement.
                SharedSQLiteStatement statement = stateDataDao.deleteByTimeRangeStatement;
                SharedSQLiteStatement releasedStatement = stateDataDao.deleteByTimeRangeStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = stateDataDao.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((StateDataDao) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
            default: {
                // Reached for every variant outside 0 to 5.
                UserAccelerationDao userAccelerationDao = (UserAccelerationDao) dao;
                SharedSQLiteStatement statement = userAccelerationDao.deleteByTimeStatement;
                SharedSQLiteStatement releasedStatement = userAccelerationDao.deleteByTimeStatement;
                androidx.sqlite.db.SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindLong(1, startTime);
                boundStatement.bindLong(2, endTime);
                RoomDatabase database = userAccelerationDao.database;
                database.beginTransaction();
                try {
                    boundStatement.executeUpdateDelete();
                    ((UserAccelerationDao) dao).database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releasedStatement.release(boundStatement);
                }
            }
        }
    }
}
