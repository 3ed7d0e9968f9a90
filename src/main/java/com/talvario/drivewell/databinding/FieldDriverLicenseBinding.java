/*
 * Wraps an inflated or existing field_driver_license view tree in an object with direct references
 * to its driver license edit text, image view and line view, plus the RelativeLayout root. Objects
 * are built only through bind, called either directly on an existing root or at the end of
 * inflate. bind refuses to build the object unless all three IDs resolve to views below the root,
 * and it throws naming the first ID that does not.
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

public final class FieldDriverLicenseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerDriverLicenseEditText;

  @NonNull
  public final ImageView registerDriverLicenseImageView;

  @NonNull
  public final View registerDriverLicenseLine;

  /**
   * Private so that every instance passes through bind's checks; it only stores the references it
   * receives.
   */
  private FieldDriverLicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerDriverLicenseEditText,
      @NonNull ImageView registerDriverLicenseImageView,
      @NonNull View registerDriverLicenseLine) {
    this.rootView = rootView;
    this.registerDriverLicenseEditText = registerDriverLicenseEditText;
    this.registerDriverLicenseImageView = registerDriverLicenseImageView;
    this.registerDriverLicenseLine = registerDriverLicenseLine;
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
  public static FieldDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_driver_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDriverLicenseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.registerDriverLicenseEditText;
      // findChildViewById searches the views below rootView, not rootView itself, so an ID placed
      // on the root element would not be found here.
      EditText registerDriverLicenseEditText = ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseEditText);
      if (registerDriverLicenseEditText == null) {
        break missingId;
      }

      id = R.id.registerDriverLicenseImageView;
      ImageView registerDriverLicenseImageView = ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseImageView);
      if (registerDriverLicenseImageView == null) {
        break missingId;
      }

      id = R.id.registerDriverLicenseLine;
      View registerDriverLicenseLine = ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseLine);
      if (registerDriverLicenseLine == null) {
        break missingId;
      }

      return new FieldDriverLicenseBinding((RelativeLayout) rootView, registerDriverLicenseEditText,
          registerDriverLicenseImageView, registerDriverLicenseLine);
    }
    // The block is left only by a break, so reaching this line always means the view for the
    // current id was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
