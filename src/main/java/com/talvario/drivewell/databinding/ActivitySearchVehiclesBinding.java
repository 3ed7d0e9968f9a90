/*
 * Gives typed access to the views of the activity_search_vehicles layout: a search field with its
 * clear icon, a vehicle RecyclerView, and two message panels, one introductory and one for no
 * results. inflate builds the root LinearLayout and hands it to bind, which resolves the eleven
 * ids in alphabetical order and throws a NullPointerException naming the first one missing.
 * Nothing here decides which panel is shown; the fields only let callers toggle and fill them.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class ActivitySearchVehiclesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearchView;

  @NonNull
  public final TextView introduceDescriptionView;

  @NonNull
  public final TextView introduceTitleView;

  @NonNull
  public final LinearLayout introduceView;

  /**
   * Declared as a plain View, so any widget type under the line id is accepted without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView noResultsDescriptionView;

  @NonNull
  public final TextView noResultsTitleView;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vehiclesList;

  /**
   * Stores views that bind has already checked. Several parameters share a type, so a swapped
   * argument in the call at the end of bind would still compile; the order must match exactly.
   */
  private ActivitySearchVehiclesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearSearchView, @NonNull TextView introduceDescriptionView,
      @NonNull TextView introduceTitleView, @NonNull LinearLayout introduceView, @NonNull View line,
      @NonNull TextView noResultsDescriptionView, @NonNull TextView noResultsTitleView,
      @NonNull LinearLayout noResultsView, @NonNull EditText searchField, @NonNull Toolbar toolbar,
      @NonNull RecyclerView vehiclesList) {
    this.rootView = rootView;
    this.clearSearchView = clearSearchView;
    this.introduceDescriptionView = introduceDescriptionView;
    this.introduceTitleView = introduceTitleView;
    this.introduceView = introduceView;
    this.line = line;
    this.noResultsDescriptionView = noResultsDescriptionView;
    this.noResultsTitleView = noResultsTitleView;
    this.noResultsView = noResultsView;
    this.searchField = searchField;
    this.toolbar = toolbar;
    this.vehiclesList = vehiclesList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and false for attaching, so the inflater returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_search_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the resource-name lookup; id still holds the value set just
    // before the failed lookup.
    missingId: {
      id = R.id.clearSearchView;
      ImageView clearSearchView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchView == null) {
        break missingId;
      }

      id = R.id.introduceDescriptionView;
      TextView introduceDescriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introduceDescriptionView == null) {
        break missingId;
      }

      id = R.id.introduceTitleView;
      TextView introduceTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introduceTitleView == null) {
        break missingId;
      }

      id = R.id.introduceView;
      LinearLayout introduceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (introduceView == null) {
        break missingId;
      }

      id = R.id.line;
      // There is no cast here, so only absence can make this step fail.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.noResultsDescriptionView;
      TextView noResultsDescriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsDescriptionView == null) {
        break missingId;
      }

      id = R.id.noResultsTitleView;
      TextView noResultsTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleView == null) {
        break missingId;
      }

      id = R.id.noResultsView;
      LinearLayout noResultsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.searchField;
      // With the EditText cast, a different widget under searchField throws ClassCastException
      // rather than the missing-view error.
      EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehiclesList;
      RecyclerView vehiclesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vehiclesList == null) {
        break missingId;
      }

      return new ActivitySearchVehiclesBinding((LinearLayout) rootView, clearSearchView,
          introduceDescriptionView, introduceTitleView, introduceView, line,
          noResultsDescriptionView, noResultsTitleView, noResultsView, searchField, toolbar,
          vehiclesList);
    }
    // For example, if noResultsView is absent, the seven earlier lookups pass, id is
    // R.id.noResultsView, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
