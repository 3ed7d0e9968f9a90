/*
 * Stand-in for the bug-report library's DatabaseManager (not served): its database
 * "instabug.db" with the tables the library's files here use.
 */
package com.instabug.library.internal.storage.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.instabug.library.Instabug;

public final class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;
    private final Context context;

    private DatabaseManager(Context context, SQLiteOpenHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /** The library's database helper, which makes the tables on first use. */
    public static SQLiteOpenHelper newHelper(Context context) {
        return new SQLiteOpenHelper(context, "instabug.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS bugs_table (id TEXT PRIMARY KEY, temporary_server_token TEXT,"
                        + " type TEXT, message TEXT, email TEXT, bug_state TEXT, state TEXT, attachments TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS session_table (session_id TEXT PRIMARY KEY, uuid TEXT,"
                        + " started_at INTEGER, duration INTEGER, sync_status INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS user (uuid TEXT PRIMARY KEY, last_seen INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS user_attributes_table (key TEXT, value TEXT, uuid TEXT,"
                        + " is_anonymous INTEGER, type INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS surveys_table (survey_id INTEGER PRIMARY KEY, survey TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS apm_session_table (session_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " core_session_id TEXT UNIQUE, os TEXT, uuid TEXT, app_version TEXT, started_at INTEGER,"
                        + " duration INTEGER DEFAULT 0, termination_code INTEGER DEFAULT -1, sync_status INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS apm_network_log (log_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                        + " url TEXT, method TEXT, response_code INTEGER, error_message TEXT, start_time INTEGER, duration INTEGER,"
                        + " radio TEXT, carrier TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_log (log_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " url TEXT, method TEXT, response_code INTEGER, error_message TEXT, start_time INTEGER, duration INTEGER,"
                        + " radio TEXT, carrier TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS user_interactions (survey_id INTEGER, uuid TEXT, action_type INTEGER,"
                        + " interaction TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS apm_app_launch (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                        + " type TEXT, base_time INTEGER, duration INTEGER, extras TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext(), newHelper(context.getApplicationContext()));
        }
    }

    public static synchronized void init(SQLiteOpenHelper helper) {
        Context context = Instabug.getApplicationContext();
        if (instance == null && context != null) {
            instance = new DatabaseManager(context.getApplicationContext(), helper);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        Context current = Instabug.getApplicationContext();
        if (instance == null || (current != null && instance.context != current.getApplicationContext())) {
            instance = null;
            init(current);
        }
        return instance;
    }

    public SQLiteDatabaseWrapper openDatabase() {
        return new SQLiteDatabaseWrapper(helper.getWritableDatabase());
    }
}
