/*
 * Room migration whose variant fixes both the version pair and the SQL run, so the two stay in
 * step. Variant 0 takes schema 10 to 11 by rebuilding ClientEventData, and variant 1 takes schema
 * 13 to 14 by creating a HeartbeatData table.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Versions come from variant: 1 gives start 13 and end 14, while 0 gives start 10 and end 11.
 */
class DatabaseMigration(private val variant: Int) : Migration(if (variant != 1) 10 else 13, if (variant != 1) 11 else 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (variant) {
            0 -> { //Migration_10_11
                // Dropping the table discards every existing ClientEventData row, so the table
                // comes back empty with a fresh autoincrementing id.
                database.execSQL("DROP TABLE ClientEventData")
                database.execSQL("CREATE TABLE `ClientEventData` (`event_value` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            else -> { //Migration_13_14
                // IF NOT EXISTS turns this step into a no-op when HeartbeatData is already
                // present, and in that case its existing columns are left untouched.
                database.execSQL("CREATE TABLE IF NOT EXISTS `HeartbeatData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `gps_crash_enabled` INTEGER NOT NULL, `enhanced_trip_data_enabled` INTEGER NOT NULL, `no_location_data_enabled` INTEGER NOT NULL, `hard_brake_alert_enabled` INTEGER NOT NULL, `battery_optimization_disabled` INTEGER NOT NULL, `auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, `standby_state` INTEGER NOT NULL, `location_accuracy` INTEGER NOT NULL, `versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, `fe_java_sensor_collection` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL);")
            }
        }
    }
}
