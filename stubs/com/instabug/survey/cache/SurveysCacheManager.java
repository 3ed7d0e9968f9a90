/*
 * Stand-in for the bug-report library's SurveysCacheManager (not served): the surveys in
 * surveys_table of the library's database, each kept as its JSON with its answers.
 */
package com.instabug.survey.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.survey.models.Survey;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SurveysCacheManager {
    private SurveysCacheManager() {
    }

    public static List<Survey> getSurveys() {
        List<Survey> surveys = new ArrayList<>();
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.query("surveys_table", new String[]{"survey"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                surveys.add(Survey.fromJson(new JSONObject(cursor.getString(0))));
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("SurveysCacheManager", "reading surveys failed", e);
        } finally {
            db.close();
        }
        return surveys;
    }

    public static Survey getSurveyById(long id) {
        for (Survey survey : getSurveys()) {
            if (survey.getId() == id) {
                return survey;
            }
        }
        return null;
    }

    public static void update(Survey survey) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("survey", survey.toJson().toString());
            if (db.update("surveys_table", values, "survey_id=?", new String[]{String.valueOf(survey.getId())}) == 0) {
                values.put("survey_id", survey.getId());
                db.insert("surveys_table", null, values);
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("SurveysCacheManager", "saving survey " + survey.getId() + " failed", e);
        } finally {
            db.close();
        }
    }

    public static void updateSessions(Survey survey) {
        update(survey);
    }

    public static void updateBulk(List<Survey> surveys) {
        for (Survey survey : surveys) {
            update(survey);
        }
    }
}
