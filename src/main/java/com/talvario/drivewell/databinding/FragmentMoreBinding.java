/*
 * Holds the inflated fragment_more layout with typed references to its deregister button, logo
 * image and list, so callers reach those views without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind, which resolves every child by ID and constructs
 * the instance. Callers that already hold an inflated view can call bind directly. The views are
 * found once and kept in final fields, so an instance stays tied to that single view tree.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts it to LinearLayout, so a layout
   * with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deregisterButton;

  @NonNull
  public final ImageView discoveryLogo;

  @NonNull
  public final ListView moreList;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull Button deregisterButton,
      @NonNull ImageView discoveryLogo, @NonNull ListView moreList) {
    this.rootView = rootView;
    this.deregisterButton = deregisterButton;
    this.discoveryLogo = discoveryLogo;
    this.moreList = moreList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. The addView below then attaches the root, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break out of this block leaves the ID of the
    // first view not found. If both deregisterButton and more_list are absent, only
    // deregisterButton is reported.
    missingId: {
      id = R.id.deregisterButton;
      Button deregisterButton = ViewBindings.findChildViewById(rootView, R.id.deregisterButton);
      if (deregisterButton == null) {
        break missingId;
      }

      id = R.id.discoveryLogo;
      ImageView discoveryLogo = ViewBindings.findChildViewById(rootView, R.id.discoveryLogo);
      if (discoveryLogo == null) {
        break missingId;
      }

      id = R.id.more_list;
      ListView moreList = ViewBindings.findChildViewById(rootView, R.id.more_list);
      if (moreList == null) {
        break missingId;
      }

      return new FragmentMoreBinding((LinearLayout) rootView, deregisterButton, discoveryLogo,
          moreList);
    }
    // getResourceName gives the ID in package:type/entry form, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
