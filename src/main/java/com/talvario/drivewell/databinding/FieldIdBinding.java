/*
 * Maps the field_id layout to a small holder object with the ID edit text, its image view, its
 * line view and the RelativeLayout root. Instances come only from bind, reached directly or
 * through either inflate overload. bind requires all three child IDs to be present below the root
 * before it builds one; otherwise it throws with the name of the first missing ID.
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

public final class FieldIdBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerIDEditText;

  @NonNull
  public final ImageView registerIDImageView;

  @NonNull
  public final View registerIDLine;

  /**
   * Stores the references exactly as bind found them; no checks happen here.
   */
  private FieldIdBinding(@NonNull RelativeLayout rootView, @NonNull EditText registerIDEditText,
      @NonNull ImageView registerIDImageView, @NonNull View registerIDLine) {
    this.rootView = rootView;
    this.registerIDEditText = registerIDEditText;
    this.registerIDImageView = registerIDImageView;
    this.registerIDLine = registerIDLine;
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
  public static FieldIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldIdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Lookups run in a fixed order (edit text, then image view, then line), so when several
    // children are missing only the first of them is reported.
    missingId: {
      id = R.id.registerIDEditText;
      EditText registerIDEditText = ViewBindings.findChildViewById(rootView, R.id.registerIDEditText);
      if (registerIDEditText == null) {
        break missingId;
      }

      id = R.id.registerIDImageView;
      ImageView registerIDImageView = ViewBindings.findChildViewById(rootView, R.id.registerIDImageView);
      if (registerIDImageView == null) {
        break missingId;
      }

      id = R.id.registerIDLine;
      View registerIDLine = ViewBindings.findChildViewById(rootView, R.id.registerIDLine);
      if (registerIDLine == null) {
        break missingId;
      }

      return new FieldIdBinding((RelativeLayout) rootView, registerIDEditText, registerIDImageView,
          registerIDLine);
    }
    // For a missing image view this yields a name ending in id/registerIDImageView, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
