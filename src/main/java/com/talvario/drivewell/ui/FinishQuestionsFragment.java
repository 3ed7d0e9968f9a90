/*
 * Shows the results of a completed questionnaire or video: score, success title, icon, points
 * text, and actions to continue or watch again. The questionnaire arrives either serialized in the
 * arguments and is shown at once, or as an id and is fetched from the server on the IO scheduler.
 * After a fetched questionnaire is shown, its locally stored answers are deleted by question code
 * through UserAnswersDao, which is obtained in onActivityCreated. The fetch's subscription is kept
 * so that onPause can cancel it.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.SettingsTermsClickListener;
import com.talvario.drivewell.adapters.SortVehicleClickListener;
import com.talvario.drivewell.api.model.Question;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.model.Score;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.dao.UserAnswersDao;
import com.talvario.drivewell.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FinishQuestionsFragment extends DwFragment {

    public static final String TAG = "FinishQuestionsFragment";
    /**
     * Argument key for the id used by newInstance(int); the serialized form uses the key
     * QUESTIONNAIRE.
     */
    public final static String QUESTIONNAIRE_ID = "QUESTIONNAIRE_ID";
    private ImageView questionnareIcon;
    /**
     * Subscription of the pending fetch, if any; it is nulled on completion or pause.
     */
    private Disposable disposable;
    private UserAnswersDao userAnswersDao;

    /**
     * questionnaire.landing.header must be non-null, because both titles lowercase it.
     */
    private void fillQuestionnaire(Questionnaire questionnaire) {
        // Each listener receives the questionnaire, this fragment and a code number; what each
        // code selects is decided in the listener classes.
        mFragmentView.findViewById(R.id.finishQuestions).setOnClickListener(new SettingsTermsClickListener(this, 5, questionnaire));
        TextView watchVideoAgain = mFragmentView.findViewById(R.id.watchVideoAgain);
        watchVideoAgain.setOnClickListener(new SortVehicleClickListener(this, 1, questionnaire));

        Score score = questionnaire.score;
        // Without a score, the score text stays as laid out.
        if (score != null) {
            TextView questionnaireScore = mFragmentView.findViewById(R.id.questionnaire_score);
            questionnaireScore.setText(CommonUtils.replaceArabicDigits(getString(R.string.out_of, score.userScore, score.maxScore)));
        }
        TextView successfullyTitle = mFragmentView.findViewById(R.id.successfully_title);
        // hasVideo chooses between the video and the plain versions of icon, title and points
        // text. Only a video questionnaire shows the watch-again action.
        if (questionnaire.hasVideo) {
            watchVideoAgain.setVisibility(View.VISIBLE);
            questionnareIcon.setImageResource(R.drawable.ic_online_video_completed);
            successfullyTitle.setText(getString(R.string.video_success, questionnaire.landing.header.toLowerCase()));
            TextView questionnaireScore = mFragmentView.findViewById(R.id.questionnaire_points);
            questionnaireScore.setText(R.string.video_questionnaire_points);
        } else {
            watchVideoAgain.setVisibility(View.GONE);
            successfullyTitle.setText(getString(R.string.questionnaire_success, questionnaire.landing.header.toLowerCase()));
            questionnareIcon.setImageResource(R.drawable.ic_questionnaiere_complete);
            TextView questionnaireScore = mFragmentView.findViewById(R.id.questionnaire_points);
            questionnaireScore.setText(R.string.questionnaire_points);
        }
    }

    private void showReviewAnswers(Questionnaire questionnaire, android.view.View view) {
        mActivity.showFragment("ReviewAnswersFragment", ReviewAnswersFragment.newInstance(questionnaire));
    }

    private void showOnlineQuestionnaire(Questionnaire questionnaire, android.view.View view) {
        mActivity.showFragment("OnlineQuestionnaireFragment", OnlineQuestionnaireFragment.newInstance(questionnaire));
    }

    /**
     * Carries the whole questionnaire, so onViewCreated can show it without a network call.
     */
    public static FinishQuestionsFragment newInstance(Questionnaire questionnaire) {
        Bundle args = new Bundle();
        args.putSerializable("QUESTIONNAIRE", questionnaire);
        FinishQuestionsFragment fragment = new FinishQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadQuestionnaire(int questionnaireId) {
        vitalityDriveApiService.getCompletedQuestionnaire(questionnaireId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Questionnaire>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Questionnaire questionnaire) {
                        // Local answers are removed only for a questionnaire fetched from the
                        // server, never for one passed in the arguments.
                        fillQuestionnaire(questionnaire);
                        removeQuestionsFromDataBase(questionnaire);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged, and the screen keeps its layout defaults.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        disposable = null;
                    }
                });
    }

    /**
     * Collects the questionCd of every question and deletes the matching stored answers.
     */
    private void removeQuestionsFromDataBase(Questionnaire questionnaire) {
        List<Question> questions = questionnaire.questions;
        List<Long> ids = new ArrayList<>();

        for (Question question : questions) {
            ids.add(question.questionCd);
        }
        // Observable.just rejects null, so userAnswersDao must already be set by
        // onActivityCreated.
        Observable source = Observable.just(userAnswersDao);
        io.reactivex.functions.Function<UserAnswersDao, Integer> mapper = dao -> deleteItemsByIds(ids, dao);
        source.getClass();
        // Maps the DAO through deleteItemsByIds so the delete runs on the IO scheduler.
        // subscribe() has no callbacks, so the returned count is dropped and an error goes to
        // RxJava's global error handler.
        RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableMap(source, mapper))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static Integer deleteItemsByIds(List ids, UserAnswersDao dao) throws Exception {
        return dao.deleteItemByIds(ids);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the DAO from the host activity's app database.
        userAnswersDao = mActivity.getAppDatabase().userAnswersDao();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_finish_questions;
        mTitleResId = R.string.results;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a fetch still in flight. It is not restarted on resume, because only
        // onViewCreated starts it.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.getToolbar().setNavigationIcon(R.drawable.ic_check);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionnareIcon = mFragmentView.findViewById(R.id.questionnareIcon);
        // With no arguments nothing is filled. A missing serialized questionnaire selects the id
        // path, and getInt returns 0 if the id key is absent too.
        if (getArguments() != null) {
            Questionnaire questionnaire = (Questionnaire) getArguments().getSerializable("QUESTIONNAIRE");
            if (questionnaire == null) {
                loadQuestionnaire(getArguments().getInt(QUESTIONNAIRE_ID));
            } else {
                fillQuestionnaire(questionnaire);
            }
        }
    }

    public static FinishQuestionsFragment newInstance(int questionnareCd) {
        Bundle args = new Bundle();
        args.putInt(QUESTIONNAIRE_ID, questionnareCd);
        FinishQuestionsFragment fragment = new FinishQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Opens OnlineAssessmentsFragment by name and returns true to report the press as handled.
        mActivity.showFragment("OnlineAssessmentsFragment");
        return true;
    }

    /**
     * Static forwarders to the private methods that open the review and video screens with the
     * given questionnaire.
     */
    public static void onReviewAnswersClick(FinishQuestionsFragment target, Questionnaire questionnaire, android.view.View view) {
        target.showReviewAnswers(questionnaire, view);
    }

    public static void onWatchVideoAgainClick(FinishQuestionsFragment target, Questionnaire questionnaire, android.view.View view) {
        target.showOnlineQuestionnaire(questionnaire, view);
    }

    /**
     * Lets callers use deleteItemsByIds, which declares throws Exception, without catching it; any
     * Throwable is rethrown unchanged.
     */
    public static Integer deleteAnswersByIds(List ids, UserAnswersDao dao) {
        try {
            return deleteItemsByIds(ids, dao);
        } catch (Throwable e) {
            // sneakyThrow always throws; this throw only tells the compiler that the method ends
            // here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so it does nothing at run time and the original
        // throwable propagates.
        throw (T) t;
    }
}
