/*
 * Shows a questionnaire's questions again, page by page, in the same pager layout used for
 * answering, with both buttons enabled from the start and nothing sent to the server. Done returns
 * to the online assessments screen instead of submitting.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Question;
import com.talvario.drivewell.api.model.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class ReviewAnswersFragment extends QuestionnaireFragment {
    public final static String TAG = "ReviewAnswersFragment";

    public static ReviewAnswersFragment newInstance(Questionnaire questionnaire) {
        Bundle args = new Bundle();
        args.putSerializable("QUESTIONNAIRE", questionnaire);
        ReviewAnswersFragment fragment = new ReviewAnswersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the view is created, so the results title and the shared
        // questions layout are in place.
        mTitleResId = R.string.results;
        mLayoutResId = R.layout.fragment_questions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nothing has to be answered here, so both buttons start enabled rather than waiting for a
        // selection.
        done.setEnabled(true);
        next.setEnabled(true);
        done.setText(R.string.done);
        done.setOnClickListener(v -> onDoneClicked(v));
        next.setOnClickListener(v -> onNextClicked(v));
    }

    @Override
    public void setQuestionsAdapter() {
        AnswersAdapter adapter = new AnswersAdapter(getChildFragmentManager(), questions);
        questionViewPager.setAdapter(adapter);
    }

    public void onNextClicked(View view) {
        int currentItem = questionViewPager.getCurrentItem();
        // ViewPager clamps past the last page, so next on the final page leaves it where it is.
        questionViewPager.setCurrentItem(++currentItem);
    }

    public void onDoneClicked(View view) {
        mActivity.showFragment("OnlineAssessmentsFragment");
    }

    public static class AnswersAdapter extends FragmentPagerAdapter {
        ArrayList<Question> questions;

        public AnswersAdapter(FragmentManager fm, List<Question> list) {
            // The one-argument constructor uses the default behaviour,
            // BEHAVIOR_SET_USER_VISIBLE_HINT, unlike the questions adapter.
            super(fm);
            questions = new ArrayList<>(list);
        }

        @Override
        public int getCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            Question question = questions.get(position);
            String type = question.type;

            switch (type) {
                case "radio":
                // Radio and checkbox questions share one choice page; every other type falls
                // through to the input page.
                case "checkbox":
                    return AnswersRadioFragment.newInstance(question);
                default:
                    return QuestionInputFragment.newInstance(question);
            }
        }
    }
}
