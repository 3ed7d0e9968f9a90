/*
 * Holds typed references to the views of the dialog_impact_alert layout, so callers reach its
 * buttons, text views, frame and TimerCircle without their own findViewById calls. Both inflate
 * overloads end in bind. bind looks up every required id under the root and either returns a fully
 * populated instance or throws, so no instance exists with a view missing. The fields are final
 * and set once in the private constructor, which ties each binding to the one view tree it was
 * built from.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.TimerCircle;

public final class DialogImpactAlertBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout buttons;
    @NonNull
    public final AppCompatButton cancel;
    @NonNull
    public final FrameLayout frTimer;
    @NonNull
    public final TextView message;
    @NonNull
    public final AppCompatButton send;
    @NonNull
    public final TextView timer;
    @NonNull
    public final TimerCircle timerCircle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView vehicle;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private DialogImpactAlertBinding(@NonNull ConstraintLayout rootView, 
            @NonNull LinearLayout buttons, @NonNull AppCompatButton cancel,
            @NonNull FrameLayout frTimer, @NonNull TextView message, @NonNull AppCompatButton send,
            @NonNull TextView timer, @NonNull TimerCircle timerCircle, @NonNull TextView title,
            @NonNull TextView vehicle) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.cancel = cancel;
        this.frTimer = frTimer;
        this.message = message;
        this.send = send;
        this.timer = timer;
        this.timerCircle = timerCircle;
        this.title = title;
        this.vehicle = vehicle;
    }

    /**
     * Returns the ConstraintLayout at the top of the inflated tree, the view to place on screen.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImpactAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout attributes on the root are not turned into layout
        // params until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImpactAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but always false for attachToRoot, so parent only supplies layout params
        // for the root. Attaching is done separately below, which keeps root as the layout's own
        // top view; if inflate attached, it would return parent instead.
        View root = inflater.inflate(R.layout.dialog_impact_alert, parent, false);
        // attachToParent true requires a non-null parent; with a null one parent.addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImpactAlertBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so after a failed lookup it
        // names the missing view for the error message.
        int id;
        // Labeled block: any null lookup drops out of the nested ifs to the break and skips the
        // return, so only a full chain of nine non-null views reaches the constructor.
        missingId: {
        id = R.id.buttons;
        // Lookups run in a fixed order, buttons first and vehicle last, and stop at the first
        // miss, so only the first absent id is reported even when several are absent.
        LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons);
        if (buttons != null) {
          id = R.id.cancel;
          AppCompatButton cancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.cancel);
          if (cancel != null) {
            id = R.id.fr_timer;
            FrameLayout frTimer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fr_timer);
            if (frTimer != null) {
              id = R.id.message;
              TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
              if (message != null) {
                id = R.id.send;
                AppCompatButton send = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.send);
                if (send != null) {
                  id = R.id.timer;
                  TextView timer = (TextView) ViewBindings.findChildViewById(rootView, R.id.timer);
                  if (timer != null) {
                    id = R.id.timerCircle;
                    TimerCircle timerCircle = (TimerCircle) ViewBindings.findChildViewById(rootView, R.id.timerCircle);
                    if (timerCircle != null) {
                      id = R.id.title;
                      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                      if (title != null) {
                        id = R.id.vehicle;
                        TextView vehicle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vehicle);
                        if (vehicle != null) {
                          // Casts the root to ConstraintLayout; a root of another type throws
                          // ClassCastException here even with all children present.
                          return new DialogImpactAlertBinding((ConstraintLayout) rootView, buttons,
                              cancel, frTimer, message, send, timer, timerCircle, title, vehicle);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        break missingId;
        }
      // The local String may share the label's name because Java keeps labels in a separate
      // namespace. getResourceName turns the int id into the package:type/entry form, for example
      // one ending in id/timer.
      String missingId = rootView.getResources().getResourceName(id);
      // Throws an unchecked NullPointerException, so callers need no try block; the message is the
      // fixed prefix followed by that resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
