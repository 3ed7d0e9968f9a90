/*
 * Gives typed access to the three children of the field_dob layout (an edit text, an image view
 * and a line view) under a RelativeLayout root. The static inflate methods create the views and
 * delegate to bind, which finds each child by ID, fails on the first one missing, and otherwise
 * passes all of them to the private constructor. Callers read the children through the public
 * final fields and the root through getRoot or getRootLayout.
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

public final class FieldDobBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerDOBEditText;

  @NonNull
  public final ImageView registerDOBImageView;

  @NonNull
  public final View registerDOBLine;

  private FieldDobBinding(@NonNull RelativeLayout rootView, @NonNull EditText registerDOBEditText,
      @NonNull ImageView registerDOBImageView, @NonNull View registerDOBLine) {
    this.rootView = rootView;
    this.registerDOBEditText = registerDOBEditText;
    this.registerDOBImageView = registerDOBImageView;
    this.registerDOBLine = registerDOBLine;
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
  public static FieldDobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_dob, parent, false);
    // With attachToParent true the root is added as the last child of parent; the binding is
    // returned in either case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDobBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.registerDOBEditText;
      EditText registerDOBEditText = ViewBindings.findChildViewById(rootView, R.id.registerDOBEditText);
      if (registerDOBEditText == null) {
        break missingId;
      }

      id = R.id.registerDOBImageView;
      ImageView registerDOBImageView = ViewBindings.findChildViewById(rootView, R.id.registerDOBImageView);
      if (registerDOBImageView == null) {
        break missingId;
      }

      id = R.id.registerDOBLine;
      View registerDOBLine = ViewBindings.findChildViewById(rootView, R.id.registerDOBLine);
      if (registerDOBLine == null) {
        break missingId;
      }

      return new FieldDobBinding((RelativeLayout) rootView, registerDOBEditText, registerDOBImageView,
          registerDOBLine);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the view; for example, it ends in id/registerDOBLine when only the line is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
