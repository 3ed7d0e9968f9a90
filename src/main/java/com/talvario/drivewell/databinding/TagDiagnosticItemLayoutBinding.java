/*
 * Wraps the tag_diagnostic_item_layout tree, exposing its LinearLayout root and eleven TextViews.
 * Battery, blacklist state, connections and trips each have a view plus a matching Key-suffixed
 * view, and mac, time and version have one view each. Inflation goes through bind, which resolves
 * all eleven ids in a fixed order before building the holder, so a returned holder has every field
 * set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class TagDiagnosticItemLayoutBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root to LinearLayout, so the layout's
   * root must be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagBattery;

  @NonNull
  public final TextView tagBatteryKey;

  @NonNull
  public final TextView tagBlacklistState;

  @NonNull
  public final TextView tagBlacklistStateKey;

  @NonNull
  public final TextView tagConnections;

  @NonNull
  public final TextView tagConnectionsKey;

  @NonNull
  public final TextView tagMac;

  @NonNull
  public final TextView tagTime;

  @NonNull
  public final TextView tagTrips;

  @NonNull
  public final TextView tagTripsKey;

  @NonNull
  public final TextView tagVersion;

  private TagDiagnosticItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagBattery, @NonNull TextView tagBatteryKey,
      @NonNull TextView tagBlacklistState, @NonNull TextView tagBlacklistStateKey,
      @NonNull TextView tagConnections, @NonNull TextView tagConnectionsKey, @NonNull TextView tagMac,
      @NonNull TextView tagTime, @NonNull TextView tagTrips, @NonNull TextView tagTripsKey,
      @NonNull TextView tagVersion) {
    this.rootView = rootView;
    this.tagBattery = tagBattery;
    this.tagBatteryKey = tagBatteryKey;
    this.tagBlacklistState = tagBlacklistState;
    this.tagBlacklistStateKey = tagBlacklistStateKey;
    this.tagConnections = tagConnections;
    this.tagConnectionsKey = tagConnectionsKey;
    this.tagMac = tagMac;
    this.tagTime = tagTime;
    this.tagTrips = tagTrips;
    this.tagTripsKey = tagTripsKey;
    this.tagVersion = tagVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params apply and the root is left unattached.
   */
  @NonNull
  public static TagDiagnosticItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added to parent only when attachToParent is true, so
   * a null parent is allowed only together with false.
   */
  @NonNull
  public static TagDiagnosticItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_diagnostic_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids here use the camelCase names from the layout, such as R.id.tagBatteryKey, so a renamed
   * id in the layout has to be renamed here too. Lookups run from tagBattery to tagVersion, and id
   * keeps the last one tried. For example, if the first six resolve but tagMac is missing, the
   * block is left with id equal to R.id.tagMac, the exception names it and tagTime, tagTrips,
   * tagTripsKey and tagVersion are never searched.
   */
  @NonNull
  public static TagDiagnosticItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagBattery;
      TextView tagBattery = ViewBindings.findChildViewById(rootView, id);
      if (tagBattery == null) {
        break missingId;
      }

      id = R.id.tagBatteryKey;
      TextView tagBatteryKey = ViewBindings.findChildViewById(rootView, id);
      if (tagBatteryKey == null) {
        break missingId;
      }

      id = R.id.tagBlacklistState;
      TextView tagBlacklistState = ViewBindings.findChildViewById(rootView, id);
      if (tagBlacklistState == null) {
        break missingId;
      }

      id = R.id.tagBlacklistStateKey;
      TextView tagBlacklistStateKey = ViewBindings.findChildViewById(rootView, id);
      if (tagBlacklistStateKey == null) {
        break missingId;
      }

      id = R.id.tagConnections;
      TextView tagConnections = ViewBindings.findChildViewById(rootView, id);
      if (tagConnections == null) {
        break missingId;
      }

      id = R.id.tagConnectionsKey;
      TextView tagConnectionsKey = ViewBindings.findChildViewById(rootView, id);
      if (tagConnectionsKey == null) {
        break missingId;
      }

      id = R.id.tagMac;
      TextView tagMac = ViewBindings.findChildViewById(rootView, id);
      if (tagMac == null) {
        break missingId;
      }

      id = R.id.tagTime;
      TextView tagTime = ViewBindings.findChildViewById(rootView, id);
      if (tagTime == null) {
        break missingId;
      }

      id = R.id.tagTrips;
      TextView tagTrips = ViewBindings.findChildViewById(rootView, id);
      if (tagTrips == null) {
        break missingId;
      }

      id = R.id.tagTripsKey;
      TextView tagTripsKey = ViewBindings.findChildViewById(rootView, id);
      if (tagTripsKey == null) {
        break missingId;
      }

      id = R.id.tagVersion;
      TextView tagVersion = ViewBindings.findChildViewById(rootView, id);
      if (tagVersion == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new TagDiagnosticItemLayoutBinding((LinearLayout) rootView, tagBattery, tagBatteryKey,
          tagBlacklistState, tagBlacklistStateKey, tagConnections, tagConnectionsKey, tagMac,
          tagTime, tagTrips, tagTripsKey, tagVersion);
    }
    // Runs only after a break; the name comes from the resources of the root, so it reports the
    // same id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
