package com.talvario.drivewell.ui;

import app.sensor.r2_2;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Landing;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.app.DwFragment;
import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.i0_2;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.m1_2;
import com.google.android.exoplayer2.o1_2;
import com.google.android.exoplayer2.r0_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

/**
 * Landing screen for one questionnaire. It shows an image or plays a video from landing.media, and
 * offers start or view-result.
 */
public class OnlineQuestionnaireFragment extends DwFragment {
    public static final String TAG = "OnlineQuestionnaireFragment";
    public static final String QUESTIONNAIRE = "QUESTIONNAIRE";
    private Questionnaire questionnaire;
    private TextView startButton;
    private PlayerView playerView;
    private ImageView imageView;
    private m1_2 player;
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private Disposable disposable;

    /**
     * The questionnaire travels as a Serializable argument. onCreate reads it back and needs it to
     * be present.
     */
    public static OnlineQuestionnaireFragment newInstance(Questionnaire questionnaire) {
        Bundle args = new Bundle();
        args.putSerializable(QUESTIONNAIRE, questionnaire);
        OnlineQuestionnaireFragment fragment = new OnlineQuestionnaireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If landing is null, the texts keep their layout defaults. If the footer is empty, the whole
     * disclaimer block is hidden.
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
            if (!TextUtils.isEmpty(landing.footer)) {
                ((TextView) mFragmentView.findViewById(R.id.disclaimer)).setText(landing.footer);
            } else {
                mFragmentView.findViewById(R.id.disclaimerLayout).setVisibility(View.GONE);
            }
        }
        // A completed questionnaire offers its results. Otherwise the start label depends on
        // hasVideo.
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
        // Fails with a NullPointerException if the fragment was created without arguments or
        // without this entry.
        questionnaire = (Questionnaire) arguments.getSerializable(QUESTIONNAIRE);
        mTitleResId = questionnaire.hasVideo ? R.string.online_videos : R.string.online_assessments;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The player is created and released in a matching pair of callbacks. When f7.g0_2.a < 24
        // the pair is onResume/onPause, otherwise onStart/onStop.
        if (f7.g0_2.a < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With f7.g0_2.a >= 24, this also creates the player if onStart did not leave one.
        if (f7.g0_2.a < 24 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (f7.g0_2.a >= 24) {
            initializePlayer();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (f7.g0_2.a >= 24) {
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
     * Without landing media, both views are hidden. Image media is loaded with Glide. Video media
     * builds a new player and restores the saved window, position and playWhenReady.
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
                w_2 builder = new w_2(requireContext());
                // the builder may only be used once
                f7.a_2.d(!builder.t);
                builder.t = true;
                m1_2 player = new m1_2(builder);
                this.player = player;
                playerView.setPlayer(player);
                String media = questionnaire.landing.media;
                r0_2.a_2 mediaItemBuilder = new r0_2.a_2();
                mediaItemBuilder.b = media == null ? null : Uri.parse(media);
                r0_2 mediaItem = mediaItemBuilder.a();
                player.Z(Collections.singletonList(mediaItem));
                player.u(playWhenReady);
                player.h(currentWindow, playbackPosition);
                player.d();
            }
        }
    }

    /**
     * Saves playWhenReady, position and window before teardown, so the next initializePlayer
     * resumes from the same point.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.j();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.F();
            player.Y();
            com.google.android.exoplayer2.f0_2 playerImpl = player.b;
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [ExoPlayerLib/2.18.1] [")
                    .append(f7.g0_2.e).append("] [");
            String registeredModules;
            // Reads the value while holding the lock on l0.class.
            synchronized (l0.class) {
                registeredModules = l0.b;
            }
            f7.o.d("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            playerImpl.r0();
            if (f7.g0_2.a < 21) {
                AudioTrack track = playerImpl.P;
                if (track != null) {
                    track.release();
                    playerImpl.P = null;
                }
            }
            playerImpl.z.a();
            o1_2 streamVolumeManager = playerImpl.B;
            o1_2.b_2 volumeReceiver = streamVolumeManager.e;
            // A failed unregister is only logged. The field is cleared either way, so no second
            // unregister is attempted.
            if (volumeReceiver != null) {
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException exception) {
                    f7.o.f("StreamVolumeManager", "Error unregistering stream volume receiver", exception);
                }
                streamVolumeManager.e = null;
            }
            com.google.android.exoplayer2.d focusManager = playerImpl.A;
            focusManager.c = null;
            focusManager.a();
            k0 internalPlayer = playerImpl.k;
            boolean released;
            // Release is requested only if it has not already happened and the thread is alive.
            // Otherwise the player counts as released.
            synchronized (internalPlayer) {
                if (!internalPlayer.D && internalPlayer.i.isAlive()) {
                    internalPlayer.h.h(7);
                    internalPlayer.f0(new i0_2(internalPlayer), internalPlayer.v);
                    released = internalPlayer.D;
                } else {
                    released = true;
                }
            }
            // When release did not complete, listeners get event 10 before the listener set is
            // shut down.
            if (!released) {
                playerImpl.l.e(10, new r2_2());
            }
            playerImpl.l.d();
            playerImpl.i.f();
            playerImpl.t.e(playerImpl.r);
            b1_2 releasedInfo = playerImpl.j0.e(1);
            playerImpl.j0 = releasedInfo;
            b1_2 resetInfo = releasedInfo.a(releasedInfo.b);
            playerImpl.j0 = resetInfo;
            resetInfo.p = resetInfo.r;
            playerImpl.j0.q = 0L;
            playerImpl.r.release();
            playerImpl.h.b();
            playerImpl.j0();
            // Releases the surface and clears the field, so it is never released twice.
            Surface surface = playerImpl.R;
            if (surface != null) {
                surface.release();
                playerImpl.R = null;
            }
            playerImpl.d0 = s6.c_2.b;
            // A null player makes the next onResume or onStart create a new one.
            player = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initializePlayer uses these views, so it must not run before this method. onStart and
        // onResume always come after it.
        playerView = view.findViewById(R.id.video_view);
        imageView = view.findViewById(R.id.image_view);
    }

}
