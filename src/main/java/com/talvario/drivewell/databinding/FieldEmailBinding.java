/*
 * Connects the field_email layout to code: inflation produces a RelativeLayout tree, bind pulls
 * out its email edit text, image view and line view by ID, and the resulting object keeps those
 * views plus the root in final fields that do not change after construction. A missing child makes
 * bind throw rather than return a partly filled binding, and the lookups run edit text first, then
 * image, then line.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FieldEmailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerEmailEditText;

  @NonNull
  public final ImageView registerEmailImageView;

  @NonNull
  public final View registerEmailLine;

  private FieldEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerEmailEditText, @NonNull ImageView registerEmailImageView,
      @NonNull View registerEmailLine) {
    this.rootView = rootView;
    this.registerEmailEditText = registerEmailEditText;
    this.registerEmailImageView = registerEmailImageView;
    this.registerEmailLine = registerEmailLine;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the same RelativeLayout as getRootLayout, typed as View for callers that need no
   * layout-specific methods.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's LayoutParams type apply to the
    // root's layout attributes, while the attach step stays under the caller's flag.
    View root = inflater.inflate(R.layout.field_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEmailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.registerEmailEditText;
      EditText registerEmailEditText = ViewBindings.findChildViewById(rootView, R.id.registerEmailEditText);
      if (registerEmailEditText == null) {
        break missingId;
      }

      id = R.id.registerEmailImageView;
      ImageView registerEmailImageView = ViewBindings.findChildViewById(rootView, R.id.registerEmailImageView);
      if (registerEmailImageView == null) {
        break missingId;
      }

      id = R.id.registerEmailLine;
      View registerEmailLine = ViewBindings.findChildViewById(rootView, R.id.registerEmailLine);
      if (registerEmailLine == null) {
        break missingId;
      }

      return new FieldEmailBinding((RelativeLayout) rootView, registerEmailEditText,
          registerEmailImageView, registerEmailLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
