/*
 * Wraps an inflated item_countries_spinner layout whose FrameLayout root contains a single
 * Spinner, exposed as countriesSpinner. bind finds the spinner by id below the root and fails with
 * the resource name of countries_spinner if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemCountriesSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner countriesSpinner;

  private ItemCountriesSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner countriesSpinner) {
    this.rootView = rootView;
    this.countriesSpinner = countriesSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountriesSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountriesSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned detached and the caller must add it. A null
    // parent works only in that case; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_countries_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountriesSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countries_spinner;
      // A view with this id that is not a Spinner fails the inferred assignment with
      // ClassCastException.
      Spinner countriesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countriesSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, not a LinearLayout.
      return new ItemCountriesSpinnerBinding((FrameLayout) rootView, countriesSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
