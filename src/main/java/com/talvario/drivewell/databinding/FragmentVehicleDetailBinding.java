/*
 * Binds the vehicle-detail layout so each widget is reached through a final field rather than by
 * repeated lookups. inflate loads R.layout.fragment_vehicle_detail and passes its root to bind.
 * bind finds each required child by id in a fixed order, wrapping nine of them as row bindings
 * that each hold their own title and body, alongside one Button and one LinearLayout. The first id
 * that cannot be found ends the process with a NullPointerException naming that id, so a binding
 * object exists only when every view was found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentVehicleDetailBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each row field wraps a child view whose title and body are found by
   * FragmentVehicleDetailRowBinding.bind, so those text views sit one level below the fields
   * declared here.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding battery;

  @NonNull
  public final Button button;

  @NonNull
  public final FragmentVehicleDetailRowBinding lastConnected;

  @NonNull
  public final FragmentVehicleDetailRowBinding mac;

  @NonNull
  public final FragmentVehicleDetailRowBinding make;

  @NonNull
  public final FragmentVehicleDetailRowBinding model;

  @NonNull
  public final FragmentVehicleDetailRowBinding nickname;

  @NonNull
  public final FragmentVehicleDetailRowBinding registration;

  @NonNull
  public final FragmentVehicleDetailRowBinding status;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final FragmentVehicleDetailRowBinding version;

  private FragmentVehicleDetailBinding(@NonNull ScrollView rootView,
      @NonNull FragmentVehicleDetailRowBinding battery, @NonNull Button button,
      @NonNull FragmentVehicleDetailRowBinding lastConnected,
      @NonNull FragmentVehicleDetailRowBinding mac, @NonNull FragmentVehicleDetailRowBinding make,
      @NonNull FragmentVehicleDetailRowBinding model,
      @NonNull FragmentVehicleDetailRowBinding nickname,
      @NonNull FragmentVehicleDetailRowBinding registration,
      @NonNull FragmentVehicleDetailRowBinding status, @NonNull LinearLayout tagLayout,
      @NonNull FragmentVehicleDetailRowBinding version) {
    this.rootView = rootView;
    this.battery = battery;
    this.button = button;
    this.lastConnected = lastConnected;
    this.mac = mac;
    this.make = make;
    this.model = model;
    this.nickname = nickname;
    this.registration = registration;
    this.status = status;
    this.tagLayout = tagLayout;
    this.version = version;
  }

  /**
   * Returns the same object as getRootView, widened to View; callers that need ScrollView methods
   * use getRootView instead.
   */
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout's own root rather than the
    // parent; the parent only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailBinding bind(@NonNull View rootView) {
    // Holds the resource id of the first view that was not found; it is read only after the
    // labelled block is left by a break.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means
    // some lookup failed.
    missingId: {
      View battery = ViewBindings.findChildViewById(rootView, R.id.battery);
      if (battery == null) {
        id = R.id.battery;
        break missingId;
      }
      // The row is bound as soon as it is found, so a missing title or body inside it throws from
      // the row's own bind before any later id here is checked.
      FragmentVehicleDetailRowBinding batteryBinding = FragmentVehicleDetailRowBinding.bind(battery);

      // The cast expects a Button; a view of another type under this id fails with
      // ClassCastException, not the missing-id message.
      Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      View lastConnected = ViewBindings.findChildViewById(rootView, R.id.last_connected);
      if (lastConnected == null) {
        id = R.id.last_connected;
        break missingId;
      }
      FragmentVehicleDetailRowBinding lastConnectedBinding = FragmentVehicleDetailRowBinding.bind(lastConnected);

      View mac = ViewBindings.findChildViewById(rootView, R.id.mac);
      if (mac == null) {
        id = R.id.mac;
        break missingId;
      }
      FragmentVehicleDetailRowBinding macBinding = FragmentVehicleDetailRowBinding.bind(mac);

      View make = ViewBindings.findChildViewById(rootView, R.id.make);
      if (make == null) {
        id = R.id.make;
        break missingId;
      }
      FragmentVehicleDetailRowBinding makeBinding = FragmentVehicleDetailRowBinding.bind(make);

      View model = ViewBindings.findChildViewById(rootView, R.id.model);
      if (model == null) {
        id = R.id.model;
        break missingId;
      }
      FragmentVehicleDetailRowBinding modelBinding = FragmentVehicleDetailRowBinding.bind(model);

      View nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        id = R.id.nickname;
        break missingId;
      }
      FragmentVehicleDetailRowBinding nicknameBinding = FragmentVehicleDetailRowBinding.bind(nickname);

      View registration = ViewBindings.findChildViewById(rootView, R.id.registration);
      if (registration == null) {
        id = R.id.registration;
        break missingId;
      }
      FragmentVehicleDetailRowBinding registrationBinding = FragmentVehicleDetailRowBinding.bind(registration);

      View status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        id = R.id.status;
        break missingId;
      }
      FragmentVehicleDetailRowBinding statusBinding = FragmentVehicleDetailRowBinding.bind(status);

      LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tagLayout);
      if (tagLayout == null) {
        id = R.id.tagLayout;
        break missingId;
      }

      View version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        id = R.id.version;
        break missingId;
      }
      FragmentVehicleDetailRowBinding versionBinding = FragmentVehicleDetailRowBinding.bind(version);

      // Requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentVehicleDetailBinding((ScrollView) rootView, batteryBinding, button,
          lastConnectedBinding, macBinding, makeBinding, modelBinding, nicknameBinding,
          registrationBinding, statusBinding, tagLayout, versionBinding);
    }
    // Turns the numeric id into its resource name, so a missing R.id.mac yields a message ending
    // in ":id/mac".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
