/*
 * Holds the views of the field_vehicle_registration layout: a RelativeLayout root and, below it,
 * an EditText, an ImageView and a plain View kept in public final fields. Inflation goes through
 * the inflate overloads, which hand the new root to bind. bind can also wrap a root inflated
 * elsewhere. It fetches the three children in declaration order and throws a NullPointerException
 * naming the first ID it cannot find, so no binding exists with a null field. The constructor is
 * private, and the object keeps nothing beyond these references.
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

public final class FieldVehicleRegistrationBinding {
  /**
   * Private root reference, exposed by getRoot; typed as RelativeLayout because bind casts the
   * given view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerVehicleRegistrationEditText;

  @NonNull
  public final ImageView registerVehicleRegistrationImageView;

  @NonNull
  public final View registerVehicleRegistrationLine;

  private FieldVehicleRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerVehicleRegistrationEditText,
      @NonNull ImageView registerVehicleRegistrationImageView,
      @NonNull View registerVehicleRegistrationLine) {
    this.rootView = rootView;
    this.registerVehicleRegistrationEditText = registerVehicleRegistrationEditText;
    this.registerVehicleRegistrationImageView = registerVehicleRegistrationImageView;
    this.registerVehicleRegistrationLine = registerVehicleRegistrationLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so the caller attaches getRoot() wherever
   * it is needed.
   */
  @NonNull
  public static FieldVehicleRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldVehicleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the attach step can be done separately below; if
    // attachToParent is true, parent must be non-null or addView cannot be called.
    View root = inflater.inflate(R.layout.field_vehicle_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldVehicleRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // The order of the three lookups decides which ID is reported: with both the EditText and the
    // line absent, id still holds the EditText's ID when the break happens.
    missingId: {
      id = R.id.registerVehicleRegistrationEditText;
      EditText registerVehicleRegistrationEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerVehicleRegistrationEditText);
      if (registerVehicleRegistrationEditText == null) {
        break missingId;
      }

      id = R.id.registerVehicleRegistrationImageView;
      ImageView registerVehicleRegistrationImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerVehicleRegistrationImageView);
      if (registerVehicleRegistrationImageView == null) {
        break missingId;
      }

      id = R.id.registerVehicleRegistrationLine;
      View registerVehicleRegistrationLine = ViewBindings.findChildViewById(rootView, R.id.registerVehicleRegistrationLine);
      if (registerVehicleRegistrationLine == null) {
        break missingId;
      }

      // The root cast here is where a root of the wrong class fails, with a ClassCastException
      // rather than the missing-view error.
      return new FieldVehicleRegistrationBinding((RelativeLayout) rootView,
          registerVehicleRegistrationEditText, registerVehicleRegistrationImageView,
          registerVehicleRegistrationLine);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
