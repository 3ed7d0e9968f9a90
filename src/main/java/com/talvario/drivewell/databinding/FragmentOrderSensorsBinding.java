/*
 * Binds the fragment_order_sensors layout: a NestedScrollView root with a RecyclerView, two text
 * views and a button. Both inflate overloads finish in bind, which looks up the four children by
 * ID one after another. bind returns the populated instance, or stops at the first gap and throws
 * a NullPointerException carrying that ID's resource name. bind can also wrap a tree inflated
 * elsewhere, as long as its root is a NestedScrollView and all four IDs resolve.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentOrderSensorsBinding implements ViewBinding {
  /**
   * Root of the tree; it is private and reached only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView benefits;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView orderSensorHelpMessage;

  @NonNull
  public final Button orderSensorsButton;

  private FragmentOrderSensorsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView benefits, @NonNull TextView messageView,
      @NonNull TextView orderSensorHelpMessage, @NonNull Button orderSensorsButton) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.messageView = messageView;
    this.orderSensorHelpMessage = orderSensorHelpMessage;
    this.orderSensorsButton = orderSensorsButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned binding always wraps the layout
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSensorsBinding bind(@NonNull View rootView) {
    int id;
    // Checks benefits, messageView, orderSensorHelpMessage and orderSensorsButton in that order.
    // Because id is reassigned before each check, the error reports only the earliest missing one.
    missingId: {
      id = R.id.benefits;
      RecyclerView benefits = ViewBindings.findChildViewById(rootView, R.id.benefits);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.orderSensorHelpMessage;
      TextView orderSensorHelpMessage = ViewBindings.findChildViewById(rootView, R.id.orderSensorHelpMessage);
      if (orderSensorHelpMessage == null) {
        break missingId;
      }

      id = R.id.orderSensorsButton;
      Button orderSensorsButton = ViewBindings.findChildViewById(rootView, R.id.orderSensorsButton);
      if (orderSensorsButton == null) {
        break missingId;
      }

      // Narrowing cast on the root: a root of another type throws ClassCastException here rather
      // than the missing-view error.
      return new FragmentOrderSensorsBinding((NestedScrollView) rootView, benefits, messageView,
          orderSensorHelpMessage, orderSensorsButton);
    }
    // getResourceName returns the ID in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
