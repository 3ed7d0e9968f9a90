/*
 * Binds the fragment_avis_profile layout, whose FrameLayout root holds six rows, each wrapped in
 * its own ItemProfileBinding. bind first takes the root itself as containerProfile. Then, in a
 * fixed order, it finds each row's view beneath the root and at once calls ItemProfileBinding.bind
 * on it. The first row not found ends the method with a NullPointerException naming its id.
 * rootView and containerProfile therefore refer to the same object, and callers reach each row
 * through its nested binding rather than through this class.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvario.drivewell.R;

public final class FragmentAvisProfileBinding {
  /**
   * Same object as containerProfile; both come from casts of the one view passed to bind.
   */
  private final FrameLayout rootView;

  public final FrameLayout containerProfile;

  /**
   * Nested binding for the row found under R.id.endDateLayout; the other five ItemProfileBinding
   * fields follow the same pattern with their own ids.
   */
  public final ItemProfileBinding endDateLayout;

  public final ItemProfileBinding nameLayout;

  public final ItemProfileBinding phoneLayout;

  public final ItemProfileBinding sensorSerialNumberLayout;

  public final ItemProfileBinding sensorStatusLayout;

  public final ItemProfileBinding vehicleRegistrationLayout;

  private FragmentAvisProfileBinding(FrameLayout rootView,
      FrameLayout containerProfile, ItemProfileBinding endDateLayout,
      ItemProfileBinding nameLayout, ItemProfileBinding phoneLayout,
      ItemProfileBinding sensorSerialNumberLayout,
      ItemProfileBinding sensorStatusLayout,
      ItemProfileBinding vehicleRegistrationLayout) {
    this.rootView = rootView;
    this.containerProfile = containerProfile;
    this.endDateLayout = endDateLayout;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.sensorSerialNumberLayout = sensorSerialNumberLayout;
    this.sensorStatusLayout = sensorStatusLayout;
    this.vehicleRegistrationLayout = vehicleRegistrationLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAvisProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAvisProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avis_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAvisProfileBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, since findChildViewById never matches
      // rootView itself. A root that is not a FrameLayout throws ClassCastException here, before
      // any id is set or searched.
      FrameLayout containerProfile = (FrameLayout) rootView;

      id = R.id.endDateLayout;
      View endDateLayout = ViewBindings.findChildViewById(rootView, R.id.endDateLayout);
      if (endDateLayout == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found. When a later row turns out to be missing, the
      // earlier rows' nested bindings are already built, and that work is discarded with the
      // throw.
      ItemProfileBinding endDateLayoutBinding = ItemProfileBinding.bind(endDateLayout);

      id = R.id.nameLayout;
      View nameLayout = ViewBindings.findChildViewById(rootView, R.id.nameLayout);
      if (nameLayout == null) {
        break missingId;
      }
      ItemProfileBinding nameLayoutBinding = ItemProfileBinding.bind(nameLayout);

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, R.id.phoneLayout);
      if (phoneLayout == null) {
        break missingId;
      }
      ItemProfileBinding phoneLayoutBinding = ItemProfileBinding.bind(phoneLayout);

      id = R.id.sensorSerialNumberLayout;
      View sensorSerialNumberLayout = ViewBindings.findChildViewById(rootView, R.id.sensorSerialNumberLayout);
      if (sensorSerialNumberLayout == null) {
        break missingId;
      }
      ItemProfileBinding sensorSerialNumberLayoutBinding = ItemProfileBinding.bind(sensorSerialNumberLayout);

      id = R.id.sensorStatusLayout;
      View sensorStatusLayout = ViewBindings.findChildViewById(rootView, R.id.sensorStatusLayout);
      if (sensorStatusLayout == null) {
        break missingId;
      }
      ItemProfileBinding sensorStatusLayoutBinding = ItemProfileBinding.bind(sensorStatusLayout);

      id = R.id.vehicleRegistrationLayout;
      View vehicleRegistrationLayout = ViewBindings.findChildViewById(rootView, R.id.vehicleRegistrationLayout);
      if (vehicleRegistrationLayout == null) {
        break missingId;
      }
      ItemProfileBinding vehicleRegistrationLayoutBinding = ItemProfileBinding.bind(vehicleRegistrationLayout);

      // The first and second arguments are the same FrameLayout.
      return new FragmentAvisProfileBinding((FrameLayout) rootView, containerProfile,
          endDateLayoutBinding, nameLayoutBinding, phoneLayoutBinding,
          sensorSerialNumberLayoutBinding, sensorStatusLayoutBinding,
          vehicleRegistrationLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
