/*
 * Stand-in for the bug-report library's survey screen (renamed into surveyui, not served): shows
 * the survey's questions one by one (NPS, star rating), keeps the answers, stores the submitted
 * survey (SurveysCacheManager) and shows its thank-you page (RateUsDismissibleFragment).
 */
package surveyui;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.instabug.survey.R;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b_2;

import rating.DefaultStarRatingQuestion;
import survey.nps.NpsQuestionFragment;
import survey.rateus.ui.RateUsDismissibleFragment;

public class SurveyController extends FragmentActivity implements SurveyListener {
    public Survey survey;
    private int current;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        survey = SurveysCacheManager.getSurveyById(getIntent().getLongExtra("survey_id", -1));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instabug_survey_activity);
        submit = findViewById(R.id.instabug_btn_submit);
        submit.setOnClickListener(v -> next());
        if (survey == null) {
            finish();
        } else if (savedInstanceState == null) {
            show(0);
        }
    }

    private void show(int index) {
        current = index;
        b_2 question = survey.getQuestions().get(index);
        Fragment page = question.getType() == b_2.TYPE_NPS ? new NpsQuestionFragment() : new DefaultStarRatingQuestion();
        show(page, question);
        onAnswerChanged(question.a() != null);
    }

    private void show(Fragment page, b_2 question) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("question", question);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.instabug_fragment_container, page).commitNow();
    }

    public int getQuestionIndex(long questionId) {
        for (int i = 0; i < survey.getQuestions().size(); i++) {
            if (survey.getQuestions().get(i).f() == questionId) {
                return i;
            }
        }
        return -1;
    }

    /** The submit (or next) button is on once the question on screen has a valid answer. */
    public void onAnswerChanged(boolean valid) {
        submit.setEnabled(valid);
    }

    private void next() {
        if (current + 1 < survey.getQuestions().size()) {
            show(current + 1);
            return;
        }
        survey.setSubmitted(true);
        SurveysCacheManager.update(survey);
        if (survey.getThankYouTitle() == null && survey.getThankYouMessage() == null) {
            finish();
            return;
        }
        submit.setEnabled(true);
        submit.setOnClickListener(v -> finish());
        show(new RateUsDismissibleFragment(), survey.getQuestions().get(current));
    }
}
