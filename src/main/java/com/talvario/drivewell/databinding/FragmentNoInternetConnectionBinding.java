/*
 * Wraps the fragment_no_internet_connection layout, giving typed access to its error image and
 * retry button under a LinearLayout root. The inflate overloads create the view tree and pass it
 * to bind. bind looks up both children by ID and either returns a new instance or throws, naming
 * the absent ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentNoInternetConnectionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. The child fields are public and final, set once in the
   * private constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingErrorImage;

  @NonNull
  public final Button loadingRetryButton;

  private FragmentNoInternetConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingErrorImage, @NonNull Button loadingRetryButton) {
    this.rootView = rootView;
    this.loadingErrorImage = loadingErrorImage;
    this.loadingRetryButton = loadingRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params at this point. Attaching happens
    // separately, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then button. id is updated before each one, so the thrown message
    // names whichever required view was missing first.
    missingId: {
      id = R.id.loading_error_image;
      ImageView loadingErrorImage = ViewBindings.findChildViewById(rootView, R.id.loading_error_image);
      if (loadingErrorImage == null) {
        break missingId;
      }

      id = R.id.loading_retry_button;
      Button loadingRetryButton = ViewBindings.findChildViewById(rootView, R.id.loading_retry_button);
      if (loadingRetryButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentNoInternetConnectionBinding((LinearLayout) rootView, loadingErrorImage,
          loadingRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
