/*
 * Wraps the motion alert layout, a RelativeLayout root holding a name label, a progress bar and a
 * switch, in an object with typed references to each view. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * view to bind. bind resolves each child by ID and throws on the first one absent, so a returned
 * binding never holds a null view.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class LayoutMotionAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout motionAlertLayout;

  @NonNull
  public final TextView motionAlertName;

  @NonNull
  public final ProgressBar motionAlertProgress;

  @NonNull
  public final Switch motionAlertSwitch;

  private LayoutMotionAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout motionAlertLayout, @NonNull TextView motionAlertName,
      @NonNull ProgressBar motionAlertProgress, @NonNull Switch motionAlertSwitch) {
    this.rootView = rootView;
    this.motionAlertLayout = motionAlertLayout;
    this.motionAlertName = motionAlertName;
    this.motionAlertProgress = motionAlertProgress;
    this.motionAlertSwitch = motionAlertSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMotionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMotionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the inflated RelativeLayout itself rather
    // than the parent; the parent is still passed so layout params can be built for it.
    View root = inflater.inflate(R.layout.layout_motion_alert, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMotionAlertBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException instead of the missing-view exception.
    RelativeLayout motionAlertLayout = (RelativeLayout) rootView;

    int id;
    missingId:
    {
      // Each step stores the ID in id before the lookup, so after a break id names exactly the
      // missing view; checks run name, progress, switch, and only the first absent one is
      // reported.
      id = R.id.motion_alert_name;
      TextView motionAlertName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motionAlertName == null) {
        break missingId;
      }

      id = R.id.motion_alert_progress;
      ProgressBar motionAlertProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (motionAlertProgress == null) {
        break missingId;
      }

      id = R.id.motion_alert_switch;
      Switch motionAlertSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (motionAlertSwitch == null) {
        break missingId;
      }

      return new LayoutMotionAlertBinding((RelativeLayout) rootView, motionAlertLayout,
          motionAlertName, motionAlertProgress, motionAlertSwitch);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
