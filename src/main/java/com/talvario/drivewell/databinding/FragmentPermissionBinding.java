/*
 * Binds the fragment_permission layout: a LinearLayout root containing a continue button and a
 * RecyclerView. The inflate overloads create the tree, and bind resolves both children by ID. bind
 * returns an instance with final references, or throws a NullPointerException that names the
 * missing ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentPermissionBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continuePermission;

  @NonNull
  public final RecyclerView permissionRV;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button continuePermission, @NonNull RecyclerView permissionRV) {
    this.rootView = rootView;
    this.continuePermission = continuePermission;
    this.permissionRV = permissionRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. The explicit addView that follows attaches
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Order is continue_permission, then permissionRV. If both are missing, only
    // continue_permission appears in the error.
    missingId: {
      id = R.id.continue_permission;
      Button continuePermission = ViewBindings.findChildViewById(rootView, R.id.continue_permission);
      if (continuePermission == null) {
        break missingId;
      }

      id = R.id.permissionRV;
      RecyclerView permissionRV = ViewBindings.findChildViewById(rootView, R.id.permissionRV);
      if (permissionRV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentPermissionBinding((LinearLayout) rootView, continuePermission,
          permissionRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
