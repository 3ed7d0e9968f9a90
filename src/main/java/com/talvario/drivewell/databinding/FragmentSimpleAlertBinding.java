/*
 * Exposes the simple alert layout, an image plus title and message text under a LinearLayout root.
 * inflate creates the tree and passes its root to bind, which resolves each view by id and builds
 * the instance only if all three are present.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSimpleAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentSimpleAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertImage, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens in the
    // next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The layout id alert_image backs the alertImage field; lookups go alert_image, message,
      // title, and the first absent one is reported.
      id = R.id.alert_image;
      // The cast throws ClassCastException if the view with this id is not an ImageView.
      ImageView alertImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new FragmentSimpleAlertBinding((LinearLayout) rootView, alertImage, message, title);
    }
    // Reports the missing view by its resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
