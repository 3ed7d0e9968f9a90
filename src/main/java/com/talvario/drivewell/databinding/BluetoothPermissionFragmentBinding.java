/*
 * Binds the bluetooth_permission_fragment layout, a RelativeLayout root holding one button and two
 * text views. inflate creates the layout and hands it to bind. bind finds the children in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. A successful call
 * returns an object whose fields never change afterwards.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class BluetoothPermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button, so the view with this ID must be a Button or subclass for the cast in bind to
   * succeed.
   */
  @NonNull
  public final Button bluetoothPermissionContinue;

  @NonNull
  public final TextView bluetoothPermissionDescription;

  @NonNull
  public final TextView bluetoothPermissionWhereTo;

  private BluetoothPermissionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bluetoothPermissionContinue,
      @NonNull TextView bluetoothPermissionDescription,
      @NonNull TextView bluetoothPermissionWhereTo) {
    this.rootView = rootView;
    this.bluetoothPermissionContinue = bluetoothPermissionContinue;
    this.bluetoothPermissionDescription = bluetoothPermissionDescription;
    this.bluetoothPermissionWhereTo = bluetoothPermissionWhereTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the binding itself controls attachment. Requesting attachment
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bluetooth_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothPermissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it names the view that was missing.
    missingId: {
      id = R.id.bluetooth_permission_continue;
      Button bluetoothPermissionContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionContinue == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_description;
      TextView bluetoothPermissionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionDescription == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_where_to;
      TextView bluetoothPermissionWhereTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionWhereTo == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The root must be a RelativeLayout for this
      // cast.
      return new BluetoothPermissionFragmentBinding((RelativeLayout) rootView,
          bluetoothPermissionContinue, bluetoothPermissionDescription,
          bluetoothPermissionWhereTo);
    }
    // The resource name of the failed ID makes the exception identify the absent view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
