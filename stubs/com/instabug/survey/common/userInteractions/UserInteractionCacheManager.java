/*
 * Stand-in for the bug-report library's UserInteractionCacheManager (not served): each user's
 * interaction with each survey, kept in user_interactions of the library's database.
 */
package com.instabug.survey.common.userInteractions;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.survey.targeting.i_2;

import org.json.JSONObject;

public final class UserInteractionCacheManager {
    private UserInteractionCacheManager() {
    }

    public static void insertUserInteraction(i_2 interaction) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("survey_id", interaction.surveyId);
            values.put("uuid", interaction.uuid);
            values.put("action_type", interaction.actionType);
            values.put("interaction", interaction.toJson().toString());
            db.delete("user_interactions", "survey_id = ? AND uuid = ? AND action_type = ?", new String[]{
                    String.valueOf(interaction.surveyId), interaction.uuid, String.valueOf(interaction.actionType)});
            db.insert("user_interactions", null, values);
        } catch (Exception e) {
            InstabugSDKLogger.e("UserInteractionCacheManager", "saving interaction failed", e);
        } finally {
            db.close();
        }
    }

    public static i_2 retrieveUserInteraction(long surveyId, String uuid, int actionType) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT interaction FROM user_interactions WHERE survey_id = ? AND uuid = ? AND action_type = ?",
                new String[]{String.valueOf(surveyId), uuid, String.valueOf(actionType)})) {
            return cursor.moveToFirst() ? i_2.fromJson(new JSONObject(cursor.getString(0))) : null;
        } catch (Exception e) {
            InstabugSDKLogger.e("UserInteractionCacheManager", "reading interaction failed", e);
            return null;
        } finally {
            db.close();
        }
    }
}
