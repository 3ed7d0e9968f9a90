/*
 * Binds the item_trip_type layout, a LinearLayout root, to the trans_mode_image image view and the
 * trans_mode_title text view. inflate creates the tree and hands its root to bind. bind looks up
 * both ids and returns an instance only when both resolve. Otherwise it throws
 * NullPointerException naming the first id that was not found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemTripTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transModeImage;

  @NonNull
  public final TextView transModeTitle;

  private ItemTripTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView transModeImage, @NonNull TextView transModeTitle) {
    this.rootView = rootView;
    this.transModeImage = transModeImage;
    this.transModeTitle = transModeTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up trans_mode_image before trans_mode_title, so a tree missing both reports
   * trans_mode_image. The LinearLayout cast on return throws ClassCastException for other root
   * types.
   */
  @NonNull
  public static ItemTripTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.trans_mode_image;
      ImageView transModeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transModeImage == null) {
        break missingId;
      }

      id = R.id.trans_mode_title;
      TextView transModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transModeTitle == null) {
        break missingId;
      }

      return new ItemTripTypeBinding((LinearLayout) rootView, transModeImage, transModeTitle);
    }
    // id still holds whichever lookup failed when the break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTripTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout params come from parent; attachToParent
   * true then adds the view and requires a non-null parent.
   */
  @NonNull
  public static ItemTripTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trip_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
