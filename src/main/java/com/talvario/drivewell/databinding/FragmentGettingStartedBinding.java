/*
 * Binds the getting-started layout, a NestedScrollView root wrapping a single LinearLayout
 * container. The inflate overloads delegate to bind, which finds that container by id and builds
 * the binding, or throws naming the id when it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

/**
 * The only child field is the container; the scroll view root stays private behind getRoot and
 * getRootLayout.
 */
public final class FragmentGettingStartedBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout gettingStartedContainer;

  private FragmentGettingStartedBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout gettingStartedContainer) {
    this.rootView = rootView;
    this.gettingStartedContainer = gettingStartedContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentGettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the scroll view root; a parent, when given, only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_getting_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGettingStartedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold getting_started_container when the block is left
    // early.
    missingId: {
      id = R.id.getting_started_container;
      LinearLayout gettingStartedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.getting_started_container);
      if (gettingStartedContainer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new FragmentGettingStartedBinding((NestedScrollView) rootView,
          gettingStartedContainer);
    }
    // Builds the error text from the resource name of the missing container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
