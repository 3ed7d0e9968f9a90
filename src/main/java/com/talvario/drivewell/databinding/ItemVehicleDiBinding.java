/*
 * Connects the item_vehicle_di layout to typed references for its root ConstraintLayout, three
 * text views and a vehicle type icon. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing view to bind, and both paths end in bind. bind looks up
 * each child by ID and builds the holder only when all five are found. The fields are final and
 * set once in the private constructor, so the binding reflects the view tree as it was at bind
 * time.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class ItemVehicleDiBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView linkedView;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView registrationView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final ImageView vehicleTypeIcon;

  private ItemVehicleDiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView linkedView,
      @NonNull TextView nameTitle, @NonNull TextView registrationView, @NonNull TextView typeView,
      @NonNull ImageView vehicleTypeIcon) {
    this.rootView = rootView;
    this.linkedView = linkedView;
    this.nameTitle = nameTitle;
    this.registrationView = registrationView;
    this.typeView = typeView;
    this.vehicleTypeIcon = vehicleTypeIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleDiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleDiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; attaching is done by addView below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_vehicle_di, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleDiBinding bind(@NonNull View rootView) {
    // id holds the resource ID of the lookup in progress, so when a lookup returns null the break
    // leaves it naming the first missing view for the message below.
    int id;
    missingId: {
      id = R.id.linkedView;
      TextView linkedView = (TextView) ViewBindings.findChildViewById(rootView, R.id.linkedView);
      if (linkedView == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.nameTitle);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.registrationView;
      TextView registrationView = (TextView) ViewBindings.findChildViewById(rootView, R.id.registrationView);
      if (registrationView == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = (TextView) ViewBindings.findChildViewById(rootView, R.id.typeView);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.vehicleTypeIcon;
      ImageView vehicleTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vehicleTypeIcon);
      if (vehicleTypeIcon == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemVehicleDiBinding((ConstraintLayout) rootView, linkedView, nameTitle,
          registrationView, typeView, vehicleTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
