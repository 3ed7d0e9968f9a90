/*
 * Binds the item_permission layout: a ConstraintLayout root with a CheckBox and three TextViews
 * for a permission's name, description and status. bind resolves the four children by id in a
 * fixed order. It either returns a binding with every field non-null or throws a
 * NullPointerException naming the first id not found. inflate inflates detached, optionally adds
 * the view to the given parent, and passes it to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cast from the lookup result, so the view with this id must be a CheckBox or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox permissionCheckBox;

  @NonNull
  public final TextView permissionDescription;

  @NonNull
  public final TextView permissionName;

  @NonNull
  public final TextView permissionStatus;

  private ItemPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox permissionCheckBox, @NonNull TextView permissionDescription,
      @NonNull TextView permissionName, @NonNull TextView permissionStatus) {
    this.rootView = rootView;
    this.permissionCheckBox = permissionCheckBox;
    this.permissionDescription = permissionDescription;
    this.permissionName = permissionName;
    this.permissionStatus = permissionStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the return value is the inflated ConstraintLayout. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is checkBox, description, name, status. A layout missing several of them
    // reports only the earliest in this order.
    missingId: {
      id = R.id.permission_checkBox;
      CheckBox permissionCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (permissionCheckBox == null) {
        break missingId;
      }

      id = R.id.permission_description;
      TextView permissionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDescription == null) {
        break missingId;
      }

      id = R.id.permission_name;
      TextView permissionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      id = R.id.permission_status;
      TextView permissionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionStatus == null) {
        break missingId;
      }

      return new ItemPermissionBinding((ConstraintLayout) rootView, permissionCheckBox,
          permissionDescription, permissionName, permissionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
