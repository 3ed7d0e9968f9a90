/*
 * Binds the field_zip layout, a RelativeLayout root with an EditText, an ImageView and a View, to
 * public final fields. The inflate overloads inflate that layout and pass its root to bind. bind
 * searches for the children in field order and either builds the binding or throws a
 * NullPointerException naming the first ID not found. Instances are created only through bind and
 * keep no state besides the views.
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

public final class FieldZipBinding {
  /**
   * Exposed through getRoot; bind casts the root to RelativeLayout, so any other root class fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edittextZipcode;

  @NonNull
  public final ImageView registerZipImageView;

  @NonNull
  public final View registerZipLine;

  private FieldZipBinding(@NonNull RelativeLayout rootView, @NonNull EditText edittextZipcode,
      @NonNull ImageView registerZipImageView, @NonNull View registerZipLine) {
    this.rootView = rootView;
    this.edittextZipcode = edittextZipcode;
    this.registerZipImageView = registerZipImageView;
    this.registerZipLine = registerZipLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, returning a root that is not yet in any view tree.
   */
  @NonNull
  public static FieldZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the root is added afterwards when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.field_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldZipBinding bind(@NonNull View rootView) {
    int id;
    // The EditText is found by R.id.edittext_zipcode, not by a registerZip ID like the other two
    // views, so that layout ID must stay as it is for this lookup to succeed.
    missingId: {
      id = R.id.edittext_zipcode;
      EditText edittextZipcode = (EditText) ViewBindings.findChildViewById(rootView, R.id.edittext_zipcode);
      if (edittextZipcode == null) {
        break missingId;
      }

      id = R.id.registerZipImageView;
      ImageView registerZipImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerZipImageView);
      if (registerZipImageView == null) {
        break missingId;
      }

      id = R.id.registerZipLine;
      View registerZipLine = ViewBindings.findChildViewById(rootView, R.id.registerZipLine);
      if (registerZipLine == null) {
        break missingId;
      }

      // Reached only after all three views were found.
      return new FieldZipBinding((RelativeLayout) rootView, edittextZipcode, registerZipImageView,
          registerZipLine);
    }
    // The ID from the failed lookup becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
