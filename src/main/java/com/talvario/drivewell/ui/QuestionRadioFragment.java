/*
 * Shows one single-choice question as radio buttons in a group and keeps the chosen answer in a
 * model handed to the parent questions fragment. On the first resume of a view, it loads stored
 * answers for the question code on an IO thread. Back on the main thread, it either seeds the
 * earlier selection or deletes a record whose question text differs, then builds one button per
 * answer. Picking a button replaces the model's answers with that one and reports the model; later
 * resumes resend it.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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

public class QuestionRadioFragment extends Fragment {

    private RadioGroup radioGroup;
    private Question question;
    /**
     * Tells onResume whether buttons exist for the current view; onDestroyView clears it so a new
     * view is filled again.
     */
    private boolean isFilled = false;
    /**
     * One model for the fragment's life, changed by loading and by selection, and passed as the
     * same object to the parent.
     */
    private UserAnswerModel userAnswerModel = new UserAnswerModel();
    private UserAnswersDao userAnswersDao;
    /**
     * Set while the load is pending and cleared in both callbacks, so onDestroyView only disposes
     * a load that is still running.
     */
    private Disposable userAnswersDisposable;

    public static QuestionRadioFragment newInstance(Question question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QuestionnaireFragment.QUESTION, question);
        QuestionRadioFragment fragment = new QuestionRadioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_radio_question, container, false);
        question = (Question) getArguments().getSerializable(QuestionnaireFragment.QUESTION);

        TextView title = (TextView) result.findViewById(R.id.question_title);
        title.setText(question.body);
        radioGroup = (RadioGroup) result.findViewById(R.id.answer_radio_group);
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userAnswersDao = DwApplication.getApplication().getAppDatabase().userAnswersDao();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before onResume, which uses it for the first load.
        userAnswersDao = DwApplication.getApplication().getAppDatabase().userAnswersDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are built only on the first resume of each view; later resumes resend the current
        // model so no buttons are added twice.
        if (!isFilled) {
            getUserAnswers();
            isFilled = true;
        } else {
            solve();
        }
    }

    @Override
    public void onDestroyView() {
        if (userAnswersDisposable != null) {
            // Cancelling keeps a late result from adding buttons to the group of a view that is
            // gone.
            userAnswersDisposable.dispose();
            userAnswersDisposable = null;
        }
        isFilled = false;
        super.onDestroyView();
    }

    /**
     * Returns at once, before the load ends; the buttons are built only in the callbacks.
     */
    private Question getUserAnswers() {
        userAnswersDao.getById(question.questionCd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserAnswerModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        userAnswersDisposable = d;
                    }

                    @Override
                    public void onSuccess(UserAnswerModel usersAnswerModel) {
                        userAnswersDisposable = null;
                        // A stored record is used only when its question text equals the current
                        // body. Otherwise it is deleted in the background, and the buttons follow
                        // whatever usersAnswers the question already carried.
                        if (usersAnswerModel.question != null && usersAnswerModel.question.equals(question.body)) {
                            question.usersAnswers = new ArrayList<>(usersAnswerModel.answers);
                        } else {
                            removeQuestion();
                        }
                        fillUserAnswerModel();
                        fillAnswers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        userAnswersDisposable = null;
                        e.printStackTrace();
                        // On any load error there is no earlier selection, so no button starts
                        // checked.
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
     * Any throwable from the delete is rethrown as it is, so the stream in removeQuestion ends in
     * its ignored error handler.
     */
    public static Integer deleteUserAnswers(final QuestionRadioFragment me, final UserAnswersDao dao) {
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
        // Runs the delete on an IO thread as a one-item mapped stream; the count and any error are
        // dropped.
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
                RadioButton answerBtn = new RadioButton(requireContext());
                answerBtn.setText(answer.text);
                answerBtn.setLayoutParams(getLayoutParams());
                // Ids are 0 to n-1 in list order, and the change listener finds the chosen button
                // by this id; for example, the third answer gets id 2.
                answerBtn.setId(counter);
                answerBtn.setTextColor(getResources().getColor(R.color.subtext));
                answerBtn.setTypeface(FontUtils.getSansTypeface(requireContext()));
                answerBtn.setTag(answer);
                // Fills the model but, unlike the check box version, sends no report while the
                // buttons are built.
                boolean isChecked = isChecked(answer, question.usersAnswers);
                answerBtn.setChecked(isChecked);
                radioGroup.addView(answerBtn);
                counter++;
            }
            // Set after the loop, so buttons checked during building do not fire it and the model
            // stays as isChecked left it.
            radioGroup.setOnCheckedChangeListener((group, i) -> {
                int radioButtonID = radioGroup.getCheckedRadioButtonId();
                RadioButton radioBtn = radioGroup.findViewById(radioButtonID);
                // Clearing first leaves exactly one answer, the tag of the chosen button; picking
                // id 2 leaves only the third answer.
                userAnswerModel.answers.clear();
                userAnswerModel.answers.add((Answer) radioBtn.getTag());
                solve();

            });
        }
    }

    // Copies the user's earlier answers into the model while looking for a match.
    private boolean isChecked(Answer answer, List<Answer> usersAnswers) {
        // Example with earlier picks [B] and answers [A, B]: for A it adds B, finds no match and
        // returns false; for B it adds B again and returns true.
        if (usersAnswers == null) return false;

        for (Answer itemAnswer : usersAnswers) {
            userAnswerModel.answers.add(itemAnswer);
            if (answer.equals(itemAnswer)) {
                return true;
            }
        }
        return false;
    }

    private ViewGroup.LayoutParams getLayoutParams() {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Margins in pixels: 20 left, 15 top, 0 right and 20 bottom.
        params.setMargins(20, 15, 0, 20);
        return params;
    }

    private void solve() {
        // The parent is null when the fragment is not nested, and then nothing is sent. A parent
        // of any other type makes the cast throw.
        QuestionsFragment parentFrag = (QuestionsFragment) this.getParentFragment();
        if (parentFrag != null)
            parentFrag.solved(userAnswerModel);
    }
}
