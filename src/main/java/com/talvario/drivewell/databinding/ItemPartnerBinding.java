/*
 * Binds the item_partner layout: a LinearLayout root containing a description TextView, a
 * partnerImage ImageView and a title TextView. bind looks these up by id in that order and throws,
 * naming the first missing id, if any is absent. inflate builds the root and delegates to bind.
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
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Refers to the root LinearLayout itself, the same object as rootView, rather than a child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView partnerImage;

  @NonNull
  public final TextView title;

  private ItemPartnerBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout layout, @NonNull ImageView partnerImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.layout = layout;
    this.partnerImage = partnerImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the message after the block names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The layout field is taken straight from the root with a cast. It needs no lookup, never
      // fails on a missing id, and does not change id.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.partnerImage;
      ImageView partnerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // description, partnerImage and title are non-null at this point. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemPartnerBinding((LinearLayout) rootView, description, layout, partnerImage,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
