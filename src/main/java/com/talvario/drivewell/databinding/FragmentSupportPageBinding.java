/*
 * Binds the fragment_support_page layout: a RelativeLayout root and a required WebView with id
 * supportPageHeader. bind does no lookup for contactUsEmailLayout, because that field is the root
 * itself. The WebView is therefore the only view searched for and the only one that can be
 * reported missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentSupportPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout contactUsEmailLayout;

  @NonNull
  public final WebView supportPageHeader;

  private FragmentSupportPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactUsEmailLayout, @NonNull WebView supportPageHeader) {
    this.rootView = rootView;
    this.contactUsEmailLayout = contactUsEmailLayout;
    this.supportPageHeader = supportPageHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_support_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportPageBinding bind(@NonNull View rootView) {
    // Casts the root to RelativeLayout, so this field and getRoot() return the same view. A root
    // of another type throws ClassCastException here, before the WebView lookup.
    RelativeLayout contactUsEmailLayout = (RelativeLayout) rootView;

    int id = R.id.supportPageHeader;
    WebView supportPageHeader = (WebView) ViewBindings.findChildViewById(rootView, R.id.supportPageHeader);
    // With a single lookup no labeled block is needed, and the exception is thrown inline with the
    // WebView's resource name.
    if (supportPageHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentSupportPageBinding((RelativeLayout) rootView, contactUsEmailLayout,
        supportPageHeader);
  }
}
