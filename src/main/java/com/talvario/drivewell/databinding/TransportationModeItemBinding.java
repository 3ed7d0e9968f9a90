/*
 * Wraps the transportation_mode_item layout, exposing its root LinearLayout with one image view
 * and one title view. inflate builds the tree and delegates to bind, which requires both children
 * before constructing the holder.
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

@SuppressWarnings("unused")
public final class TransportationModeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transModeImage;

  @NonNull
  public final TextView transModeTitle;

  private TransportationModeItemBinding(@NonNull LinearLayout rootView,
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
   * Inflates without a parent, so the root is unattached and gets no container layout params.
   */
  @NonNull
  public static TransportationModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root to parent only when attachToParent is true, after inflation; parent must
   * then be non-null.
   */
  @NonNull
  public static TransportationModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transportation_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * trans_mode_image is tried first, so if it is missing the message names it even when
   * trans_mode_title is also absent, because the block is left before the second lookup.
   */
  @NonNull
  public static TransportationModeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trans_mode_image;
      ImageView transModeImage = ViewBindings.findChildViewById(rootView, id);
      if (transModeImage == null) {
        break missingId;
      }

      id = R.id.trans_mode_title;
      TextView transModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (transModeTitle == null) {
        break missingId;
      }

      // Both children resolved; the cast requires a LinearLayout root.
      return new TransportationModeItemBinding((LinearLayout) rootView, transModeImage,
          transModeTitle);
    }
    // Reports the id left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
