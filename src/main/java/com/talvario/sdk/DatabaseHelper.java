package com.talvario.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local trip database: the "trips" table (each trip the server listed, with its state, start
 * and end, scores, classification and results hash) and the "drive_labels" table (the user's
 * labels, dirty until sent). One open database serves the whole process.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cmt_trips.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SQLiteDatabase get(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase(Context context) {
        return get(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE trips ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, drive_id TEXT UNIQUE NOT NULL, state INTEGER DEFAULT 0, "
                + "hide INTEGER DEFAULT 0, processing_sequence INTEGER, tz TEXT, trip_distance REAL, "
                + "start_ts INTEGER, start_lat REAL, start_lon REAL, "
                + "start_geo_locality TEXT, start_geo_admin_area TEXT, start_geo_country_code TEXT, "
                + "end_ts INTEGER, end_lat REAL, end_lon REAL, "
                + "end_geo_locality TEXT, end_geo_admin_area TEXT, end_geo_country_code TEXT, "
                + "star_rating REAL, star_rating_accel REAL, star_rating_brake REAL, star_rating_turn REAL, "
                + "star_rating_speeding REAL, star_rating_motion REAL, star_rating_night REAL, "
                + "star_rating_smoothness REAL, star_rating_awareness REAL, star_rating_roads REAL, "
                + "night INTEGER DEFAULT 0, drive_score REAL, passenger_score REAL, passenger_star_rating REAL, "
                + "primary_driver INTEGER DEFAULT 0, tag_only INTEGER DEFAULT 0, tag_mac_address TEXT, "
                + "classification_label INTEGER, stop_reason INTEGER, hash TEXT)");
        db.execSQL("CREATE TABLE drive_labels ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, drive_id TEXT UNIQUE NOT NULL, mode INTEGER, "
                + "is_dirty INTEGER DEFAULT 0, business_mode INTEGER, business_note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
