/*
 * Pages through a questionnaire's questions with one child fragment per question, collects the
 * answers each page reports through solved, and submits them together when done is pressed. Each
 * answer is also written to the local database on the io scheduler. A non-null questionnaire from
 * the submit call opens the finish screen. The DAO is fetched in onActivityCreated, so solved must
 * not run before it.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvario.drivewell.api.model.Question;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.model.UserAnswer;
import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.dao.UserAnswersDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QuestionsFragment extends QuestionnaireFragment {
    public static final String TAG = "QuestionsFragment";

    /**
     * Collected answers; a set's iteration order is not question order, so the list sent to the
     * server is unordered.
     */
    private HashSet<UserAnswerModel> answers = new HashSet<>();
    /**
     * Observer of the latest submit, kept so onDestroy can cancel it and no finish screen opens
     * after the fragment is gone.
     */
    private Disposable disposable;
    private UserAnswersDao userAnswersDao;

    public static QuestionsFragment newInstance(Questionnaire questionnaire) {
        Bundle args = new Bundle();
        args.putSerializable("QUESTIONNAIRE", questionnaire);
        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setQuestionsAdapter() {
        final QuestionsAdapter adapter = new QuestionsAdapter(getChildFragmentManager(), questions);
        questionViewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        done.setOnClickListener(v -> onDoneClicked(v));
        next.setOnClickListener(v -> onNextClicked(v));
        userAnswersDao = mActivity.getAppDatabase().userAnswersDao();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    public void onNextClicked(View view) {
        int currentItem = questionViewPager.getCurrentItem();
        // ViewPager clamps the index, so on the last of five pages (index 4) asking for 5 stays on
        // 4.
        questionViewPager.setCurrentItem(++currentItem);
    }

    public void onDoneClicked(View view) {
        sendAnswers();
    }

    private List<UserAnswer> getAnswers(){
        List<UserAnswer> result = new ArrayList<>();
        for(UserAnswerModel a : answers){
            result.add(new UserAnswer(a.questionCd, a.answers));
        }
        return result;
    }

    private void sendAnswers() {
        // The call runs on the io scheduler and its result comes back on the main thread, where
        // the finish fragment is shown.
        Observable<Questionnaire> request = vitalityDriveApiService.sendAnswers(questionnaire.questionnaireCd, getAnswers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Handlers are onNext, onError, onComplete and onSubscribe; the observer itself is the
        // Disposable stored for onDestroy.
        LambdaObserver<Questionnaire> observer = new LambdaObserver<>(
                result -> showFinishFragment(result),
                error -> { },
                () -> { },
                Functions.emptyConsumer());
        request.subscribe(observer);
        disposable = observer;
    }

    void showFinishFragment(Questionnaire questionnaire) {
        if(questionnaire != null)
            mActivity.showFragment("FinishQuestionsFragment", FinishQuestionsFragment.newInstance(questionnaire));
    }

    public void solved(UserAnswerModel answer) {
        // An answer with no selections disables both buttons, so an unanswered page blocks moving
        // on or submitting.
        next.setEnabled(!answer.answers.isEmpty());
        done.setEnabled(!answer.answers.isEmpty());
        answers.add(answer);
        // store the answer locally in the background
        Observable<UserAnswersDao> source = Observable.just(userAnswersDao);
        // Same as map on a one-item stream: the insert runs when subscribed, on the io scheduler,
        // off the main thread; its result is not used.
        RxJavaPlugins.onAssembly(new ObservableMap<>(source, dao -> dao.insert(answer)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });
    }

    public class QuestionsAdapter extends FragmentPagerAdapter {
        ArrayList<Question> questions;

        public QuestionsAdapter(FragmentManager fm, List<Question> list) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is
            // resumed.
            super(fm, 1);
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

            // Only the exact types radio and checkbox get choice pages; any other type is shown as
            // free input.
            switch (type) {
                case "radio":
                    return QuestionRadioFragment.newInstance(question);
                case "checkbox":
                    return QuestionCheckboxFragment.newInstance(question);
                default:
                    return QuestionInputFragment.newInstance(question);
            }
        }
    }
}
