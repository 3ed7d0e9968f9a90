/*
 * Draws a floating record button over the current activity's decor view, with mic and stop mini
 * buttons and a hint bubble beside it. registerListeners wires lifecycle and configuration events
 * to attachToActivity and removeContainer, which build or detach the overlay container. A click on
 * the button starts the controller and a once-per-second timer; the stop button ends both. The
 * public fields are shared state, read and written by the listeners, by MarginUpdater and by the
 * inner RecordingButton. release must run to dispose the subscriptions and reset that state.
 */
package app.screenrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.instabug.library.Instabug;
import com.instabug.library.R;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.CurrentActivityLifeCycleEventBus;
import com.instabug.library.internal.recording.RecordingFab;
import com.instabug.library.internal.media.AudioPlayer;
import com.instabug.library.internal.video.InternalScreenRecordHelper;
import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.util.LocaleUtils;

import config.ConfigurationChange;
import controls.MicButton;
import controls.StopButton;
import hint.HintView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ScreenRecordingFab implements View.OnClickListener {
    /**
     * Holds the lifecycle, configuration and stoppable-state subscriptions so that release can
     * dispose them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final RecordingController controller;
    public FrameLayout container;
    public RecordingButton fab;
    public MicButton micButton;
    public StopButton stopButton;
    public HintView hintView;
    /**
     * Kept across attachToActivity calls so the button keeps its position when it is reattached.
     * When it is null, the next attach places the button at its configured corner.
     */
    public FrameLayout.LayoutParams layoutParams;

    public int fabSizeNormal;
    public int fabSizeMini;
    public int spacing;
    /**
     * fabX and fabY mirror the button's left and top margins in pixels. moveTo keeps them in sync.
     */
    public int fabX = 0;
    public int fabY = 0;
    public int maxX;
    /**
     * Bounds for snapping: x runs from 0 to maxX, and y from minY (the status bar height) to maxY.
     */
    public int minY;
    public int maxY;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int displayWidth = 0;
    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public float density;
    public boolean hintAdded = false;
    public boolean actionsVisible = false;
    public boolean isRecording;

    public boolean micOn = true;
    public long recordingStartTime;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    public final Handler handler = new Handler();
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                long elapsedMillis = System.currentTimeMillis() - recordingStartTime;
                if (fab != null) {
                    fab.setIconText(AudioPlayer.getFormattedDurationText(elapsedMillis), true);
                }
                // Once more than 30,000 ms have elapsed, stop is requested on the controller. The
                // loop keeps rescheduling itself every second for as long as isRecording is true.
                if (elapsedMillis > 30_000) {
                    controller.stop();
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ScreenRecordingFab(RecordingController controller) {
        this.controller = controller;
    }

    public void attachToActivity(Activity activity, final int screenWidth, final int screenHeight) {
        // Clears the old container's children. Detaching the old container from its window is left
        // to removeContainer.
        if (container != null) {
            container.removeAllViews();
        }
        container = new FrameLayout(activity);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        orientation = activity.getResources().getConfiguration().orientation;

        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height and becomes minY, so
        // snapping never puts the button under the status bar.
        int statusBarHeight = rect.top;

        density = activity.getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Real metrics include system bars. moveTo compares this width with screenWidth to detect
        // a navigation bar at the side in landscape.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        fabSizeNormal = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_normal);
        fabSizeMini = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_mini);
        spacing = (int) activity.getResources().getDimension(R.dimen.instabug_fab_actions_spacing);
        int padding = spacing + fabSizeNormal;
        // For example, a 1080 px width with a 147 px button and 42 px spacing gives padding 189
        // and maxX 891.
        maxX = screenWidth - padding;
        minY = statusBarHeight;
        maxY = screenHeight - padding;

        hintView = new HintView(activity);

        hintView.setText(
                LocaleUtils.getLocaleStringResource(
                        InstabugCore.getLocale(Instabug.getApplicationContext()),
                        R.string.instabug_str_video_recording_hint,
                        Instabug.getApplicationContext()
                )
        );
        micButton = new MicButton(activity);

        // The permission check uses the tracked current activity, which need not be the activity
        // passed in. If there is none, the mic button is hidden.
        boolean hasAudioPermission = false;
        Activity currentActivity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            hasAudioPermission = ContextCompat.checkSelfPermission(currentActivity, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }

        if (!hasAudioPermission && micButton.getVisibility() == View.VISIBLE) {
            micButton.setVisibility(View.GONE);
        }

        // Restores the mic icon from micOn so the muted state survives a reattach.
        if (micOn) {
            micButton.showMicOn();
        } else {
            micButton.showMicOff();
        }

        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NULL_DEREFERENCE")
            @Override
            public void onClick(View view) {

                Context context = Instabug.getApplicationContext();

                if (context != null) {
                    if (micButton != null) {
                        // muted is read again after the icon call, so this branch acts on whatever
                        // that call left in it.
                        if (micButton.muted) {
                            micButton.showMicOn();
                        } else {
                            micButton.showMicOff();
                        }
                        if (micButton.muted) {
                            com.instabug.library.util.c_2.a(context);
                            micOn = false;
                            return;
                        }
                    }

                    // On the unmuted path the audio mode is reset to normal and the system
                    // microphone is unmuted.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    if (audioManager.isMicrophoneMute()) {
                        audioManager.setMicrophoneMute(false);
                    }
                    micOn = true;

                }
            }
        });

        stopButton = new StopButton(activity);
        // The stop button's enabled state follows the stoppable observable. Each attach adds one
        // more subscription, and only release disposes them.
        Disposable isEnabled = InternalScreenRecordHelper.getInstance().getIsStoppableObservable()
                .subscribe(new Consumer<Boolean>() {
                    @SuppressLint("NULL_DEREFERENCE")
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (stopButton != null) {
                            stopButton.setEnabled(aBoolean);
                        }
                    }
                });

        disposables.add(isEnabled);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while recording: it detaches the overlay, stops the controller and
                // halts the timer. Clicks after recording has stopped do nothing.
                if (isRecording) {
                    removeContainer();
                    if (controller != null) {
                        controller.stop();
                    }

                    isRecording = false;
                    handler.removeCallbacks(timerRunnable);
                }
            }
        });

        fab = new RecordingButton(activity);

        if (layoutParams == null) {
            // The first placement uses the configured corner. An unknown value falls back to
            // bottom right, the same as BOTTOM_RIGHT.
            layoutParams = new FrameLayout.LayoutParams(fabSizeNormal, fabSizeNormal, Gravity.TOP | Gravity.LEFT);
            fab.setLayoutParams(layoutParams);

            switch (InvocationManager.getInstance().getCurrentInvocationSettings().getVideoRecordingButtonPosition()) {
                case BOTTOM_RIGHT:
                    fab.moveTo(maxX, maxY);
                    break;
                case BOTTOM_LEFT:
                    fab.moveTo(0, maxY);
                    break;
                case TOP_LEFT:
                    fab.moveTo(0, minY);
                    break;
                case TOP_RIGHT:
                    fab.moveTo(maxX, minY);
                    break;
                default:
                    fab.moveTo(maxX, maxY);

            }


        } else {

            // Multiplying and dividing by the same size gives back the saved fabX and fabY, so the
            // old margins are reapplied against the new size. snapToEdge then animates the button
            // to the nearest corner.
            float ratiox = (float) (fabX * screenWidth) / screenWidth;
            float ratioy = (float) (fabY * screenHeight) / screenHeight;

            fabX = Math.round(ratiox);
            fabY = Math.round(ratioy);

            //Screen layout parameters are preserved.
            layoutParams.leftMargin = fabX;
            layoutParams.rightMargin = screenWidth - fabX;
            layoutParams.topMargin = fabY;
            layoutParams.bottomMargin = screenHeight - fabY;
            fab.setLayoutParams(layoutParams);

            fab.snapToEdge();
        }

        // The hint is added once per attach, only while not recording and only when the button is
        // not at the left edge. MarginUpdater places the hint to the button's left.
        if (!isRecording && (layoutParams != null) && (!hintAdded) && (layoutParams.leftMargin != 0)) {
            hintAdded = true;
            FrameLayout.LayoutParams hintViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            if (hintView != null) {
                hintView.setLayoutParams(hintViewParams);
                // Posting delays the margin update until after layout, when the hint's width and
                // height are known.
                hintView.post(new MarginUpdater(this, hintViewParams));
            }
            if (container != null) {
                if (hintView != null) {
                    container.addView(hintView);
                }
            }
        }


        fab.setOnClickListener(this);
        container.addView(fab);
        // Restores the idle or recording look when the overlay is rebuilt mid-recording.
        RecordingFab.RecordingState state = isRecording ? RecordingFab.RecordingState.RECORDING : RecordingFab.RecordingState.STOPPED;
        if (fab != null) {
            fab.setRecordingState(state);
        }

        ((FrameLayout) window.getDecorView()).addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void registerListeners() {
        disposables.add(CurrentActivityLifeCycleEventBus.getInstance().subscribe(new LifecycleListener(this)));
        // Creates the shared configuration change instance lazily, on first registration.
        if (ConfigurationChange.instance == null) {
            ConfigurationChange.instance = new ConfigurationChange();
        }
        disposables.add(ConfigurationChange.instance.subscribe(new ConfigChangeListener(this)));
    }

    public void release() {
        // clear disposes the current subscriptions but leaves the composite usable, so
        // registerListeners and attachToActivity can add new ones later.
        disposables.clear();
        isRecording = false;
        // Resets the flags so the next attach starts idle with the mic on.
        micOn = true;
        actionsVisible = false;
        handler.removeCallbacks(timerRunnable);
        removeContainer();
        fab = null;
        container = null;
        micButton = null;
        stopButton = null;
        hintView = null;
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public void removeContainer() {
        if (container != null) {
            // Only detaches the container from its parent. The reference stays set, so a later
            // attach can clear its children.
            container.setOnClickListener(null);
            if (container.getParent() != null && container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        }
    }

    public void hideHint() {
        // hintAdded guards the removal and is reset, so the next attach may show the hint again.
        if (hintAdded) {
            hintAdded = false;
            if (container != null) {
                if (hintView != null) {
                    container.removeView(hintView);
                }
            }
        }
    }

    public void updateActionPositions() {

        // The mini buttons are centered horizontally on the main button; for example, a 56 px
        // button and a 40 px mini button give an 8 px offset.
        FrameLayout.LayoutParams micParams = new FrameLayout.LayoutParams(fabSizeMini, fabSizeMini);
        if (layoutParams != null) {
            micParams.leftMargin = layoutParams.leftMargin + ((fabSizeNormal - fabSizeMini) / 2);
            micParams.rightMargin = layoutParams.rightMargin + ((fabSizeNormal - fabSizeMini) / 2);
        }

        FrameLayout.LayoutParams stopParams = null;
        if (stopButton != null) {
            if (layoutParams != null) {
                stopParams = new FrameLayout.LayoutParams(fabSizeMini, fabSizeMini);
                stopParams.leftMargin = layoutParams.leftMargin + ((fabSizeNormal - fabSizeMini) / 2);
                stopParams.rightMargin = layoutParams.rightMargin + ((fabSizeNormal - fabSizeMini) / 2);
            }
        }

        // Place the actions above the button when there is room, otherwise below it
        int stopBtnY, micY;
        if (layoutParams != null) {
            // For example, with a 40 px mini button and 16 px spacing the threshold is 144. At
            // topMargin 300 the stop button goes at 244 and the mic at 188; at topMargin 100 the
            // stop button goes at 172 and the mic at 228.
            if (layoutParams.topMargin > (fabSizeMini + 2 * spacing) * 2) {
                stopBtnY = layoutParams.topMargin - (fabSizeMini + spacing);
                micY = stopBtnY - (fabSizeMini + spacing);
            } else {
                stopBtnY = layoutParams.topMargin + fabSizeNormal + spacing;
                micY = stopBtnY + fabSizeMini + spacing;
            }

            if (stopParams != null) {
                stopParams.topMargin = stopBtnY;
            }
            micParams.topMargin = micY;
        }


        if (micButton != null) {
            micButton.setLayoutParams(micParams);
        }
        if (stopButton != null && stopParams != null) {
            stopButton.setLayoutParams(stopParams);
        }
    }

    @Override
    public void onClick(View view) {
        // Ẩn/hiện cho Mic & Stop
        if (actionsVisible) {
            if (container != null && micButton != null) {
                container.removeView(micButton);
            }
            if (container != null && stopButton != null) {
                container.removeView(stopButton);
            }
            actionsVisible = false;
        } else if (layoutParams == null ||
                !(Math.abs(layoutParams.leftMargin - 0) > 20 && Math.abs(layoutParams.leftMargin - maxX) > 20) &&
                        !(Math.abs(layoutParams.topMargin - minY) > 20 && Math.abs(layoutParams.topMargin - maxY) > 20)) {
            updateActionPositions();

            // A view can have only one parent, so each action is taken out of any previous parent
            // before it is added here. addView would throw otherwise.
            if (micButton != null && micButton.getParent() != null) {
                ((ViewGroup) micButton.getParent()).removeView(micButton);
            }
            if (container != null && micButton != null) {
                container.addView(micButton);
            }
            if (stopButton != null && stopButton.getParent() != null) {
                ((ViewGroup) stopButton.getParent()).removeView(stopButton);
            }
            if (container != null && stopButton != null) {
                container.addView(stopButton);
            }

            actionsVisible = true;
        }

        // Click để bắt đầu quay
        if (!isRecording) {
            if (fab != null) {
                fab.setIconText("00:00", true);
            }

            isRecording = true;
            recordingStartTime = System.currentTimeMillis();
            // Starts the timer immediately; timerRunnable then reposts itself every second.
            handler.post(timerRunnable);

            if (controller != null) {
                controller.start();
            }
            if (fab != null) {
                fab.setRecordingState(RecordingFab.RecordingState.RECORDING);
            }
        }

        // Every click removes the hint.
        hideHint();
    }

    /**
     * Implemented by the caller. start runs on the first button click; stop runs from the stop
     * button and from the 30-second timer.
     */
    public interface RecordingController {
        void start();

        void stop();
    }

    /**
     * The draggable main button. It writes its position into the outer fabX, fabY and layoutParams
     * fields.
     */
    public final class RecordingButton extends RecordingFab {

        public final SnapAnimator snapAnimator;
        public final GestureDetector gestureDetector;
        public boolean dragging = false;
        public float lastRawX, lastRawY;
        public long pressTime;

        public RecordingButton(Context context) {
            super(context);
            gestureDetector = new GestureDetector(context, new FlingListener());
            snapAnimator = new SnapAnimator();
            setId(R.id.instabug_floating_button);
        }

        /**
         * Updates fabX and fabY even when layoutParams is null. In that case only the coordinates
         * change, and the view does not move.
         */
        public void moveTo(int x, int y) {
            fabX = x;
            fabY = y;
            if (layoutParams != null) {
                layoutParams.leftMargin = x;
                layoutParams.rightMargin = screenWidth - x;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && displayWidth > screenWidth) {
                    // In landscape, when the real display is wider than the app area, an extra 48
                    // dp is reserved on the right; at density 2.75 that is 132 px.
                    layoutParams.rightMargin += 48 * density;
                }
                layoutParams.topMargin = y;
                layoutParams.bottomMargin = screenHeight - y;
                setLayoutParams(layoutParams);
            }
        }

        public void snapToEdge() {
            // Picks the nearest corner by screen halves; for example, fabX 600 on a 1080 px width
            // is at least 540, so the target x is maxX.
            int targetX = fabX >= screenWidth / 2 ? maxX : 0;
            int targetY = fabY >= screenHeight / 2 ? maxY : minY;
            if (snapAnimator != null) {
                snapAnimator.targetX = targetX;
                snapAnimator.targetY = targetY;
                snapAnimator.startTime = System.currentTimeMillis();
                snapAnimator.handler.post(snapAnimator);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A detected fling snaps the button at once and skips the drag handling, including the
            // lastRawX and lastRawY update.
            boolean isFling = gestureDetector != null ? gestureDetector.onTouchEvent(event) : false;
            if (isFling) {
                snapToEdge();
            } else {
                float x = event.getRawX();
                float y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        if (snapAnimator != null) {
                            // Touching the button cancels any snap animation in progress so the
                            // drag starts from the current spot.
                            snapAnimator.handler.removeCallbacks(snapAnimator);
                        }
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        long duration = System.currentTimeMillis() - pressTime;
                        // A press shorter than 200 ms counts as a click and reaches the outer
                        // onClick. The button snaps to a corner after every release.
                        if (duration < 200) {
                            performClick();
                        }
                        dragging = false;
                        snapToEdge();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            // Deltas are measured from the previous event's raw position, which
                            // ACTION_DOWN also records.
                            float dx = x - lastRawX;
                            float dy = y - lastRawY;
                            // The move is applied only while the new top stays below 50 px, so the
                            // button cannot be dragged onto the top strip.
                            if (fabY + dy > 50) {
                                moveTo((int) (fabX + dx), (int) (fabY + dy));
                                updateActionPositions();
                                boolean diagonal = dx != 0 && dy != 0 && dx * dy > 1 || dx * dy < -1;
                                if (actionsVisible && diagonal) {
                                    if (container != null && micButton != null) {
                                        container.removeView(micButton);
                                    }
                                    if (container != null && stopButton != null) {
                                        container.removeView(stopButton);
                                    }
                                    actionsVisible = false;
                                }
                                hideHint();
                            }
                            if (!dragging && layoutParams != null &&
                                    Math.abs(layoutParams.rightMargin) < 50 &&
                                    Math.abs(layoutParams.topMargin - getContext().getResources().getDisplayMetrics().heightPixels / 2) < 250) {
                                snapToEdge();
                            }
                        }
                        break;
                }
                lastRawX = x;
                lastRawY = y;
            }
            // Every event is consumed, so the button itself handles clicks through performClick.
            return true;
        }

        @Override
        public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
            // Any params set on this view become the shared layoutParams field, so the outer class
            // always reads the button's current margins.
            layoutParams = (FrameLayout.LayoutParams) params;
            super.setLayoutParams(params);
        }

        public final class SnapAnimator implements Runnable {

            public final Handler handler = new Handler(Looper.getMainLooper());
            public float targetX, targetY;
            public long startTime;

            @Override
            public void run() {
                // Stops the animation once the button has been detached from the window.
                if (getParent() == null) return;

                float elapsed = (System.currentTimeMillis() - startTime) / 400f;
                elapsed = Math.min(1f, elapsed);
                // Each frame interpolates from the current position, which moveTo updates, so the
                // remaining distance shrinks faster than linearly. At elapsed 0.5, going from 0
                // toward 800 gives 400. At elapsed 1 the button lands exactly on the target.
                int intermediateX = (int) (fabX + (targetX - fabX) * elapsed);
                int intermediateY = (int) (fabY + (targetY - fabY) * elapsed);

                moveTo(intermediateX, intermediateY);

                if (elapsed < 1f) {
                    // Frames repost immediately on the main looper until 400 ms have passed.
                    handler.post(this);
                }
            }
        }
    }

    public static final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // Treats only a mostly vertical downward swipe as a fling: less than 90 px sideways
            // and more than 90 px down.
            return Math.abs(dx) < 90 && dy > 90;
        }
    }

}
