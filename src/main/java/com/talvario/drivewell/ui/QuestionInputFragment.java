/*
 * Shows a free-text question by putting the Question's body and header, read from the arguments
 * written by newInstance, into the inflated layout. This fragment only displays the question: it
 * reads no stored answers and sends nothing to a parent.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Question;

public class QuestionInputFragment extends Fragment {

    public static QuestionInputFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QuestionnaireFragment.QUESTION, question);
        QuestionInputFragment fragment = new QuestionInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_question_input, container, false);
        // Uses the same key as the other question fragments, QuestionnaireFragment.QUESTION.
        Question question = (Question) getArguments().getSerializable(QuestionnaireFragment.QUESTION);

        TextView title = (TextView) result.findViewById(R.id.question_title);
        title.setText(question.body);

        TextView questionNum = (TextView) result.findViewById(R.id.question_num);
        questionNum.setText(question.header);
        return result;
    }
}
