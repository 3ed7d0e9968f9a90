/*
 * Wraps an inflated item_avis_settings layout with a LinearLayout root. It exposes the root, a
 * replace button, a nested LinearLayout and a device information text view. bind casts the root,
 * then resolves the three children in order, stopping at the first absent id and throwing with its
 * resource name.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemAvisSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avisSettingsLayout;

  @NonNull
  public final Button replaceAvisSensor;

  /**
   * A container inside the root, distinct from avisSettingsLayout, which is the root itself.
   */
  @NonNull
  public final LinearLayout sensorDiagnostic;

  @NonNull
  public final TextView settingsDeviceInformation;

  private ItemAvisSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avisSettingsLayout, @NonNull Button replaceAvisSensor,
      @NonNull LinearLayout sensorDiagnostic, @NonNull TextView settingsDeviceInformation) {
    this.rootView = rootView;
    this.avisSettingsLayout = avisSettingsLayout;
    this.replaceAvisSensor = replaceAvisSensor;
    this.sensorDiagnostic = sensorDiagnostic;
    this.settingsDeviceInformation = settingsDeviceInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvisSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvisSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens in the addView
    // step when requested.
    View root = inflater.inflate(R.layout.item_avis_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvisSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up because the child search below never examines the
      // root view itself.
      LinearLayout avisSettingsLayout = (LinearLayout) rootView;

      id = R.id.replace_avis_sensor;
      Button replaceAvisSensor = ViewBindings.findChildViewById(rootView, id);
      if (replaceAvisSensor == null) {
        break missingId;
      }

      id = R.id.sensor_diagnostic;
      // This view can be found at any depth below the root: findChildViewById calls findViewById
      // on each direct child in turn and returns the first match.
      LinearLayout sensorDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (sensorDiagnostic == null) {
        break missingId;
      }

      // If the button and sensor_diagnostic resolve but this id does not, id is left as
      // settingsDeviceInformation and the throw reports it.
      id = R.id.settingsDeviceInformation;
      TextView settingsDeviceInformation = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeviceInformation == null) {
        break missingId;
      }

      return new ItemAvisSettingsBinding((LinearLayout) rootView, avisSettingsLayout,
          replaceAvisSensor, sensorDiagnostic, settingsDeviceInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
