/*
 * Gives typed access to the dialog_panic_timer layout: cancel and send Buttons, a timer TextView
 * and a TimerCircle under a RelativeLayout root. Instances come only from bind, called directly or
 * through inflate. bind checks the four ids in the order cancel, send, timer, timerCircle and
 * stops at the first one absent. When all four exist it returns a complete binding; otherwise a
 * NullPointerException carries the resource name of that first missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.TimerCircle;

public final class DialogPanicTimerBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button send;
    @NonNull
    public final TextView timer;
    @NonNull
    public final TimerCircle timerCircle;

    /**
     * Private; bind has already checked every argument for null.
     */
    private DialogPanicTimerBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
            @NonNull Button send, @NonNull TextView timer, @NonNull TimerCircle timerCircle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.send = send;
        this.timer = timer;
        this.timerCircle = timerCircle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPanicTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPanicTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root that bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.dialog_panic_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPanicTimerBinding bind(@NonNull View rootView) {
        // id mirrors the current lookup. For example, if cancel and send are found but timer is
        // not, id is still R.id.timer when the block is left, and that name goes into the message.
        int id;
        missingId: {
        id = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(rootView, R.id.cancel);
        if (cancel != null) {
          id = R.id.send;
          Button send = (Button) ViewBindings.findChildViewById(rootView, R.id.send);
          if (send != null) {
            id = R.id.timer;
            TextView timer = (TextView) ViewBindings.findChildViewById(rootView, R.id.timer);
            if (timer != null) {
              id = R.id.timerCircle;
              TimerCircle timerCircle = (TimerCircle) ViewBindings.findChildViewById(rootView, R.id.timerCircle);
              if (timerCircle != null) {
                // The cast requires the root to be a RelativeLayout.
                return new DialogPanicTimerBinding((RelativeLayout) rootView, cancel, send, timer,
                    timerCircle);
              }
            }
          }
        }
        break missingId;
        }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
