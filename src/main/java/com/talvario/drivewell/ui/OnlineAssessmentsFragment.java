/*
 * Shows the user's questionnaires as a list of cards and opens the one picked. Each time the
 * fragment resumes it fetches the list on an io thread, and fillQuestionnaires builds a fresh
 * QuestionnaireAdapter on the main thread. That subscription lives in compositeDisposable and is
 * cleared on pause. The adapter picks one of two card layouts per row from the completed flag.
 * Completed rows open FinishQuestionsFragment, and open rows call loadQuestionnaire, which fetches
 * the full questionnaire and shows OnlineQuestionnaireFragment. If no entry has a video, a
 * placeholder video row is appended and drawn as a coming-soon card with no button.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OnlineAssessmentsFragment extends DwFragment {
    public static final String TAG = "OnlineAssessmentsFragment";
    private RecyclerView recyclerView;

    /**
     * Holds the list request made in onResume. onPause clears it, so a result arriving after the
     * fragment leaves the foreground never reaches fillQuestionnaires, and the next resume adds a
     * new request.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static OnlineAssessmentsFragment newInstance() {
        return new OnlineAssessmentsFragment();
    }

    /**
     * Replaces the adapter with one built from a copy of the given list, so appending the
     * placeholder row does not alter the caller's list. A null or empty list changes nothing, and
     * any previous adapter stays. Example: three entries, none with hasVideo, give an adapter of
     * four rows, the last being the placeholder.
     */
    private void fillQuestionnaires(final List<Questionnaire> questionnairesList) {
        if (questionnairesList != null && questionnairesList.size() > 0) {
            ArrayList<Questionnaire> questionnaires = new ArrayList<>(questionnairesList);
            boolean hasVideoQuestionnaire = hasVideoQuestionnaire(questionnairesList);
            if (!hasVideoQuestionnaire) {
                // Placeholder row: fakeVideo makes onBindViewHolder draw it as coming soon, and
                // completed false sends it to the open-questionnaire layout.
                Questionnaire fieldVideoQuestionnaire = new Questionnaire();
                fieldVideoQuestionnaire.hasVideo = true;
                fieldVideoQuestionnaire.fakeVideo = true;
                fieldVideoQuestionnaire.completed = false;
                questionnaires.add(fieldVideoQuestionnaire);
            }
            QuestionnaireAdapter questionnaireAdapter = new QuestionnaireAdapter(questionnaires);
            recyclerView.setAdapter(questionnaireAdapter);
        }
    }

    /**
     * Returns true at the first entry with hasVideo set; an empty list gives false.
     */
    private boolean hasVideoQuestionnaire(List<Questionnaire> questionnaires) {
        for (Questionnaire questionnaire : questionnaires) {
            if (questionnaire.hasVideo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the full questionnaire for the given code on an io thread and opens
     * OnlineQuestionnaireFragment with it on the main thread. The progress bar is shown at
     * subscription and hidden on completion or error, so a failed request only removes the
     * spinner.
     */
    private void loadQuestionnaire(final int questionnaireCd) {
        final ProgressBar progressBar =
                mFragmentView.findViewById(R.id.progress);
        vitalityDriveApiService.getNewQuestionnaire(questionnaireCd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Questionnaire>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Questionnaire questionnaire) {
                        mActivity.showFragment(OnlineQuestionnaireFragment.TAG,
                                OnlineQuestionnaireFragment.newInstance(questionnaire));
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and title ids go into the base class fields here, in onCreate, which runs before
        // the fragment's view is created.
        mLayoutResId = R.layout.fragment_online_assessments;
        mTitleResId = R.string.online_assessments;
    }

    @Override
    public void onPause() {
        super.onPause();
        compositeDisposable.clear();
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list. subscribeOn puts the
        // request on an io thread even though it comes after observeOn in the chain, and results
        // reach fillQuestionnaires on the main thread.
        compositeDisposable.add(vitalityDriveApiService.getQuestionnaires()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(questionnaires -> fillQuestionnaires(questionnaires),
                        // a failed request leaves the list as it is
                        throwable -> { })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView must be set before fillQuestionnaires runs; onViewCreated precedes
        // onResume, where the list request starts.
        recyclerView = mFragmentView.findViewById(R.id.questionnaires_rv);
    }

    /**
     * Binds a fixed list of questionnaires to two card types. The row type comes from completed,
     * and onCreateViewHolder creates the matching holder, which is what makes the casts in
     * onBindViewHolder hold.
     */
    public class QuestionnaireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int QUESTIONNAIRE = 0;
        private static final int QUESTIONNAIRE_COMPLETED = 1;
        private final ArrayList<Questionnaire> questionnaires;

        public QuestionnaireAdapter(ArrayList<Questionnaire> questionnaires) {
            this.questionnaires = questionnaires;
        }

        public void onTakeQuestionnaireClick(Questionnaire questionnaire, View view) {
            loadQuestionnaire(questionnaire.questionnaireCd);
        }

        /**
         * Opens the results screen with questionnaireNo, whereas taking a questionnaire goes by
         * questionnaireCd.
         */
        private void onViewResultClick(Questionnaire questionnaire, View view) {
            mActivity.showFragment("FinishQuestionsFragment",
                    FinishQuestionsFragment.newInstance(questionnaire.questionnaireNo));
        }

        @Override
        public int getItemCount() {
            return questionnaires == null ? 0 : questionnaires.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A completed row gives QUESTIONNAIRE_COMPLETED, any other row gives QUESTIONNAIRE;
            // the placeholder is never completed, so it always gets the open layout.
            return questionnaires.get(position).completed ?
                    QUESTIONNAIRE_COMPLETED : QUESTIONNAIRE;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Questionnaire questionnaire = questionnaires.get(position);
            if (questionnaire != null) {
                if (questionnaire.completed) {
                    QuestionnaireCompletedViewHolder questionnaireCompletedViewHolder =
                            (QuestionnaireCompletedViewHolder) holder;
                    questionnaireCompletedViewHolder.completedTitle.setText(
                            DwApplication.getApplication().getLocalizedContext().getString(R.string.completed));
                    questionnaireCompletedViewHolder.questionnaireTitle.setText(questionnaire.name);
                    questionnaireCompletedViewHolder.viewResult.setText(
                            DwApplication.getApplication().getLocalizedContext().getString(R.string.view_result));
                    // The listener is set on each bind, so a recycled card acts on the
                    // questionnaire now at its position rather than one it showed before.
                    questionnaireCompletedViewHolder.viewResult.setOnClickListener(v -> onViewResultClick(questionnaire, v));
                    int icon = questionnaire.hasVideo ?
                            R.drawable.ic_online_video_completed : R.drawable.ic_quesionnaire_completed;
                    questionnaireCompletedViewHolder.questionnaireIcon.setImageResource(icon);
                    // Completed cards show the questionnaire body in the next-date field.
                    questionnaireCompletedViewHolder.nextQuestionnaireDate.setText(questionnaire.body);
                } else {
                    QuestionnaireViewHolder questionnaireViewHolder = (QuestionnaireViewHolder) holder;
                    questionnaireViewHolder.takeQuestionnaire.setText(
                            DwApplication.getApplication().getLocalizedContext().getString(R.string.get_started));
                    // The placeholder has no name, body or code, so it gets fixed localized text
                    // and no start button.
                    if (questionnaire.fakeVideo) {
                        //need to show coming soon
                        questionnaireViewHolder.questionnaireTitle.setText(
                                DwApplication.getApplication().getLocalizedContext().getString(R.string.online_video_coming_soon));
                        questionnaireViewHolder.questionnaireContent.setText(
                                DwApplication.getApplication().getLocalizedContext().getString(R.string.online_video_coming_soon_message));
                        questionnaireViewHolder.takeQuestionnaire.setVisibility(View.GONE);
                        questionnaireViewHolder.questionnaireIcon.setImageResource(R.drawable.ic_online_video);
                    } else {
                        questionnaireViewHolder.questionnaireTitle.setText(questionnaire.name);
                        questionnaireViewHolder.questionnaireContent.setText(questionnaire.body);
                        // Made visible again because a recycled holder may last have been bound to
                        // the placeholder row, which hides this button.
                        questionnaireViewHolder.takeQuestionnaire.setVisibility(View.VISIBLE);
                        questionnaireViewHolder.takeQuestionnaire.setOnClickListener(v -> onTakeQuestionnaireClick(questionnaire, v));
                        int icon = questionnaire.hasVideo ? R.drawable.ic_online_video : R.drawable.ic_questionnaire;
                        questionnaireViewHolder.questionnaireIcon.setImageResource(icon);
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(DwApplication.getApplication());
            // Any type other than QUESTIONNAIRE gets the completed layout and holder.
            if (viewType == QUESTIONNAIRE) {

                View view = inflater.inflate(R.layout.card_questionnaire, parent, false);
                return new QuestionnaireViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.card_questionnaire_completed, parent, false);
                return new QuestionnaireCompletedViewHolder(view);
            }
        }

        public class QuestionnaireViewHolder extends RecyclerView.ViewHolder {

            private final ImageView questionnaireIcon;
            private final TextView questionnaireTitle;
            private final TextView questionnaireContent;
            private final TextView takeQuestionnaire;

            public QuestionnaireViewHolder(@NonNull View itemView) {
                super(itemView);
                questionnaireIcon = itemView.findViewById(R.id.questionnaire_icon);
                questionnaireTitle = itemView.findViewById(R.id.questionnaire_title);
                questionnaireContent = itemView.findViewById(R.id.questionnaire_content);
                takeQuestionnaire = itemView.findViewById(R.id.take_questionnaire);
            }
        }

        public class QuestionnaireCompletedViewHolder extends RecyclerView.ViewHolder {

            private final ImageView questionnaireIcon;
            private final TextView questionnaireTitle;

            private final TextView viewResult;
            private final TextView nextQuestionnaireDate;
            private final TextView completedTitle;

            public QuestionnaireCompletedViewHolder(@NonNull View itemView) {
                super(itemView);
                questionnaireIcon = itemView.findViewById(R.id.questionnaire_icon);
                questionnaireTitle = itemView.findViewById(R.id.questionnaire_title);
                viewResult = itemView.findViewById(R.id.view_result);
                nextQuestionnaireDate = itemView.findViewById(R.id.next_questionnaire_date);
                completedTitle = itemView.findViewById(R.id.completed_title);
            }
        }
    }


}
