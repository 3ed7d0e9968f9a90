/*
 * Survey question fragment that shows a question's text above a star rating bar and keeps the
 * question's answer in step with the stars. onCreate reads the question from the "question"
 * argument. initViews binds the text view and rating bar and registers this fragment as the bar's
 * change listener. onViewCreated shows the text and puts a saved answer back on the bar. Each
 * rating change arrives in T, which stores the whole-star count as a string and, when a listener
 * is attached, reports to the SurveyController whether an answer exists and copies it into the
 * survey's own question list.
 */
package rating;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.q_2;

import com.instabug.survey.R;

import surveyui.BaseSurveyFragment;
import surveyui.SurveyController;
import surveyui.SurveyListener;

public abstract class StarRatingQuestion extends BaseSurveyFragment implements com.instabug.survey.ui.custom.b_2.b_3 {
  public com.instabug.survey.ui.custom.b_2 ratingBar;

  @Override
  public final int getLayout() {
    return R.layout.instabug_star_rating_question;
  }

  @Override
  public void T(float f) {
    com.instabug.survey.models.b_2 question = this.question;
    if (question != null) {
      // Ratings below one clear the answer. For example, 3.7 is truncated and stored as "3", while
      // 0.5 stores null.
      if (f >= 1.0f) {
        question.c("" + (int) f);
      } else {
        question.c(null);
      }
      SurveyListener listener = this.listener;
      if (listener != null) {
        com.instabug.survey.models.b_2 current = this.question;
        // Any listener attached here must be a SurveyController, or this cast throws
        // ClassCastException.
        SurveyController surveyFragment = (SurveyController) listener;
        if (surveyFragment.survey != null) {
          if (current.a() != null) {
            if (Integer.parseInt(current.a()) >= 1) {
              surveyFragment.onAnswerChanged(true);
              // The answer is also copied into the survey's entry at
              // getQuestionIndex(current.f()), so the survey list and this fragment's question
              // hold the same value.
              if (surveyFragment.survey.getQuestions() != null) {
                ((com.instabug.survey.models.b_2) surveyFragment.survey.getQuestions()
                    .get(surveyFragment.getQuestionIndex(current.f()))).c(current.a());
              }
            } else {
              surveyFragment.onAnswerChanged(false);
            }
          } else {
            surveyFragment.onAnswerChanged(false);
          }
        }
      }
    }
  }

  @Override
  public void initViews(View view, Bundle bundle) {
    super.initViews(view, bundle);
    this.questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
    this.ratingBar = (com.instabug.survey.ui.custom.b_2) view.findViewById(R.id.ib_ratingbar);
    com.instabug.survey.ui.custom.b_2 bar = this.ratingBar;
    if (bar != null) {
      bar.setOnRatingBarChangeListener(this);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Retaining the instance keeps this fragment object and its question field across
    // configuration changes such as rotation.
    setRetainInstance(true);
    if (getArguments() != null) {
      this.question = (com.instabug.survey.models.b_2) getArguments().getSerializable("question");
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    com.instabug.survey.models.b_2 question = this.question;
    if (this.questionTextView != null && question != null && question.h() != null) {
      this.questionTextView.setText(question.h());
      if (question.a() != null && !question.a().isEmpty() && this.ratingBar != null) {
        // A saved answer such as "4" becomes 4.0 stars. It is restored only when the question text
        // is present.
        this.ratingBar.f(Float.valueOf(question.a()));
      }
    }
  }

  @Override
  public final String getAnswer() {
    if (this.ratingBar != null) {
      // The rating is truncated to an int before q_2.d combines it, so 3.5 stars gives 3. Null is
      // returned before the bar is bound.
      return q_2.d(new StringBuilder(), (int) this.ratingBar.getRating(), "");
    }
    return null;
  }
}
