package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;

public final class TripListNoDrivesFoundBinding {
  private final LinearLayout rootView;

  public final ImageView imageView1;

  /**
   * Refers to the root itself, so this field and getRoot() return the same object.
   */
  public final LinearLayout tripListNoDrivesFoundLayout;

  private TripListNoDrivesFoundBinding(LinearLayout rootView,
      ImageView imageView1, LinearLayout tripListNoDrivesFoundLayout) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.tripListNoDrivesFoundLayout = tripListNoDrivesFoundLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TripListNoDrivesFoundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   */
  public static TripListNoDrivesFoundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_list_no_drives_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripListNoDrivesFoundBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // No lookup is made for this field because the root is reused, so only imageView1 can
      // trigger the missing-view exception.
      LinearLayout tripListNoDrivesFoundLayout = (LinearLayout) rootView;

      return new TripListNoDrivesFoundBinding((LinearLayout) rootView, imageView1,
          tripListNoDrivesFoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
