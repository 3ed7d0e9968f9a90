package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

/**
 * Binds one LocationData to the insert statement; column indexes must match the column order in
 * createQuery.
 */
public final class LocationDataInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public LocationDataInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entityObj) {
        LocationData entity = (LocationData) entityObj;
        // Indexes 1 through 18 follow the column list from altitude to id.
        statement.bindDouble(1, entity.f());
        statement.bindDouble(2, entity.b());
        statement.bindDouble(3, entity.h());
        statement.bindDouble(4, entity.i());
        statement.bindDouble(5, entity.k());
        statement.bindDouble(6, entity.l());
        statement.bindLong(7, entity.o());
        statement.bindDouble(8, entity.q());
        // Nullable strings are bound as SQL NULL, because bindString does not take null.
        if (entity.p() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.p());
        }
        statement.bindLong(10, entity.e());
        statement.bindLong(11, entity.r());
        statement.bindDouble(12, entity.t());
        statement.bindLong(13, entity.u());
        if (entity.g() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.g());
        }
        if (entity.m() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.m());
        }
        if (entity.s() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.s());
        }
        if (entity.d() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.d());
        }
        // Id is bound last; nullif turns 0 into NULL so SQLite assigns a new id.
        statement.bindLong(18, entity.j());
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites a row with a matching id instead of failing; an id of 0 always
        // inserts a new row.
        return "INSERT OR REPLACE INTO `LocationData` (`altitude`,`battery_level`,`course`,`horizontal_accuracy`,`latitude`,`longitude`,`powered`,`speed`,`source`,`time_unix_epoch`,`time_zone`,`vertical_accuracy`,`wifi_state`,`audio_context`,`network`,`tracking_config_version`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
