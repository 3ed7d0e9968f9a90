/*
 * Binds the card_permissions layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id and passes them all to the private constructor. An instance holds only
 * these view references and no other state. Binding fails fast with a NullPointerException naming
 * the first required id it cannot find, so a layout edit that drops or renames one of these ids
 * shows up at the first bind rather than as a null field later.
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
import com.talvario.drivewell.widgets.ActivityRecognitionWarningTextView;
import com.talvario.drivewell.widgets.AutoRevokeWhiteListedTextView;
import com.talvario.drivewell.widgets.BatteryWarningTextView;
import com.talvario.drivewell.widgets.BluetoothWarningTextView;
import com.talvario.drivewell.widgets.BucketWarningTextView;
import com.talvario.drivewell.widgets.GpsWarningTextView;
import com.talvario.drivewell.widgets.InternetConnectionWarningTextView;
import com.talvario.drivewell.widgets.LocationPermissionWarningTextView;
import com.talvario.drivewell.widgets.TagConnectionStateTextView;

/**
 * Every public field is non-null once an instance exists, because bind reaches the constructor
 * only after every lookup has succeeded, so callers can dereference the fields without checks.
 */
public final class CardPermissionsBinding {
  /**
   * The LinearLayout the card was inflated into; bind stores the same object in dashboardWarnings
   * as well.
   */
  private final LinearLayout rootView;

  public final ActivityRecognitionWarningTextView activityRecognitionWarning;

  public final BucketWarningTextView appBucketTextView;

  public final AutoRevokeWhiteListedTextView autoRevokeWhiteListTextView;

  public final TextView dashActivateSensorBannerTextView;

  public final BatteryWarningTextView dashBatteryWarningTextView;

  public final BluetoothWarningTextView dashBluetoothWarningTextView;

  public final TextView dashLinkingRequiredTextView;

  public final TextView dashOffDutyTextView;

  public final TextView dashSuspendTextView;

  public final TagConnectionStateTextView dashTagConnectionStateTextView;

  public final TextView dashUnusedAppsWarningTextView;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so this field and getRootView()
   * refer to the same LinearLayout.
   */
  public final LinearLayout dashboardWarnings;

  public final GpsWarningTextView gpsWarningTextView;

  public final InternetConnectionWarningTextView internetConnectionWaringTextView;

  public final LocationPermissionWarningTextView locationPermissionWarningTextView;

  public final LinearLayout lowBatterVehiclesLayout;

  public final TextView noLinkedTagTextView;

  public final TextView recordingBannerTextView;

  public final TextView remoteConfigMessageTextView;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only non-null views;
   * the argument order must match the constructor call at the end of bind, since many parameters
   * share the TextView type and a swap would still compile.
   */
  private CardPermissionsBinding(LinearLayout rootView,
      ActivityRecognitionWarningTextView activityRecognitionWarning,
      BucketWarningTextView appBucketTextView,
      AutoRevokeWhiteListedTextView autoRevokeWhiteListTextView,
      TextView dashActivateSensorBannerTextView, BatteryWarningTextView dashBatteryWarningTextView,
      BluetoothWarningTextView dashBluetoothWarningTextView, TextView dashLinkingRequiredTextView,
      TextView dashOffDutyTextView, TextView dashSuspendTextView,
      TagConnectionStateTextView dashTagConnectionStateTextView,
      TextView dashUnusedAppsWarningTextView, LinearLayout dashboardWarnings,
      GpsWarningTextView gpsWarningTextView,
      InternetConnectionWarningTextView internetConnectionWaringTextView,
      LocationPermissionWarningTextView locationPermissionWarningTextView,
      LinearLayout lowBatterVehiclesLayout, TextView noLinkedTagTextView,
      TextView recordingBannerTextView, TextView remoteConfigMessageTextView) {
    this.rootView = rootView;
    this.activityRecognitionWarning = activityRecognitionWarning;
    this.appBucketTextView = appBucketTextView;
    this.autoRevokeWhiteListTextView = autoRevokeWhiteListTextView;
    this.dashActivateSensorBannerTextView = dashActivateSensorBannerTextView;
    this.dashBatteryWarningTextView = dashBatteryWarningTextView;
    this.dashBluetoothWarningTextView = dashBluetoothWarningTextView;
    this.dashLinkingRequiredTextView = dashLinkingRequiredTextView;
    this.dashOffDutyTextView = dashOffDutyTextView;
    this.dashSuspendTextView = dashSuspendTextView;
    this.dashTagConnectionStateTextView = dashTagConnectionStateTextView;
    this.dashUnusedAppsWarningTextView = dashUnusedAppsWarningTextView;
    this.dashboardWarnings = dashboardWarnings;
    this.gpsWarningTextView = gpsWarningTextView;
    this.internetConnectionWaringTextView = internetConnectionWaringTextView;
    this.locationPermissionWarningTextView = locationPermissionWarningTextView;
    this.lowBatterVehiclesLayout = lowBatterVehiclesLayout;
    this.noLinkedTagTextView = noLinkedTagTextView;
    this.recordingBannerTextView = recordingBannerTextView;
    this.remoteConfigMessageTextView = remoteConfigMessageTextView;
  }

  /**
   * Returns the same object as getRootView, typed as plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static CardPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView is
   * called and a null parent throws.
   */
  @NonNull
  public static CardPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent for the root, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.card_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts at the end throw ClassCastException. Each lookup
   * result is cast to the widget class declared for its field, so changing a view's class in the
   * layout needs a matching field type here.
   */
  @NonNull
  public static CardPermissionsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when one fails the code after the block knows
    // which id to report.
    int id;
    // The labeled block is the single failure exit: any break skips the remaining lookups and the
    // constructor call and lands on the exception below. Lookups run in field order, so only the
    // first missing id is reported; for example, if both gpsWarningTextView and
    // noLinkedTagTextView are absent, id is still R.id.gpsWarningTextView when the break happens.
    missingId: {
      id = R.id.activityRecognitionWarning;
      // findChildViewById searches only below rootView, so each of these ids must sit on a
      // descendant of the root, not on the root itself.
      ActivityRecognitionWarningTextView activityRecognitionWarning = (ActivityRecognitionWarningTextView) ViewBindings.findChildViewById(rootView, R.id.activityRecognitionWarning);
      if (activityRecognitionWarning == null) {
        break missingId;
      }

      id = R.id.appBucketTextView;
      BucketWarningTextView appBucketTextView = (BucketWarningTextView) ViewBindings.findChildViewById(rootView, R.id.appBucketTextView);
      if (appBucketTextView == null) {
        break missingId;
      }

      id = R.id.autoRevokeWhiteListTextView;
      AutoRevokeWhiteListedTextView autoRevokeWhiteListTextView = (AutoRevokeWhiteListedTextView) ViewBindings.findChildViewById(rootView, R.id.autoRevokeWhiteListTextView);
      if (autoRevokeWhiteListTextView == null) {
        break missingId;
      }

      id = R.id.dashActivateSensorBannerTextView;
      TextView dashActivateSensorBannerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashActivateSensorBannerTextView);
      if (dashActivateSensorBannerTextView == null) {
        break missingId;
      }

      id = R.id.dashBatteryWarningTextView;
      BatteryWarningTextView dashBatteryWarningTextView = (BatteryWarningTextView) ViewBindings.findChildViewById(rootView, R.id.dashBatteryWarningTextView);
      if (dashBatteryWarningTextView == null) {
        break missingId;
      }

      id = R.id.dashBluetoothWarningTextView;
      BluetoothWarningTextView dashBluetoothWarningTextView = (BluetoothWarningTextView) ViewBindings.findChildViewById(rootView, R.id.dashBluetoothWarningTextView);
      if (dashBluetoothWarningTextView == null) {
        break missingId;
      }

      id = R.id.dashLinkingRequiredTextView;
      TextView dashLinkingRequiredTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashLinkingRequiredTextView);
      if (dashLinkingRequiredTextView == null) {
        break missingId;
      }

      id = R.id.dashOffDutyTextView;
      TextView dashOffDutyTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashOffDutyTextView);
      if (dashOffDutyTextView == null) {
        break missingId;
      }

      id = R.id.dashSuspendTextView;
      TextView dashSuspendTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashSuspendTextView);
      if (dashSuspendTextView == null) {
        break missingId;
      }

      id = R.id.dashTagConnectionStateTextView;
      TagConnectionStateTextView dashTagConnectionStateTextView = (TagConnectionStateTextView) ViewBindings.findChildViewById(rootView, R.id.dashTagConnectionStateTextView);
      if (dashTagConnectionStateTextView == null) {
        break missingId;
      }

      id = R.id.dashUnusedAppsWarningTextView;
      TextView dashUnusedAppsWarningTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashUnusedAppsWarningTextView);
      if (dashUnusedAppsWarningTextView == null) {
        break missingId;
      }

      // No lookup and no id update: the root is reused for this field, so this step cannot fail,
      // and id keeps naming dashUnusedAppsWarningTextView until the next assignment.
      LinearLayout dashboardWarnings = (LinearLayout) rootView;

      id = R.id.gpsWarningTextView;
      GpsWarningTextView gpsWarningTextView = (GpsWarningTextView) ViewBindings.findChildViewById(rootView, R.id.gpsWarningTextView);
      if (gpsWarningTextView == null) {
        break missingId;
      }

      id = R.id.internetConnectionWaringTextView;
      InternetConnectionWarningTextView internetConnectionWaringTextView = (InternetConnectionWarningTextView) ViewBindings.findChildViewById(rootView, R.id.internetConnectionWaringTextView);
      if (internetConnectionWaringTextView == null) {
        break missingId;
      }

      id = R.id.locationPermissionWarningTextView;
      LocationPermissionWarningTextView locationPermissionWarningTextView = (LocationPermissionWarningTextView) ViewBindings.findChildViewById(rootView, R.id.locationPermissionWarningTextView);
      if (locationPermissionWarningTextView == null) {
        break missingId;
      }

      // The layout id here is the snake_case low_batter_vehicles_layout while the field is camel
      // case; only the id has to match the layout file.
      id = R.id.low_batter_vehicles_layout;
      LinearLayout lowBatterVehiclesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.low_batter_vehicles_layout);
      if (lowBatterVehiclesLayout == null) {
        break missingId;
      }

      id = R.id.noLinkedTagTextView;
      TextView noLinkedTagTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.noLinkedTagTextView);
      if (noLinkedTagTextView == null) {
        break missingId;
      }

      id = R.id.recordingBannerTextView;
      TextView recordingBannerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.recordingBannerTextView);
      if (recordingBannerTextView == null) {
        break missingId;
      }

      id = R.id.remoteConfigMessageTextView;
      TextView remoteConfigMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.remoteConfigMessageTextView);
      if (remoteConfigMessageTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast to LinearLayout
      // again for the rootView field.
      return new CardPermissionsBinding((LinearLayout) rootView, activityRecognitionWarning,
          appBucketTextView, autoRevokeWhiteListTextView, dashActivateSensorBannerTextView,
          dashBatteryWarningTextView, dashBluetoothWarningTextView, dashLinkingRequiredTextView,
          dashOffDutyTextView, dashSuspendTextView, dashTagConnectionStateTextView,
          dashUnusedAppsWarningTextView, dashboardWarnings, gpsWarningTextView,
          internetConnectionWaringTextView, locationPermissionWarningTextView,
          lowBatterVehiclesLayout, noLinkedTagTextView, recordingBannerTextView,
          remoteConfigMessageTextView);
    }
    // getResourceName returns the package:type/entry form, so a missing appBucketTextView yields
    // the message "Missing required view with ID: com.talvario.drivewell:id/appBucketTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
