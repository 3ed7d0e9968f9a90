/*
 * Binds the item_vehicle_sort layout, a LinearLayout root holding a radio button, an icon and a
 * title, to typed final fields. Both inflate overloads funnel into bind, which resolves the three
 * children by ID in a fixed order and throws on the first that is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemVehicleSortBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton searchCheckbox;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTitle;

  private ItemVehicleSortBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton searchCheckbox, @NonNull ImageView searchIcon,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchCheckbox = searchCheckbox;
    this.searchIcon = searchIcon;
    this.searchTitle = searchTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row's own root; the
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleSortBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so it names the missing child when control breaks out of the
    // labelled block. For example, it is search_icon if the checkbox was found but the icon was
    // not.
    int id;
    missingId: {
      id = R.id.search_checkbox;
      RadioButton searchCheckbox = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.search_checkbox);
      if (searchCheckbox == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.search_icon);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_title);
      if (searchTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new ItemVehicleSortBinding((LinearLayout) rootView, searchCheckbox, searchIcon,
          searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
