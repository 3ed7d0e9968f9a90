/*
 * Binds the field_username layout, a RelativeLayout root with an EditText, an ImageView and a
 * View, to public final fields so callers use typed views instead of repeated ID lookups. Both
 * inflate overloads inflate the layout and call bind, which does the lookups in a fixed order. A
 * lookup that returns null ends the process with a NullPointerException carrying that ID's
 * resource name; otherwise the private constructor stores the views. The instance holds no other
 * state.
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

public final class FieldUsernameBinding {
  /**
   * Returned by getRoot; bind's cast to RelativeLayout means a layout with a different root class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerUsernameEditText;

  @NonNull
  public final ImageView registerUsernameImageView;

  @NonNull
  public final View registerUsernameLine;

  private FieldUsernameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerUsernameEditText, @NonNull ImageView registerUsernameImageView,
      @NonNull View registerUsernameLine) {
    this.rootView = rootView;
    this.registerUsernameEditText = registerUsernameEditText;
    this.registerUsernameImageView = registerUsernameImageView;
    this.registerUsernameLine = registerUsernameLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root outside any view tree.
   */
  @NonNull
  public static FieldUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the root is added to parent afterwards,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.field_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldUsernameBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, where id still
    // holds the ID just searched; if only registerUsernameLine is missing, the message names that
    // ID.
    missingId: {
      id = R.id.registerUsernameEditText;
      EditText registerUsernameEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerUsernameEditText);
      if (registerUsernameEditText == null) {
        break missingId;
      }

      id = R.id.registerUsernameImageView;
      ImageView registerUsernameImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerUsernameImageView);
      if (registerUsernameImageView == null) {
        break missingId;
      }

      id = R.id.registerUsernameLine;
      View registerUsernameLine = ViewBindings.findChildViewById(rootView, R.id.registerUsernameLine);
      if (registerUsernameLine == null) {
        break missingId;
      }

      // All three lookups succeeded, so every constructor argument is non-null.
      return new FieldUsernameBinding((RelativeLayout) rootView, registerUsernameEditText,
          registerUsernameImageView, registerUsernameLine);
    }
    // getResourceName maps the numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
