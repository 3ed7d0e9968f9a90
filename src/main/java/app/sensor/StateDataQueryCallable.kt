/*
 * Runs one prepared Room query and turns its cursor into a result, chosen by queryId. Query 0
 * reads a single nullable Long through a MagnetometerDao database, and any other value reads all
 * rows into StateData through a StateDataDao database. Both branches close the cursor and release
 * the query in finally, so the result is fully built before either happens. Because release
 * returns the RoomSQLiteQuery to Room's shared pool, call must run only once per instance.
 */
package app.sensor

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import java.util.concurrent.Callable

class StateDataQueryCallable(val query: BaseDao<*>, val roomDatabase: RoomSQLiteQuery, val queryId:Int) : Callable<Any?> {
    override fun call(): Any? {
        return when(queryId)
        {
            0 -> {
                // A query object of the other DAO type throws ClassCastException. With maybeCopy
                // false the database cursor is used without copying, and the null cancellation
                // signal means the query cannot be cancelled.
                val cursor = androidx.room.util.query((query as MagnetometerDao)!!.database, roomDatabase, false, null)
                try {
                    // Yields null both when no row comes back and when the first column of the
                    // first row is SQL NULL; later rows are ignored.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        cursor.getLong(0)
                    } else {

                        null
                    }
                }
                finally {
                    cursor.close()
                    roomDatabase.release()
                }
            }
            else -> {
                val cursor = androidx.room.util.query((query as StateDataDao)!!.database, roomDatabase, false, null)
                try {
                    // Column indexes are looked up by name once before the loop, so a missing
                    // column throws IllegalArgumentException before any row is read.
                    val _cursorIndexOfBatteryLevel: Int = getColumnIndexOrThrow(cursor, "battery_level")
                    val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(cursor, "geofence_horizontal_accuracy")
                    val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(cursor, "geofence_latitude")
                    val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(cursor, "geofence_longitude")
                    val _cursorIndexOfRadius: Int = getColumnIndexOrThrow(cursor, "geofence_radius")
                    val _cursorIndexOfReason: Int = getColumnIndexOrThrow(cursor, "reason")
                    val _cursorIndexOfTrackingState: Int = getColumnIndexOrThrow(cursor, "tracking_state")
                    val _cursorIndexOfTimeUnixEpoch: Int = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
                    // getCount sizes the list to the row count so it never grows while filling; an
                    // empty result returns an empty list.
                    val _result: MutableList<StateData> = ArrayList<StateData>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: StateData
                        val _tmpBatteryLevel: Float
                        _tmpBatteryLevel = cursor.getFloat(_cursorIndexOfBatteryLevel)
                        val _tmpHorizontalAccuracy: Float
                        _tmpHorizontalAccuracy = cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
                        val _tmpLatitude: Double
                        _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude)
                        val _tmpRadius: Float
                        _tmpRadius = cursor.getFloat(_cursorIndexOfRadius)
                        val _tmpReason: String
                        _tmpReason = cursor.getString(_cursorIndexOfReason)
                        val _tmpTrackingState: String
                        _tmpTrackingState = cursor.getString(_cursorIndexOfTrackingState)
                        val _tmpTimeUnixEpoch: Long
                        _tmpTimeUnixEpoch = cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                        val _tmpId: Long
                        _tmpId = cursor.getLong(_cursorIndexOfId)
                        // The ninth argument is not read from the cursor but is always passed as
                        // 0L.
                        _item = StateData(
                            _tmpBatteryLevel,
                            _tmpHorizontalAccuracy,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpRadius,
                            _tmpReason,
                            _tmpTrackingState,
                            _tmpTimeUnixEpoch,
                            0L,
                            _tmpId
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    roomDatabase.release()
                }
            }
        }
    }
}
