/*
 * Binds the vehicle-detail layout held in R.layout.fragment_vehicle_detail_new, exposing its
 * widgets as final fields. inflate loads the layout and passes its root to bind. bind finds each
 * child by id in a fixed order and wraps eight of them as FragmentVehicleDetailRowNewBinding rows,
 * each with its own title and body. It also keeps three TextViews and a LinearLayout as they are.
 * A missing id stops the lookup at once with a NullPointerException carrying that id's resource
 * name, so no partly filled binding is ever returned.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentVehicleDetailNewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Row fields wrap a child view; the title and body inside it are reached through the row
   * binding, not through this class.
   */
  @NonNull
  public final FragmentVehicleDetailRowNewBinding battery;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding lastConnected;

  @NonNull
  public final TextView linkSensor;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding mac;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding make;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding model;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding registration;

  @NonNull
  public final TextView sensorInfoTitle;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding status;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView vehicleInfoTitle;

  @NonNull
  public final FragmentVehicleDetailRowNewBinding version;

  /**
   * Private, so instances come only from bind, after all twelve child lookups have succeeded.
   */
  private FragmentVehicleDetailNewBinding(@NonNull ScrollView rootView,
      @NonNull FragmentVehicleDetailRowNewBinding battery,
      @NonNull FragmentVehicleDetailRowNewBinding lastConnected, @NonNull TextView linkSensor,
      @NonNull FragmentVehicleDetailRowNewBinding mac, @NonNull FragmentVehicleDetailRowNewBinding make,
      @NonNull FragmentVehicleDetailRowNewBinding model,
      @NonNull FragmentVehicleDetailRowNewBinding registration, @NonNull TextView sensorInfoTitle,
      @NonNull FragmentVehicleDetailRowNewBinding status, @NonNull LinearLayout tagLayout,
      @NonNull TextView vehicleInfoTitle, @NonNull FragmentVehicleDetailRowNewBinding version) {
    this.rootView = rootView;
    this.battery = battery;
    this.lastConnected = lastConnected;
    this.linkSensor = linkSensor;
    this.mac = mac;
    this.make = make;
    this.model = model;
    this.registration = registration;
    this.sensorInfoTitle = sensorInfoTitle;
    this.status = status;
    this.tagLayout = tagLayout;
    this.vehicleInfoTitle = vehicleInfoTitle;
    this.version = version;
  }

  /**
   * Returns the ScrollView root widened to View; getRootView gives the same object with its
   * narrower type.
   */
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it always returns the layout's own root for bind.
    // Attaching, when asked, happens separately through addView.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailNewBinding bind(@NonNull View rootView) {
    // Set to the failing resource id just before each break; it is read only on the failure path
    // after the block.
    int id;
    // Every path that finds all views returns inside this block, so control falls past it only
    // after a break.
    missingId: {
      View battery = ViewBindings.findChildViewById(rootView, R.id.battery);
      if (battery == null) {
        id = R.id.battery;
        break missingId;
      }
      // Each row is bound right after its lookup, so a row missing its title or body throws from
      // the row's bind before later ids are tried.
      FragmentVehicleDetailRowNewBinding batteryBinding = FragmentVehicleDetailRowNewBinding.bind(battery);

      View lastConnected = ViewBindings.findChildViewById(rootView, R.id.last_connected);
      if (lastConnected == null) {
        id = R.id.last_connected;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding lastConnectedBinding = FragmentVehicleDetailRowNewBinding.bind(lastConnected);

      // Plain TextView children are cast directly; a view of another type under this id fails with
      // ClassCastException instead of the missing-id error.
      TextView linkSensor = (TextView) ViewBindings.findChildViewById(rootView, R.id.link_sensor);
      if (linkSensor == null) {
        id = R.id.link_sensor;
        break missingId;
      }

      View mac = ViewBindings.findChildViewById(rootView, R.id.mac);
      if (mac == null) {
        id = R.id.mac;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding macBinding = FragmentVehicleDetailRowNewBinding.bind(mac);

      View make = ViewBindings.findChildViewById(rootView, R.id.make);
      if (make == null) {
        id = R.id.make;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding makeBinding = FragmentVehicleDetailRowNewBinding.bind(make);

      View model = ViewBindings.findChildViewById(rootView, R.id.model);
      if (model == null) {
        id = R.id.model;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding modelBinding = FragmentVehicleDetailRowNewBinding.bind(model);

      View registration = ViewBindings.findChildViewById(rootView, R.id.registration);
      if (registration == null) {
        id = R.id.registration;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding registrationBinding = FragmentVehicleDetailRowNewBinding.bind(registration);

      TextView sensorInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.sensor_info_title);
      if (sensorInfoTitle == null) {
        id = R.id.sensor_info_title;
        break missingId;
      }

      View status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        id = R.id.status;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding statusBinding = FragmentVehicleDetailRowNewBinding.bind(status);

      LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tagLayout);
      if (tagLayout == null) {
        id = R.id.tagLayout;
        break missingId;
      }

      TextView vehicleInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vehicle_info_title);
      if (vehicleInfoTitle == null) {
        id = R.id.vehicle_info_title;
        break missingId;
      }

      View version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        id = R.id.version;
        break missingId;
      }
      FragmentVehicleDetailRowNewBinding versionBinding = FragmentVehicleDetailRowNewBinding.bind(version);

      // The constructor's arguments follow the field order rather than the lookup order. The root
      // cast requires the layout's top view to be a ScrollView.
      return new FragmentVehicleDetailNewBinding((ScrollView) rootView, batteryBinding,
          lastConnectedBinding, linkSensor, macBinding, makeBinding, modelBinding,
          registrationBinding, sensorInfoTitle, statusBinding, tagLayout, vehicleInfoTitle,
          versionBinding);
    }
    // Maps the numeric id to its resource name for the message, for example a name ending
    // ":id/sensor_info_title" when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
