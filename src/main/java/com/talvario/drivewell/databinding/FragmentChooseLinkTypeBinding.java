/*
 * Binds the fragment_choose_link_type layout to typed fields for two LinearLayout option rows and
 * two TextViews beneath a LinearLayout root. Creation runs through inflate into bind. bind looks
 * up lyt_drive_view_link, lyt_smartphone_link, messageView and selectVehicle in that order and
 * builds the instance only when all four are present. At the first one absent, it throws a
 * NullPointerException carrying that view's resource name.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentChooseLinkTypeBinding {
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view found under lyt_drive_view_link must be one:
   * findChildViewById's generic result is cast to the variable's type, and a mismatch throws
   * ClassCastException in bind.
   */
  public final LinearLayout lytDriveViewLink;

  public final LinearLayout lytSmartphoneLink;

  public final TextView messageView;

  public final TextView selectVehicle;

  private FragmentChooseLinkTypeBinding(LinearLayout rootView,
      LinearLayout lytDriveViewLink, LinearLayout lytSmartphoneLink,
      TextView messageView, TextView selectVehicle) {
    this.rootView = rootView;
    this.lytDriveViewLink = lytDriveViewLink;
    this.lytSmartphoneLink = lytSmartphoneLink;
    this.messageView = messageView;
    this.selectVehicle = selectVehicle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentChooseLinkTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChooseLinkTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_link_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChooseLinkTypeBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // For example, with only selectVehicle absent, the first three lookups succeed, id ends as
    // R.id.selectVehicle, and that is the name in the message.
    missingId: {
      id = R.id.lyt_drive_view_link;
      LinearLayout lytDriveViewLink = ViewBindings.findChildViewById(rootView, R.id.lyt_drive_view_link);
      if (lytDriveViewLink == null) {
        break missingId;
      }

      id = R.id.lyt_smartphone_link;
      LinearLayout lytSmartphoneLink = ViewBindings.findChildViewById(rootView, R.id.lyt_smartphone_link);
      if (lytSmartphoneLink == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, R.id.messageView);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.selectVehicle;
      TextView selectVehicle = ViewBindings.findChildViewById(rootView, R.id.selectVehicle);
      if (selectVehicle == null) {
        break missingId;
      }

      return new FragmentChooseLinkTypeBinding((LinearLayout) rootView, lytDriveViewLink,
          lytSmartphoneLink, messageView, selectVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
