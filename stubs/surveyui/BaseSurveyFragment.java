/*
 * Stand-in for the bug-report library's survey question page (renamed into surveyui, not served):
 * the question, the survey it belongs to and the survey screen it reports to (listener).
 */
package surveyui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b_2;

public abstract class BaseSurveyFragment extends InstabugBaseFragment implements View.OnTouchListener {
    public b_2 question;
    public Survey survey;
    public SurveyListener listener;
    public TextView questionTextView;
    public TextView messageView;
    public View dismissView;

    public String getAnswer() {
        return question == null ? null : question.a();
    }

    public String getTitle() {
        return question == null ? null : question.h();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SurveyListener) {
            listener = (SurveyListener) context;
            survey = ((SurveyController) context).survey;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        dismissView = view.findViewById(R.id.instabug_ic_survey_close);
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> requireActivity().finish());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
