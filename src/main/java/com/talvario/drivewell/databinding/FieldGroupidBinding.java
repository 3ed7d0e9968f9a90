/*
 * Binds the field_groupid layout so code can reach its group ID edit text, image view and line
 * view without repeated lookups. inflate and bind form one path: inflate obtains the
 * RelativeLayout root from the layout resource and optionally attaches it, then bind resolves the
 * children and calls the private constructor. The fields are final and set once there, so a
 * binding always refers to the views of the tree it was made from.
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

public final class FieldGroupidBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerGroupIdEditText;

  @NonNull
  public final ImageView registerGroupIdImageView;

  @NonNull
  public final View registerGroupIdLine;

  private FieldGroupidBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerGroupIdEditText, @NonNull ImageView registerGroupIdImageView,
      @NonNull View registerGroupIdLine) {
    this.rootView = rootView;
    this.registerGroupIdEditText = registerGroupIdEditText;
    this.registerGroupIdImageView = registerGroupIdImageView;
    this.registerGroupIdLine = registerGroupIdLine;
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
  public static FieldGroupidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldGroupidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, if asked for, is done by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_groupid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldGroupidBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.registerGroupIdEditText;
      EditText registerGroupIdEditText = ViewBindings.findChildViewById(rootView, R.id.registerGroupIdEditText);
      if (registerGroupIdEditText == null) {
        break missingId;
      }

      id = R.id.registerGroupIdImageView;
      ImageView registerGroupIdImageView = ViewBindings.findChildViewById(rootView, R.id.registerGroupIdImageView);
      if (registerGroupIdImageView == null) {
        break missingId;
      }

      id = R.id.registerGroupIdLine;
      View registerGroupIdLine = ViewBindings.findChildViewById(rootView, R.id.registerGroupIdLine);
      if (registerGroupIdLine == null) {
        break missingId;
      }

      // Each argument here is non-null because every lookup above has been checked; the cast
      // requires rootView to be a RelativeLayout.
      return new FieldGroupidBinding((RelativeLayout) rootView, registerGroupIdEditText,
          registerGroupIdImageView, registerGroupIdLine);
    }
    // This runs only on the failure path, so a successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
