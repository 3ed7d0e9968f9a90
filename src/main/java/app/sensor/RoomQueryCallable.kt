/*
 * Runs one Room query against owner.database when call() is invoked. desiredType chooses between
 * mapping every row to EventData and reading a single nullable Long. Both branches close the
 * cursor and release the RoomSQLiteQuery in a finally block, so both steps happen even if reading
 * a row throws.
 */
package app.sensor

import androidx.room.RoomSQLiteQuery

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData

import java.util.concurrent.Callable

internal class RoomQueryCallable(
    private val owner: EventDao,
    private val roomDatabase: RoomSQLiteQuery,
    private val desiredType: RoomQueryCallable.Type,
) : Callable<Any?> {
    override fun call(): Any? {
        return when (desiredType) {
            RoomQueryCallable.Type.FETCH_EVENTS -> {
                val localCursor = androidx.room.util.query(owner.database, roomDatabase, false, null)
                try {
                    // Column positions are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if the result lacks any of the four columns.
                    val columnIndexOfCursorType =
                        androidx.room.util.getColumnIndexOrThrow(localCursor, "type")
                    val columnIndexOfCursorValues =
                        androidx.room.util.getColumnIndexOrThrow(localCursor, "values")
                    val columnIndexOfCursorTimeUnixEpoch =
                        androidx.room.util.getColumnIndexOrThrow(localCursor, "time_unix_epoch")
                    val columnIndexOfCursorId = androidx.room.util.getColumnIndexOrThrow(localCursor, "id")
                    // The list is presized to the row count; an empty result yields an empty list,
                    // not null.
                    val cursorList = ArrayList<EventData>(localCursor.count)
                    while (localCursor.moveToNext()) {
                        val cursorTypeString = localCursor.getString(columnIndexOfCursorType)
                        val cursorValuesString = localCursor.getString(columnIndexOfCursorValues)
                        // The values column holds JSON text, which the owner's Gson parses into a
                        // JsonObject.
                        val successfulValues = owner.jsonConverter.gson.value.fromJson(cursorValuesString, com.google.gson.JsonObject::class.java)
                        val dataCursorTimeUnixEpoch =
                            localCursor.getLong(columnIndexOfCursorTimeUnixEpoch)
                        val eventData =
                            EventData(cursorTypeString, successfulValues, dataCursorTimeUnixEpoch)
                        // The row id is attached through setId, not through the constructor call
                        // above.
                        eventData.setId(localCursor.getLong(columnIndexOfCursorId))
                        cursorList.add(eventData)
                    }
                    cursorList
                } finally {
                    localCursor.close()
                    roomDatabase.release()
                }
            }

            RoomQueryCallable.Type.GET_OLDEST_EVENT_TIME -> {
                val cursorOldestEventTimeValue = androidx.room.util.query(
                    owner.database, roomDatabase
                , false, null)
                try {
                    // Returns the first column of the first row, or null when there are no rows or
                    // that value is SQL NULL.
                    if (cursorOldestEventTimeValue.moveToFirst() && !cursorOldestEventTimeValue.isNull(
                            0
                        )
                    )
                        cursorOldestEventTimeValue.getLong(0)
                    else
                        null
                } finally {
                    cursorOldestEventTimeValue.close()
                    roomDatabase.release()
                }
            }
        }
    }

    enum class Type {
        GET_OLDEST_EVENT_TIME,
        FETCH_EVENTS,
    }

}
