/*
 * Binds the checkbox layout, whose FrameLayout root holds one CheckBox. inflate creates the views,
 * and bind looks the CheckBox up by id and throws a NullPointerException naming R.id.checkbox if
 * it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class CheckboxBinding {
  private final FrameLayout rootView;

  public final CheckBox checkbox;

  private CheckboxBinding(FrameLayout rootView, CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it with addView.
   */
  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; on failure R.id.checkbox is passed straight
    // to getResourceName for the message.
    CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox);
    if (checkbox == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.checkbox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only reached with a non-null checkbox; the root must be a FrameLayout or this cast throws.
    return new CheckboxBinding((FrameLayout) rootView, checkbox);
  }
}
