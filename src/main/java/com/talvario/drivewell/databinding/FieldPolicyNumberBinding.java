/*
 * Binds the field_policy_number layout: a RelativeLayout root with an EditText, an ImageView and a
 * View below it, held as public final fields. Either inflate overload creates the view tree and
 * hands it to bind. bind finds the three children by ID in a fixed order and either constructs the
 * binding or throws a NullPointerException naming the first absent ID. The constructor is
 * reachable only from bind, and the instance keeps no state beyond these view references.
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

public final class FieldPolicyNumberBinding {
  /**
   * Reached through getRoot; bind casts the root to RelativeLayout, so binding a view of another
   * type throws ClassCastException before any object is created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerPolicyNumberEditText;

  @NonNull
  public final ImageView registerPolicyNumberImageView;

  @NonNull
  public final View registerPolicyNumberLine;

  private FieldPolicyNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerPolicyNumberEditText,
      @NonNull ImageView registerPolicyNumberImageView, @NonNull View registerPolicyNumberLine) {
    this.rootView = rootView;
    this.registerPolicyNumberEditText = registerPolicyNumberEditText;
    this.registerPolicyNumberImageView = registerPolicyNumberImageView;
    this.registerPolicyNumberLine = registerPolicyNumberLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and attachToParent false; the caller must place getRoot() into a
   * view tree itself.
   */
  @NonNull
  public static FieldPolicyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldPolicyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, because attaching happens
    // by hand below; parent is still passed so the inflater can build layout params for the root,
    // and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.field_policy_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldPolicyNumberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id already set
    // to the ID being searched, for example the line's ID when only the line is absent.
    missingId: {
      id = R.id.registerPolicyNumberEditText;
      EditText registerPolicyNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerPolicyNumberEditText);
      if (registerPolicyNumberEditText == null) {
        break missingId;
      }

      id = R.id.registerPolicyNumberImageView;
      ImageView registerPolicyNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerPolicyNumberImageView);
      if (registerPolicyNumberImageView == null) {
        break missingId;
      }

      id = R.id.registerPolicyNumberLine;
      View registerPolicyNumberLine = ViewBindings.findChildViewById(rootView, R.id.registerPolicyNumberLine);
      if (registerPolicyNumberLine == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new FieldPolicyNumberBinding((RelativeLayout) rootView, registerPolicyNumberEditText,
          registerPolicyNumberImageView, registerPolicyNumberLine);
    }
    // Converts the int ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
