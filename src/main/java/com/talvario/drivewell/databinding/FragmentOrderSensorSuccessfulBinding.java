/*
 * Binds the fragment_order_sensor_successful layout, exposing an image and two text views, message
 * and title, under a ConstraintLayout root. Inflation hands the root to bind, which checks the
 * three children in order. bind throws a NullPointerException naming the first ID it cannot find.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentOrderSensorSuccessfulBinding implements ViewBinding {
  /**
   * Returned by getRoot already typed as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentOrderSensorSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSensorSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result's root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSensorSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the root
    // stays unattached until the addView below.
    View root = inflater.inflate(R.layout.fragment_order_sensor_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSensorSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. If image is present but message is absent,
    // the break leaves message's ID and the error names it.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // All three views are non-null here, matching the @NonNull fields they are stored in.
      return new FragmentOrderSensorSuccessfulBinding((ConstraintLayout) rootView, image, message,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
