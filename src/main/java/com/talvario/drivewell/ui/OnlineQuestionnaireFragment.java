/*
 * Shows the landing page of one questionnaire passed in the fragment arguments, with a media area
 * and a button to start it or view its result. onCreate reads the questionnaire, onViewCreated and
 * onActivityCreated find the views and fill the text and button, and the lifecycle callbacks build
 * and release an ExoPlayer through initializePlayer and releasePlayer. The play flag, item index
 * and position are kept in fields across each release, so playback resumes where it stopped when
 * the player is rebuilt.
 */
package com.talvario.drivewell.ui;


import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Landing;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.app.DwFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class OnlineQuestionnaireFragment extends DwFragment {
    public static final String TAG = "OnlineQuestionnaireFragment";
    public static final String QUESTIONNAIRE = "QUESTIONNAIRE";
    private Questionnaire questionnaire;
    private TextView startButton;
    private PlayerView playerView;
    private ImageView imageView;
    private ExoPlayer player;
    /**
     * Playback state saved by releasePlayer and applied by initializePlayer; the defaults start
     * the first item at position 0 and play once it is ready.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private Disposable disposable;

    public static OnlineQuestionnaireFragment newInstance(Questionnaire questionnaire) {
        Bundle args = new Bundle();
        // The questionnaire travels as a Serializable argument, so onCreate can read it back when
        // the fragment is recreated.
        args.putSerializable(QUESTIONNAIRE, questionnaire);
        OnlineQuestionnaireFragment fragment = new OnlineQuestionnaireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header, description and disclaimer from landing when present, then wires
     * startButton. Completed questionnaires open ReviewAnswersFragment, and others open
     * QuestionsFragment with a label that depends on hasVideo. Called from onActivityCreated after
     * startButton is found.
     */
    private void fillQuestionnaire(Questionnaire questionnaire) {
        Landing landing = questionnaire.landing;
        if (landing != null) {
            setFragmentTitle(landing.header);
            if (questionnaire.hasVideo) {
                ((TextView) mFragmentView.findViewById(R.id.questionnaire_type))
                        .setText(getString(R.string.video_header, landing.header));
            } else {
                ((TextView) mFragmentView.findViewById(R.id.questionnaire_type))
                        .setText(landing.header);
            }
            ((TextView) mFragmentView.findViewById(R.id.questionnaire_description))
                    .setText(landing.body);
            // An empty or null footer hides the whole disclaimer area.
            if (!TextUtils.isEmpty(landing.footer)) {
                ((TextView) mFragmentView.findViewById(R.id.disclaimer)).setText(landing.footer);
            } else {
                mFragmentView.findViewById(R.id.disclaimerLayout).setVisibility(View.GONE);
            }
        }
        if (questionnaire.completed) {
            startButton.setText(R.string.view_result);
            startButton.setOnClickListener(v -> onReviewAnswersClick(questionnaire, v));
        } else {
            int start;
            if (!questionnaire.hasVideo) {
                start = R.string.start_questionnaire;
            } else {
                start = R.string.start_assessment;
            }
            startButton.setText(start);
            startButton.setOnClickListener(v -> onStartQuestionsClick(questionnaire, v));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startButton = mFragmentView.findViewById(R.id.start_button);
        fillQuestionnaire(questionnaire);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_online_questionarie;
        Bundle arguments = getArguments();
        // The arguments are expected to hold the questionnaire set by newInstance; hasVideo picks
        // the screen title.
        questionnaire = (Questionnaire) arguments.getSerializable(QUESTIONNAIRE);
        mTitleResId = questionnaire.hasVideo ? R.string.online_videos : R.string.online_assessments;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field after disposing makes a repeated pause do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The player is created and released in a matching pair of callbacks. When Util.SDK_INT < 24
        // the pair is onResume/onPause, otherwise onStart/onStop.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With Util.SDK_INT >= 24, this also creates the player if onStart did not leave one.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24) {
            initializePlayer();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    public void onReviewAnswersClick(Questionnaire questionnaire, View view) {
        mActivity.showFragment("ReviewAnswersFragment",
                ReviewAnswersFragment.newInstance(questionnaire));
    }

    public void onStartQuestionsClick(Questionnaire questionnaire, View view) {
        mActivity.showFragment("QuestionsFragment",
                QuestionsFragment.newInstance(questionnaire));
    }

    /**
     * Needs the views found in onViewCreated. Without landing media, both media views are hidden.
     * A non-video questionnaire loads the media into the image with Glide. A video one gets a new
     * player holding one item built from the media URI, restored to the saved item, position and
     * play flag before prepare.
     */
    private void initializePlayer() {
        if (questionnaire.landing == null || questionnaire.landing.media == null) {
            playerView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            if (!questionnaire.hasVideo) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(requireContext())
                        .load(questionnaire.landing.media)
                        .into(imageView);
            } else {
                playerView.setVisibility(View.VISIBLE);
                ExoPlayer player = new ExoPlayer.Builder(requireContext()).build();
                this.player = player;
                playerView.setPlayer(player);
                String media = questionnaire.landing.media;
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(media == null ? null : Uri.parse(media));
                MediaItem mediaItem = mediaItemBuilder.build();
                player.setMediaItems(Collections.singletonList(mediaItem));
                player.setPlayWhenReady(playWhenReady);
                // Example: if releasePlayer saved item 0 at 12000 ms, the new player starts item 0
                // at 12000 ms.
                player.seekTo(currentWindow, playbackPosition);
                player.prepare();
            }
        }
    }

    /**
     * Saves the state before release so the next initializePlayer can restore it. Setting player
     * to null lets onResume see that there is none and makes a second call do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentMediaItemIndex();
            player.release();
            player = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView = view.findViewById(R.id.video_view);
        imageView = view.findViewById(R.id.image_view);
    }

}
