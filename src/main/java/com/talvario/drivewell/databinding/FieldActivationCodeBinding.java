/*
 * Turns the field_activation_code layout into typed view references: inflate builds the view tree,
 * bind looks up the edit text, image view and line view by ID below the root, and the private
 * constructor stores them with the RelativeLayout root in final fields. bind checks the IDs in a
 * fixed order and stops at the first one it cannot find, throwing with that ID's resource name, so
 * a returned binding holds a non-null reference in every field.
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

public final class FieldActivationCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText activationCodeEditText;

  @NonNull
  public final ImageView activationCodeImageView;

  @NonNull
  public final View activationCodeLine;

  private FieldActivationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText activationCodeEditText, @NonNull ImageView activationCodeImageView,
      @NonNull View activationCodeLine) {
    this.rootView = rootView;
    this.activationCodeEditText = activationCodeEditText;
    this.activationCodeImageView = activationCodeImageView;
    this.activationCodeLine = activationCodeLine;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Returns the same object as getRootLayout; it only widens the type to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static FieldActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that suit that parent;
    // attaching is done by the addView call below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.field_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldActivationCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, so the return
    // is reached only when all three views were found.
    missingId: {
      id = R.id.activationCodeEditText;
      EditText activationCodeEditText = ViewBindings.findChildViewById(rootView, R.id.activationCodeEditText);
      if (activationCodeEditText == null) {
        break missingId;
      }

      id = R.id.activationCodeImageView;
      ImageView activationCodeImageView = ViewBindings.findChildViewById(rootView, R.id.activationCodeImageView);
      if (activationCodeImageView == null) {
        break missingId;
      }

      id = R.id.activationCodeLine;
      View activationCodeLine = ViewBindings.findChildViewById(rootView, R.id.activationCodeLine);
      if (activationCodeLine == null) {
        break missingId;
      }

      return new FieldActivationCodeBinding((RelativeLayout) rootView, activationCodeEditText,
          activationCodeImageView, activationCodeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
