/*
 * Copies cached user interactions onto the cached surveys for the current user. It then writes the
 * matched surveys back in one bulk update. Surveys with no stored interaction are left out of that
 * update.
 */
package app.survey;

import com.instabug.library.user.UserManagerWrapper;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.common.userInteractions.UserInteractionCacheManager;
import com.instabug.survey.targeting.i_2;
import com.instabug.survey.models.Survey;

import java.util.ArrayList;
import java.util.List;

public final class SurveyInteractionSyncTask implements Runnable {

    public final SurveyTaskHandler owner;

    public SurveyInteractionSyncTask(SurveyTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<Survey> surveys = SurveysCacheManager.getSurveys();
        // With no cached surveys, no lookups are made and no update is written.
        if (surveys == null || surveys.isEmpty())
            return;

        String userUUID = UserManagerWrapper.getUserUUID();

        ArrayList<Survey> syncedSurveys = new ArrayList<>();
        for (Survey survey : surveys) {
            // Each survey needs its own lookup, keyed by its id and the current user's UUID.
            i_2 userInteraction = UserInteractionCacheManager.retrieveUserInteraction(survey.getId(), userUUID, 0);

            if (userInteraction != null) {
                survey.setUserInteraction(userInteraction);
                syncedSurveys.add(survey);
            }
        }

        if (!surveys.isEmpty()) {
            SurveysCacheManager.updateBulk(syncedSurveys);
        }
    }
}
