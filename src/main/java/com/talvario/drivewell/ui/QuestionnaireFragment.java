/*
 * Base for a paged questionnaire screen. It reads a Questionnaire from the arguments, binds the
 * pager, the navigation buttons and the progress view, and leaves the pager adapter to subclasses.
 * Each page selection switches Next and Done, moves the progress view and rewrites the counter
 * text. Back steps to the previous page, or on the first page falls through to the default back
 * handling.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Question;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.widgets.QuestionsView;

import java.util.List;

public abstract class QuestionnaireFragment extends DwFragment {

    /**
     * Bundle key under which the question fragments' newInstance methods store their Question.
     */
    public static final String QUESTION = "QUESTION";
    public static final String TEXT = "text";
    public static final String RADIO = "radio";
    public static final String CHECKBOX = "checkbox";

    protected ViewPager questionViewPager;
    protected TextView next;
    protected TextView done;
    protected TextView questionsCounter;
    protected List<Question> questions;
    protected QuestionsView questionsView;
    protected Questionnaire questionnaire;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_questions;
        mTitleResId = R.string.online_questionnaire;
        if (getArguments() != null) {
            questionnaire = (Questionnaire) getArguments().getSerializable("QUESTIONNAIRE");
            // The title switches to the video assessment string when the questionnaire has video;
            // without arguments it stays the plain questionnaire title.
            mTitleResId = questionnaire.hasVideo ? R.string.online_video_assessment : R.string.online_questionnaire;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        questionViewPager = (ViewPager) mFragmentView.findViewById(R.id.questions_viewpager);
        next = (TextView) mFragmentView.findViewById(R.id.next_question);
        TextView back = (TextView) mFragmentView.findViewById(R.id.back_question);
        done = (TextView) mFragmentView.findViewById(R.id.done_question);
        questionsCounter = (TextView) mFragmentView.findViewById(R.id.questions_counter);

        back.setOnClickListener(v -> onBackClicked(this, v));

        // Only page selection matters here; the scroll callbacks are left empty.
        questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                      @Override
                                                      public void onPageScrollStateChanged(int state) {
                                                      }

                                                      @Override
                                                      public void onPageSelected(int position) {
                                                          showDone(position);
                                                      }

                                                      @Override
                                                      public void onPageScrolled(int position, float positionOffset,
                                                                                 int positionOffsetPixels) {
                                                      }
                                                  }
        );
        questionsView = (QuestionsView) mFragmentView.findViewById(R.id.questions_view);
        // Must run before showDone, which reads questions.
        setQuestions();
        // Only shown once questions were set; with a null or empty list there is
        // nothing to count.
        if (questions != null && !questions.isEmpty())
            showDone(0);

    }

    private void setQuestions() {
        // Questions, the adapter and the page count are set only when at least one question
        // exists; otherwise questions stays null.
        if (questionnaire != null && questionnaire.questions != null && questionnaire.questions.size() > 0) {
            questions = questionnaire.questions;
            setQuestionsAdapter();
            questionsView.setCount(questions.size());
        }
    }

    /**
     * Called from setQuestions after questions is assigned, so a subclass can build its pages from
     * that list.
     */
    public abstract void setQuestionsAdapter();

    /**
     * Needs questions to be set. Example with 5 questions: index 4 hides Next and shows Done,
     * while index 0 shows Next.
     */
    private void showDone(int index) {
        next.setVisibility(View.VISIBLE);
        done.setVisibility(View.GONE);
        if (index == questions.size() - 1) {
            next.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
        }
        questionsView.setCurrent(index);
        // The counter gets the 1-based position and the total, so index 0 of 5 gives 1 and 5; the
        // text goes through replaceArabicDigits before it is shown.
        String textToReplace = getString(R.string.questions_counter, index + 1, questions.size());
        questionsCounter.setText(CommonUtils.replaceArabicDigits(textToReplace));
    }

    private void goBack(View v) {
        int position = questionViewPager.getCurrentItem();
        // On the first page it calls onBackPressed, which sees position 0 and hands over to the
        // base handling; the result is ignored.
        if (position != 0)
            questionViewPager.setCurrentItem(position - 1);
        else
            onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        int position = questionViewPager.getCurrentItem();
        // Returns true after paging back one step; on the first page it returns whatever the base
        // returns.
        if (position == 0) {
            return super.onBackPressed();
        } else {
            questionViewPager.setCurrentItem(position - 1);
            return true;
        }
    }

    public static void onBackClicked(final QuestionnaireFragment me, final View v) {
        me.goBack(v);
    }
}
