/*
 * Binds the more_item row layout: a LinearLayout root with a row icon, a row name label and a
 * section name label. Both inflate overloads end in bind, which looks up the three children in the
 * order icon, row name, section name and throws a NullPointerException for the first one missing;
 * getRoot returns the LinearLayout that bind was given.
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

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final TextView sectionName;

  private MoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowIcon,
      @NonNull TextView rowName, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.rowName = rowName;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Setting id before each lookup means a break always leaves the ID of the view that was not
      // found, which the throw below reports.
      id = R.id.row_icon;
      ImageView rowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_name;
      TextView rowName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another type surfaces as ClassCastException only
      // after all three children were found.
      return new MoreItemBinding((LinearLayout) rootView, rowIcon, rowName, sectionName);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
