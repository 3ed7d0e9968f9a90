/*
 * Binds the profile editing screen. Its scroll root holds an error summary, the profile field
 * container, a save control made of a layout with a progress bar and label, and a success message.
 * inflate builds the tree and hands the root to bind, which resolves each child by ID and either
 * returns a binding or throws, naming the first missing one. The scroll view is exposed both
 * through getRoot and as a named field, and both refer to the same object.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final LinearLayout profileContainerLayout;

  /**
   * Same object as rootView. It is set by casting the root, not by a lookup.
   */
  @NonNull
  public final ScrollView profileEditScroll;

  @NonNull
  public final RelativeLayout saveProfileLayout;

  @NonNull
  public final ProgressBar saveProfileProgress;

  @NonNull
  public final TextView saveProfileText;

  @NonNull
  public final TextView successMessage;

  private FragmentEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull LinearLayout profileContainerLayout,
      @NonNull ScrollView profileEditScroll, @NonNull RelativeLayout saveProfileLayout,
      @NonNull ProgressBar saveProfileProgress, @NonNull TextView saveProfileText,
      @NonNull TextView successMessage) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.profileContainerLayout = profileContainerLayout;
    this.profileEditScroll = profileEditScroll;
    this.saveProfileLayout = saveProfileLayout;
    this.saveProfileProgress = saveProfileProgress;
    this.saveProfileText = saveProfileText;
    this.successMessage = successMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorSummaryLayout;
      @Nullable RelativeLayout errorSummaryLayout = ViewBindings.findChildViewById(rootView, R.id.errorSummaryLayout);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.profileContainerLayout;
      @Nullable LinearLayout profileContainerLayout = ViewBindings.findChildViewById(rootView, R.id.profileContainerLayout);
      if (profileContainerLayout == null) {
        break missingId;
      }

      // The scroll view is the root itself, not a child, so it is cast instead of searched for,
      // because findChildViewById looks only below the root. id is not updated here, since this
      // view cannot be missing. A root that is not a ScrollView throws a ClassCastException at
      // this point, before the save views are checked.
      ScrollView profileEditScroll = (ScrollView) rootView;

      // The save layout, its progress bar and its label are each checked separately. A layout
      // missing only the progress bar fails with the progress bar's name.
      id = R.id.saveProfileLayout;
      @Nullable RelativeLayout saveProfileLayout = ViewBindings.findChildViewById(rootView, R.id.saveProfileLayout);
      if (saveProfileLayout == null) {
        break missingId;
      }

      id = R.id.saveProfileProgress;
      @Nullable ProgressBar saveProfileProgress = ViewBindings.findChildViewById(rootView, R.id.saveProfileProgress);
      if (saveProfileProgress == null) {
        break missingId;
      }

      id = R.id.saveProfileText;
      @Nullable TextView saveProfileText = ViewBindings.findChildViewById(rootView, R.id.saveProfileText);
      if (saveProfileText == null) {
        break missingId;
      }

      id = R.id.successMessage;
      @Nullable TextView successMessage = ViewBindings.findChildViewById(rootView, R.id.successMessage);
      if (successMessage == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so this field and profileEditScroll hold
      // the same object.
      return new FragmentEditProfileBinding((ScrollView) rootView, errorSummaryLayout,
          profileContainerLayout, profileEditScroll, saveProfileLayout, saveProfileProgress,
          saveProfileText, successMessage);
    }
    // Reached only from a break, when id holds the last ID tried. For example, a missing success
    // message is reported by its full name ending in id/successMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
