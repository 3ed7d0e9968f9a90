/*
 * Binds the field_dialog layout, a RelativeLayout holding an image view, a line view and two text
 * views, to one object whose public final fields point at those children. Both inflate overloads
 * end in bind, which resolves the four IDs in the order image, line, selection text, title text
 * and builds the object only when every lookup returns a view. There is no edit text here; the
 * selection and title text views are looked up and exposed the same way as the other children.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FieldDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView registerDialogImageView;

  @NonNull
  public final View registerDialogLine;

  @NonNull
  public final TextView registerDialogSelectionTv;

  @NonNull
  public final TextView registerDialogTitleTv;

  private FieldDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView registerDialogImageView, @NonNull View registerDialogLine,
      @NonNull TextView registerDialogSelectionTv, @NonNull TextView registerDialogTitleTv) {
    this.rootView = rootView;
    this.registerDialogImageView = registerDialogImageView;
    this.registerDialogLine = registerDialogLine;
    this.registerDialogSelectionTv = registerDialogSelectionTv;
    this.registerDialogTitleTv = registerDialogTitleTv;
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
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is neither attached nor given layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Trace: if the selection text view is absent, id already equals
    // R.id.registerDialogSelectionTv when the break happens, so the thrown message ends with that
    // ID's resource name, and the title view is never looked up.
    missingId: {
      id = R.id.registerDialogImageView;
      ImageView registerDialogImageView = ViewBindings.findChildViewById(rootView, R.id.registerDialogImageView);
      if (registerDialogImageView == null) {
        break missingId;
      }

      id = R.id.registerDialogLine;
      View registerDialogLine = ViewBindings.findChildViewById(rootView, R.id.registerDialogLine);
      if (registerDialogLine == null) {
        break missingId;
      }

      id = R.id.registerDialogSelectionTv;
      TextView registerDialogSelectionTv = ViewBindings.findChildViewById(rootView, R.id.registerDialogSelectionTv);
      if (registerDialogSelectionTv == null) {
        break missingId;
      }

      id = R.id.registerDialogTitleTv;
      TextView registerDialogTitleTv = ViewBindings.findChildViewById(rootView, R.id.registerDialogTitleTv);
      if (registerDialogTitleTv == null) {
        break missingId;
      }

      // The cast succeeds only if the passed view is a RelativeLayout; because it comes after the
      // lookups, a missing child is reported before a wrong root type.
      return new FieldDialogBinding((RelativeLayout) rootView, registerDialogImageView,
          registerDialogLine, registerDialogSelectionTv, registerDialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
