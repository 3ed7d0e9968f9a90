/*
 * Wraps an inflated item_benefit layout with a LinearLayout root, exposing an icon, a line view
 * and a title. bind finds the three children by id in icon, line, title order and throws, naming
 * the first one absent. Only after all three are found is the root cast and the holder built.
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

public final class ItemBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView benefitIcon;

  /**
   * Typed as plain View, so a view of any class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View benefitLine;

  @NonNull
  public final TextView benefitTitle;

  private ItemBenefitBinding(@NonNull LinearLayout rootView, @NonNull ImageView benefitIcon,
      @NonNull View benefitLine, @NonNull TextView benefitTitle) {
    this.rootView = rootView;
    this.benefitIcon = benefitIcon;
    this.benefitLine = benefitLine;
    this.benefitTitle = benefitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.benefitIcon;
      ImageView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = R.id.benefitLine;
      // The inferred type here is View, so this step can fail only when the view is absent, never
      // because of its type.
      View benefitLine = ViewBindings.findChildViewById(rootView, id);
      if (benefitLine == null) {
        break missingId;
      }

      id = R.id.benefitTitle;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrongly typed root is detected only after all three
      // children are found, as a ClassCastException.
      return new ItemBenefitBinding((LinearLayout) rootView, benefitIcon, benefitLine, benefitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
