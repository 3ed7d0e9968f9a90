package app.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.user.UserManagerWrapper;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.common.userInteractions.UserInteractionCacheManager;
import com.instabug.survey.targeting.SurveyState;
import com.instabug.survey.targeting.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyInteractionSyncTaskTest {
    @Test
    public void cachedSurveysTakeTheStoredInteractionOfTheCurrentUser() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        SurveyTaskHandler handler = new SurveyTaskHandler();
        new StringTaskRunnable(handler, "{\"id\":1,\"title\":\"Trip feedback\",\"questions\":[]}").run();
        new StringTaskRunnable(handler, "{\"id\":2,\"title\":\"App rating\",\"questions\":[]}").run();
        SurveyState answered = new SurveyState(1);
        answered.setSubmitted(true);
        UserInteractionCacheManager.insertUserInteraction(new i_2(1, UserManagerWrapper.getUserUUID(), 0, answered));
        UserInteractionCacheManager.insertUserInteraction(new i_2(2, "another-user", 0, answered));

        new SurveyInteractionSyncTask(handler).run();

        assertEquals(2, SurveysCacheManager.getSurveys().size());
        assertTrue(SurveysCacheManager.getSurveyById(1).getUserInteraction().state.isSubmitted());
        assertNull(SurveysCacheManager.getSurveyById(2).getUserInteraction());
    }
}
