/*
 * Binds the fragment_start_info_item layout: bind finds the description text, page icon and title
 * under the root and keeps them, with the root, in final fields. Both inflate overloads route into
 * bind, so the same three lookups and null checks run whichever entry point is used. An instance
 * exists only if all three views were found.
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

public final class FragmentStartInfoItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView pageIcon;

  @NonNull
  public final TextView title;

  private FragmentStartInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView pageIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.pageIcon = pageIcon;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_start_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, page icon, title. The first null result stops the
    // rest, and the id set just before it is the one reported.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.page_icon;
      ImageView pageIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.page_icon);
      if (pageIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children are found, so a wrong root
      // type surfaces only when every child exists.
      return new FragmentStartInfoItemBinding((LinearLayout) rootView, description, pageIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
