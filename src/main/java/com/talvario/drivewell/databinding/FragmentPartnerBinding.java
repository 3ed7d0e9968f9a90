/*
 * Binds the fragment_partner layout, whose FrameLayout root is also exposed as partnerContainer,
 * alongside a RecyclerView of partners and a title text. Inflation hands the root to bind, which
 * resolves the list and title by ID. bind throws a NullPointerException naming the first one
 * absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentPartnerBinding implements ViewBinding {
  /**
   * Same object as partnerContainer: both fields refer to the root cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout partnerContainer;

  @NonNull
  public final RecyclerView partners;

  @NonNull
  public final TextView partnersTitle;

  private FragmentPartnerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout partnerContainer, @NonNull RecyclerView partners,
      @NonNull TextView partnersTitle) {
    this.rootView = rootView;
    this.partnerContainer = partnerContainer;
    this.partners = partners;
    this.partnersTitle = partnersTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below attaches it, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the partner container.
      FrameLayout partnerContainer = (FrameLayout) rootView;

      // id is first assigned here, after the cast above, which cannot break out of the block.
      // Every break therefore leaves id set.
      id = R.id.partners;
      RecyclerView partners = ViewBindings.findChildViewById(rootView, R.id.partners);
      if (partners == null) {
        break missingId;
      }

      id = R.id.partners_title;
      TextView partnersTitle = ViewBindings.findChildViewById(rootView, R.id.partners_title);
      if (partnersTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as partnerContainer.
      return new FragmentPartnerBinding((FrameLayout) rootView, partnerContainer, partners,
          partnersTitle);
    }
    // Only partners or partners_title can be named here, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
