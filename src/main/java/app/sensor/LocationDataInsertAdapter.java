/*
 * Room insertion adapter for LocationData. createQuery gives an INSERT OR REPLACE with 18
 * placeholders, and bind fills them from one entity, index by index, in the query's column order.
 * Room calls bind once for each entity it inserts.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

public final class LocationDataInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public LocationDataInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entityObj) {
        // The cast is unchecked; anything other than a LocationData throws ClassCastException.
        LocationData entity = (LocationData) entityObj;
        statement.bindDouble(1, entity.getAltitude());
        statement.bindDouble(2, entity.getBatteryLevel());
        statement.bindDouble(3, entity.getCourse());
        statement.bindDouble(4, entity.getHorizontalAccuracy());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindLong(7, entity.getPowered());
        statement.bindDouble(8, entity.getSpeed());
        // Nullable text columns get an explicit SQL NULL instead of a string; the same pattern
        // repeats for indexes 14 to 17.
        if (entity.getSource() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getSource());
        }
        statement.bindLong(10, entity.getTimestamp());
        statement.bindLong(11, entity.getTimeZone());
        statement.bindDouble(12, entity.getVerticalAccuracy());
        statement.bindLong(13, entity.getWifiState());
        if (entity.getAudioContext() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getAudioContext());
        }
        if (entity.getNetwork() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getNetwork());
        }
        if (entity.getVersion() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.getVersion());
        }
        if (entity.getTrackingState() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getTrackingState());
        }
        // Bound last to match the final id column; the query wraps it in nullif, so an id of 0 is
        // stored as NULL.
        statement.bindLong(18, entity.getId());
    }

    @Override
    public final String createQuery() {
        // The column list and the bind indexes must stay in step: adding or reordering a column
        // means renumbering bind. Under OR REPLACE, a row that conflicts on a unique key is
        // replaced rather than failing.
        return "INSERT OR REPLACE INTO `LocationData` (`altitude`,`battery_level`,`course`,`horizontal_accuracy`,`latitude`,`longitude`,`powered`,`speed`,`source`,`time_unix_epoch`,`time_zone`,`vertical_accuracy`,`wifi_state`,`audio_context`,`network`,`tracking_config_version`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
