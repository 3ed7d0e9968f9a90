/*
 * Walks all cached surveys and updates each one that is cancelled and should be shown again. For
 * each such survey it bumps the session count and saves only that survey's sessions.
 */
package app.survey;

import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.models.Survey;

import java.util.List;

/**
 * Increments the session count of cancelled surveys that should be shown again.
 */
public final class SurveySessionIncrementTask implements Runnable {

    public SurveySessionIncrementTask() {
    }

    @Override
    public void run() {
        List<Survey> surveys = SurveysCacheManager.getSurveys();
        for (Survey survey : surveys) {
            if (survey.isCancelled() && survey.shouldShowAgain()) {
                survey.incrementSessionCount();
                // Each survey is saved right after its own increment, so every change is written
                // separately.
                SurveysCacheManager.updateSessions(survey);
            }
        }
    }
}
