/*
 * Binds a small success screen: a linear root with one title text and one button. inflate builds
 * the tree, and bind looks up the two children. It returns a binding only if both exist and
 * otherwise throws with the missing ID's resource name.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDriveViewLinkSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView introHeaderTitle;

  private FragmentDriveViewLinkSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull TextView introHeaderTitle) {
    this.rootView = rootView;
    this.button = button;
    this.introHeaderTitle = introHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveViewLinkSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveViewLinkSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root itself, which bind
    // needs. Attaching to the parent is done just below.
    View root = inflater.inflate(R.layout.fragment_drive_view_link_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveViewLinkSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      @Nullable Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      // Checked after the button. If both are missing, the error names the button, because the
      // block exits at the first absent view.
      id = R.id.intro_header_title;
      @Nullable TextView introHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.intro_header_title);
      if (introHeaderTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Calling bind on any other root type throws a
      // ClassCastException.
      return new FragmentDriveViewLinkSuccessBinding((LinearLayout) rootView, button,
          introHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
