/*
 * Holds the views of the field_enrollment_code layout: an enrollment code edit text, an image view
 * and a line view inside a RelativeLayout. inflate creates the tree from the layout resource and
 * hands it to bind, and bind can also be called directly on a view tree inflated elsewhere. In
 * both paths the three IDs are looked up in order, and the first one missing aborts with an
 * exception naming it.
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

public final class FieldEnrollmentCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerEnrollmentCodeEditText;

  @NonNull
  public final ImageView registerEnrollmentCodeImageView;

  @NonNull
  public final View registerEnrollmentCodeLine;

  private FieldEnrollmentCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerEnrollmentCodeEditText,
      @NonNull ImageView registerEnrollmentCodeImageView,
      @NonNull View registerEnrollmentCodeLine) {
    this.rootView = rootView;
    this.registerEnrollmentCodeEditText = registerEnrollmentCodeEditText;
    this.registerEnrollmentCodeImageView = registerEnrollmentCodeImageView;
    this.registerEnrollmentCodeLine = registerEnrollmentCodeLine;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static FieldEnrollmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEnrollmentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_enrollment_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEnrollmentCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: a tree with the edit text and image view but no line view passes the first two
    // checks, then sets id to R.id.registerEnrollmentCodeLine, gets null and breaks, so the
    // exception names the line.
    missingId: {
      id = R.id.registerEnrollmentCodeEditText;
      EditText registerEnrollmentCodeEditText = ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeEditText);
      if (registerEnrollmentCodeEditText == null) {
        break missingId;
      }

      id = R.id.registerEnrollmentCodeImageView;
      ImageView registerEnrollmentCodeImageView = ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeImageView);
      if (registerEnrollmentCodeImageView == null) {
        break missingId;
      }

      id = R.id.registerEnrollmentCodeLine;
      View registerEnrollmentCodeLine = ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeLine);
      if (registerEnrollmentCodeLine == null) {
        break missingId;
      }

      return new FieldEnrollmentCodeBinding((RelativeLayout) rootView, registerEnrollmentCodeEditText,
          registerEnrollmentCodeImageView, registerEnrollmentCodeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
