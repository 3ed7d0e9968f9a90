/*
 * Shows one quiz question as read-only rows and marks which answers were correct and which the
 * user picked. newInstance stores the Question in the arguments bundle. onCreateView reads it
 * back, sets the title and adds one TextView per answer. Each row's color and leading icon come
 * from checking that answer with isCorrect and isUsers.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Answer;
import com.talvario.drivewell.api.model.Question;

import java.util.List;

public class AnswersRadioFragment extends Fragment {

    /**
     * The Question travels as a Serializable under the "QUESTION" key, which is the key
     * onCreateView reads, so a fragment built any other way has no arguments to read.
     */
    public static AnswersRadioFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("QUESTION", question);
        AnswersRadioFragment f = new AnswersRadioFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds new params for every row because one params object cannot be shared between views.
     * The margins are raw pixels: 40 on the left, 20 above and below, and none on the right.
     */
    private ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(40, 20, 0, 20);
        return layoutParams;
    }

    /**
     * Matches with Answer.equals, so the result depends on how Answer defines equality. A null
     * list means the user chose nothing and gives false.
     */
    private boolean isUsers(List<Answer> usersAnswers, Answer answer) {
        if (usersAnswers == null) {
            return false;
        }

        for (Answer a : usersAnswers) {
            if (a.equals(answer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same lookup as isUsers, run against the correct answers; a null list marks no answer
     * correct.
     */
    private boolean isCorrect(List<Answer> correctAnswers, Answer answer) {
        if (correctAnswers == null) {
            return false;
        }

        for (Answer a : correctAnswers) {
            if (a.equals(answer)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_answers_radio, container, false);

        Question question = (Question) getArguments().getSerializable("QUESTION");

        ((TextView) rootView.findViewById(R.id.question_title)).setText(question.body);

        LinearLayout radioLayout = rootView.findViewById(R.id.radio_answers_layout);

        List<Answer> answers = question.answers;
        List<Answer> correctAnswers = question.correctAnswers;
        List<Answer> usersAnswers = question.usersAnswers;

        // Outcomes: correct and chosen gives the correct color and icon; correct but not chosen
        // gives the correct color with the neutral icon; chosen but wrong gives the incorrect
        // color and icon; anything else stays neutral. A null answer list leaves the container
        // empty.
        if (answers != null) {
            for (Answer answer : answers) {
                boolean isUserAnswer = isUsers(usersAnswers, answer);
                boolean isCorrectAnswer = isCorrect(correctAnswers, answer);
                int icon = R.drawable.ic_neutral;
                int colorId = R.color.neutral_option;
                if (isCorrectAnswer) {
                    colorId = R.color.correct_option;
                    if (isUserAnswer) {
                        icon = R.drawable.ic_correct;
                    }
                }
                if (isUserAnswer && !isCorrectAnswer) {
                    colorId = R.color.incorrect_option;
                    icon = R.drawable.ic_incorrect;
                }
                TextView textView = new TextView(requireContext());
                textView.setText(answer.text);
                textView.setLayoutParams(getLayoutParams());
                // The icon goes on the left side only, and the zeros clear the other three sides.
                // The 15 of padding is in pixels.
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                textView.setTextColor(getResources().getColor(colorId));
                textView.setCompoundDrawablePadding(15);
                radioLayout.addView(textView);
            }
        }


        return rootView;
    }

}
