/*
 * Fragment for a score-picking survey question. onCreate loads the question from the "question"
 * argument, initViews finds the text view and NpsView and registers this fragment for selections,
 * and onViewCreated shows the question text and any saved score. Z takes a new score, passes it to
 * the question and copies it into the matching survey question through the SurveyController.
 */
package survey.nps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.models.b_2;
import com.instabug.survey.ui.custom.NpsView;

import surveyui.BaseSurveyFragment;
import surveyui.SurveyController;
import surveyui.SurveyListener;

public abstract class NpsQuestionBase extends BaseSurveyFragment implements com.instabug.survey.ui.custom.a_2.a_3 {

    public NpsView npsView;

    /**
     * Returns early with no question. The listener is cast to SurveyController, so any other
     * listener type throws ClassCastException; the copy into the survey and onAnswerChanged(true)
     * are skipped when the survey or its question list is null.
     */
    @Override
    public void Z(int score) {
        if (question == null) {
            return;
        }
        ((b_2) question).c(String.valueOf(score));
        if (listener != null) {
            SurveyListener surveyListener = this.listener;
            b_2 current = (b_2) question;
            SurveyController surveyController = (SurveyController) surveyListener;
            if (surveyController.survey != null && surveyController.survey.getQuestions() != null) {
                ((b_2) surveyController.survey.getQuestions().get(surveyController.getQuestionIndex(current.f()))).c(current.a());
                surveyController.onAnswerChanged(true);
            }
        }
    }

    @Override
    public final String getAnswer() {
        if (question == null) {
            return null;
        }
        return ((b_2) question).a();
    }

    @Override
    public final int getLayout() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
        npsView = (NpsView) view.findViewById(R.id.instabug_survey_nps_layout);
        NpsView npsView2 = npsView;
        if (npsView2 != null) {
            npsView2.setOnSelectionListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the question field
        // survives rotation.
        setRetainInstance(true);
        if (getArguments() != null) {
            question = (b_2) getArguments().getSerializable("question");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        b_2 model = ((b_2) question);
        if (question != null) {
            if (questionTextView != null && model.h() != null) {
                questionTextView.setText(model.h());
            }
            if (npsView != null && model.a() != null && model.a().length() > 0) {
                // A stored answer such as "7" restores score 7; a non-numeric answer makes
                // parseInt throw NumberFormatException.
                npsView.setScore(Integer.parseInt(model.a()));
            }
        }
    }
}
