package surveyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.survey.R;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    @Test
    public void anNpsAndAStarQuestionAreAnsweredStoredAndThanked() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();
        Survey survey = new Survey(5, "Your drive", new ArrayList<>(Arrays.asList(
                new b_2(51, "How likely are you to recommend us?", b_2.TYPE_NPS),
                new b_2(52, "How do you like the trip screen?", b_2.TYPE_STAR_RATING))));
        survey.setThankYou("Thanks for driving with us", null);
        SurveysCacheManager.update(survey);

        SurveyController screen = Robolectric.buildActivity(SurveyController.class,
                new Intent(app, SurveyController.class).putExtra("survey_id", 5L)).setup().get();
        Button submit = screen.findViewById(R.id.instabug_btn_submit);
        assertEquals("How likely are you to recommend us?", ((TextView) screen.findViewById(R.id.instabug_text_view_question)).getText().toString());
        assertFalse(submit.isEnabled());
        ((ViewGroup) screen.findViewById(R.id.instabug_survey_nps_layout)).getChildAt(9).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertFalse(submit.isEnabled());
        ((ViewGroup) screen.findViewById(R.id.ib_ratingbar)).getChildAt(3).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertEquals("Thanks for driving with us", ((TextView) screen.findViewById(R.id.txt_rate_us_title)).getText().toString());
        TextView thanks = screen.findViewById(R.id.txt_rate_us_title);
        shadowOf(Looper.getMainLooper()).idle();
        thanks.clearAnimation();
        thanks.getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(thanks.getAnimation());
        Survey stored = SurveysCacheManager.getSurveyById(5);
        assertTrue(stored.isSubmitted());
        assertEquals("9", stored.getQuestions().get(0).a());
        assertEquals("4", stored.getQuestions().get(1).a());
    }
}
