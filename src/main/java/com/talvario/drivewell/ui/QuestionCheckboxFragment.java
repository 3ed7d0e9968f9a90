/*
 * Shows one multiple-choice question as a column of check boxes and keeps the user's picks in one
 * answer model that is handed to the parent questions fragment. On the first resume of a view, it
 * loads any stored answers for the question code on an IO thread. Back on the main thread, it
 * deletes a stored record whose question text no longer matches, seeds the model and builds one
 * box per answer. Each box click then adds or removes its answer and reports the model again, and
 * so does every later resume.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Answer;
import com.talvario.drivewell.api.model.Question;
import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.talvario.drivewell.util.FontUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuestionCheckboxFragment extends Fragment {

    private LinearLayout layout;
    private Question question;
    /**
     * Tells onResume whether boxes were already built for the current view; onDestroyView clears
     * it so a new view is filled again.
     */
    private boolean isFilled = false;
    /**
     * One model lives as long as the fragment. Loading, box building and clicks all change it, and
     * solve passes this same object to the parent.
     */
    private UserAnswerModel userAnswerModel = new UserAnswerModel();
    private UserAnswersDao userAnswersDao;
    /**
     * Holds the pending stored-answer load so onDestroyView can cancel it.
     */
    private Disposable disposable;

    public static QuestionCheckboxFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QuestionnaireFragment.QUESTION, question);
        QuestionCheckboxFragment fragment = new QuestionCheckboxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_checkbox_question, container, false);
        question = (Question) getArguments().getSerializable(QuestionnaireFragment.QUESTION);

        TextView title = (TextView) result.findViewById(R.id.question_title);
        title.setText(question.body);

        TextView questionNum = (TextView) result.findViewById(R.id.question_num);
        questionNum.setText(question.header);

        layout = (LinearLayout) result.findViewById(R.id.question_checkbox_layout);

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken here, before onResume needs it for the first load.
        userAnswersDao = DwApplication.getApplication().getAppDatabase().userAnswersDao();
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a late result from building boxes into the layout of a view that is
        // gone, and clearing the flag makes the next view load and build again.
        if (disposable != null) disposable.dispose();
        isFilled = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored answers are loaded and the boxes built only on the first resume of each
        // view; later resumes just resend the current model, so the boxes are not added twice.
        if (!isFilled) {
            getUserAnswers();
            isFilled = true;
        } else {
            solve();
        }
    }

    /**
     * Returns at once, before the load ends, so the returned question may not yet carry the stored
     * answers; the boxes are built only in the callbacks.
     */
    private Question getUserAnswers() {
        userAnswersDao.getById(question.questionCd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserAnswerModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(UserAnswerModel usersAnswers) {
                        // A stored record counts only when its question text equals the current
                        // body. Otherwise it is deleted in the background, and the boxes are built
                        // from whatever usersAnswers the question already carried.
                        if (usersAnswers.question != null && usersAnswers.question.equals(question.body)) {
                            question.usersAnswers = new ArrayList<>(usersAnswers.answers);
                        } else {
                            removeQuestion();
                        }
                        fillUserAnswerModel();
                        fillAnswers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On any load error there are no earlier picks, so every box starts
                        // unchecked.
                        question.usersAnswers = new ArrayList<>();
                        fillUserAnswerModel();
                        fillAnswers();
                    }
                });
        return question;
    }

    private Integer removeUserAnswers(final UserAnswersDao dao) throws Exception {
        return dao.deleteItemById(question.questionCd);
    }

    /**
     * Any throwable from the delete is rethrown as it is, without wrapping, so the stream in
     * removeQuestion ends in its error handler.
     */
    public static Integer deleteUserAnswers(final QuestionCheckboxFragment me, final UserAnswersDao dao) {
        try {
            return me.removeUserAnswers(dao);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Lets a checked exception pass through code that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }

    private void fillUserAnswerModel() {
        userAnswerModel.questionCd = question.questionCd;
        userAnswerModel.question = question.body;
    }

    private void removeQuestion() {
        // Wraps the dao in a one-item stream that is mapped through the delete on an IO thread.
        // Both the deleted count and any error are dropped, so nothing waits on the result.
        Observable<UserAnswersDao> observable = Observable.just(userAnswersDao);
        RxJavaPlugins.onAssembly(new ObservableMap<>(observable, dao -> deleteUserAnswers(this, dao)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });
   }

    private void fillAnswers() {
        if (question.answers != null) {
            int counter = 0;
            for (Answer answer : question.answers) {
                CheckBox checkBox = new CheckBox(requireContext());
                checkBox.setText(answer.text);
                checkBox.setTag(answer);
                // Ids follow list order: 0 for the first answer, 1 for the second.
                checkBox.setId(counter);
                checkBox.setLayoutParams(getLayoutParams());
                checkBox.setTextColor(getResources().getColor(R.color.subtext));
                checkBox.setTypeface(FontUtils.getSansTypeface(requireContext()));

                boolean isChecked = isChecked(answer, question.usersAnswers);
                checkBox.setChecked(isChecked);
                // Registered after setChecked, so the initial state set here does not count as a
                // click.
                checkBox.setOnClickListener(v -> onBoxClicked(this, checkBox, answer, v));

                layout.addView(checkBox);

                counter++;
            }
        }
    }

    // Copies the user's earlier answers into the model while looking for a match.
    private boolean isChecked(Answer answer, List<Answer>  usersAnswers) {
        // Example with earlier picks [A, B] and answers [A, B, C]: for A it adds A and returns
        // true. For B it adds A and B and returns true. For C it adds A and B, finds no match,
        // reports the model and returns false.
        if (usersAnswers == null) return false;

        for (Answer itemAnswer : usersAnswers) {
            userAnswerModel.answers.add(itemAnswer);
            if (answer.equals(itemAnswer)) {
                return true;
            }
        }
        // Reached for every answer that is not among the earlier picks, so the parent hears once
        // per such box while the boxes are built.
        solve();
        return false;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits the return type;
        // the margins are 12 pixels above and below.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        return params;
    }

    private void solve() {
        // The parent is null when the fragment is not nested, and then nothing is reported. A
        // parent of any other type makes the cast throw.
        QuestionsFragment parentFrag = (QuestionsFragment) this.getParentFragment();
        if (parentFrag != null)
            parentFrag.solved(userAnswerModel);
    }

    private void updateAnswer(CheckBox checkBox, Answer answer, View v) {
        // The click listener runs after the box has toggled, so isChecked already gives the new
        // state.
        if (checkBox.isChecked()) {
            userAnswerModel.answers.add(answer);
        } else {
            userAnswerModel.answers.remove(answer);
        }
        solve();
    }

    public static void onBoxClicked(final QuestionCheckboxFragment me, final CheckBox checkBox, final Answer answer, final View v) {
        me.updateAnswer(checkBox, answer, v);
    }
}
