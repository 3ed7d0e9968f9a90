/*
 * Stand-in for the bug-report library's survey task handler (app.survey.SurveyTaskHandler, not
 * served): a survey record received from the server, as JSON text, is kept in the survey cache.
 */
package app.survey;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.models.Survey;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyTaskHandler {
    public void processRecord(String record) {
        try {
            SurveysCacheManager.update(Survey.fromJson(new JSONObject(record)));
        } catch (JSONException e) {
            InstabugSDKLogger.e("SurveyTaskHandler", "survey record could not be read", e);
        }
    }
}
