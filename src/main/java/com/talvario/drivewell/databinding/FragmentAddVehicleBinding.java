/*
 * Wraps the add-vehicle layout so callers get its root scroll view, a button and a text view as
 * typed fields without looking them up themselves. Both inflate overloads lead into bind, which
 * finds each child by id and stops at the first one that is absent. The scroll field and the root
 * are the same ScrollView.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentAddVehicleBinding {
  private final ScrollView rootView;

  public final Button button;

  public final TextView introHeaderBody;

  public final ScrollView scroll;

  private FragmentAddVehicleBinding(ScrollView rootView, Button button,
      TextView introHeaderBody, ScrollView scroll) {
    this.rootView = rootView;
    this.button = button;
    this.introHeaderBody = introHeaderBody;
    this.scroll = scroll;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentAddVehicleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddVehicleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters. Attaching
    // is done by hand below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddVehicleBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      TextView introHeaderBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.intro_header_body);
      if (introHeaderBody == null) {
        id = R.id.intro_header_body;
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ScrollView throws ClassCastException
      // instead of the missing-view error.
      ScrollView scroll = (ScrollView) rootView;

      return new FragmentAddVehicleBinding((ScrollView) rootView, button, introHeaderBody, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
