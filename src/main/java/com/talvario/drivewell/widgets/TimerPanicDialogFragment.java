package com.talvario.drivewell.widgets;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.adapters.DialogFragmentClickListener;
import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.databinding.DialogPanicTimerBinding;
import com.talvario.drivewell.util.new_panic_flow.PowerButtonPanicAlertTrigger;
import com.talvario.sdk.DefaultCoreEnv;

/**
 * Countdown shown while a panic alert is pending (PowerButtonPanicAlertTrigger's delay before
 * sending). Send confirms the alert at once, cancel suppresses it; either way, and when the
 * countdown runs out and the trigger sends by itself, the host is told to close the dialog.
 */
public class TimerPanicDialogFragment extends DialogFragment {

    /** The host that dismisses the dialog (DwApp, the partner dashboard). */
    public interface DialogCancel {
        void cancel();
    }

    /** The trigger's delay before sending, in seconds. */
    private static final int COUNTDOWN_SECONDS = 10;

    private final DialogCancel mListener;
    private CountDownTimer mTimer;
    private int mSecondsLeft = COUNTDOWN_SECONDS;
    private DialogPanicTimerBinding mBinding;

    public TimerPanicDialogFragment(DialogCancel listener) {
        mListener = listener;
    }

    /** Starts the countdown; it runs from creation even while the dialog cannot be shown yet. */
    public void startTimer() {
        mTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSecondsLeft = (int) ((millisUntilFinished + 999) / 1000);
                showTime();
            }

            @Override
            public void onFinish() {
                mSecondsLeft = 0;
                showTime();
                mListener.cancel();
            }
        }.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mBinding = DialogPanicTimerBinding.inflate(inflater, container, false);
        mBinding.timerCircle.setMax(COUNTDOWN_SECONDS);
        mBinding.send.setOnClickListener(new FragmentSwitchClickListener(9, this));
        mBinding.cancel.setOnClickListener(new DialogFragmentClickListener(this, 6));
        showTime();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private void showTime() {
        if (mBinding != null) {
            mBinding.timer.setText(String.valueOf(mSecondsLeft));
            mBinding.timerCircle.setProgress(mSecondsLeft);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private PowerButtonPanicAlertTrigger trigger() {
        return PowerButtonPanicAlertTrigger.get(new DefaultCoreEnv(requireContext()));
    }

    /** Send: the alert goes out now instead of at the end of the countdown. */
    public static void onActionButtonClicked(TimerPanicDialogFragment fragment, View view) {
        fragment.stopTimer();
        fragment.trigger().confirm();
        fragment.mListener.cancel();
    }

    /** Cancel: the pending alert is suppressed. */
    public static void onDismissButtonClicked(TimerPanicDialogFragment fragment, View view) {
        fragment.stopTimer();
        fragment.trigger().cancel();
        fragment.mListener.cancel();
    }
}
