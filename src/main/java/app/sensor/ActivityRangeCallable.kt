package app.sensor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable

/**
 * Reads the ActivityData rows of an ActivityDao query; the predictions column holds JSON, as the
 * insert adapter writes it. The query is released once the cursor is closed.
 */
class ActivityRangeCallable(
    val dao: ActivityDao,
    val query: RoomSQLiteQuery
) : Callable<List<ActivityRecognitionData>> {
    override fun call(): List<ActivityRecognitionData> {
        val cursor = androidx.room.util.query(dao.database, query, false, null)
        try {
            val columnVersion = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val columnPredictions = getColumnIndexOrThrow(cursor, "predictions")
            val columnTime = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val columnTrackState = getColumnIndexOrThrow(cursor, "tracking_state")
            val columnBattery = getColumnIndexOrThrow(cursor, "battery_level")
            val columnId = getColumnIndexOrThrow(cursor, "id")
            val predictionsType = object : TypeToken<List<ActivityRecognitionData.Predictions>>() {}.type
            val result = ArrayList<ActivityRecognitionData>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    ActivityRecognitionData(
                        cursor.getString(columnVersion),
                        GsonHolder.gson.value.fromJson(cursor.getString(columnPredictions), predictionsType),
                        cursor.getLong(columnTime),
                        cursor.getString(columnTrackState),
                        cursor.getFloat(columnBattery),
                        cursor.getLong(columnId)
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }
}
