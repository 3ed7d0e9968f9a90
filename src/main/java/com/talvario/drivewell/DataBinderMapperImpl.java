package com.talvario.drivewell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.databinding.FragmentAddSecondaryDriverBindingImpl;
import com.talvario.drivewell.databinding.FragmentAddSecondaryDriverSuccessBindingImpl;
import com.talvario.drivewell.databinding.FragmentAnnouncementBindingImpl;
import com.talvario.drivewell.databinding.FragmentAnnouncementsBindingImpl;
import com.talvario.drivewell.databinding.FragmentEditSecondaryBindingImpl;
import com.talvario.drivewell.databinding.FragmentEditSecondaryDriverSuccessBindingImpl;
import com.talvario.drivewell.databinding.FragmentSecondaryDriverOnBoardingBindingImpl;
import com.talvario.drivewell.databinding.FragmentVehicleListBindingImpl;
import com.talvario.drivewell.databinding.FragmentViewSecondaryDriverBindingImpl;
import com.talvario.drivewell.databinding.SecondaryDriverItemBindingImpl;
import com.talvario.drivewell.databinding.SecondaryDriverSelectVehicleItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of the app's layouts: from a layout id and its root view's tag to the
 * binding class, as the data-binding compiler generates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTADDSECONDARYDRIVER = 1;
  private static final int LAYOUT_FRAGMENTADDSECONDARYDRIVERSUCCESS = 2;
  private static final int LAYOUT_FRAGMENTANNOUNCEMENT = 3;
  private static final int LAYOUT_FRAGMENTANNOUNCEMENTS = 4;
  private static final int LAYOUT_FRAGMENTEDITSECONDARY = 5;
  private static final int LAYOUT_FRAGMENTEDITSECONDARYDRIVERSUCCESS = 6;
  private static final int LAYOUT_FRAGMENTSECONDARYDRIVERONBOARDING = 7;
  private static final int LAYOUT_FRAGMENTVEHICLELIST = 8;
  private static final int LAYOUT_FRAGMENTVIEWSECONDARYDRIVER = 9;
  private static final int LAYOUT_SECONDARYDRIVERITEM = 10;
  private static final int LAYOUT_SECONDARYDRIVERSELECTVEHICLEITEM = 11;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_add_secondary_driver, LAYOUT_FRAGMENTADDSECONDARYDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_add_secondary_driver_success, LAYOUT_FRAGMENTADDSECONDARYDRIVERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_announcement, LAYOUT_FRAGMENTANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_announcements, LAYOUT_FRAGMENTANNOUNCEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_edit_secondary, LAYOUT_FRAGMENTEDITSECONDARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_edit_secondary_driver_success, LAYOUT_FRAGMENTEDITSECONDARYDRIVERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_secondary_driver_on_boarding, LAYOUT_FRAGMENTSECONDARYDRIVERONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_vehicle_list, LAYOUT_FRAGMENTVEHICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.fragment_view_secondary_driver, LAYOUT_FRAGMENTVIEWSECONDARYDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.secondary_driver_item, LAYOUT_SECONDARYDRIVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvario.drivewell.R.layout.secondary_driver_select_vehicle_item, LAYOUT_SECONDARYDRIVERSELECTVEHICLEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDSECONDARYDRIVER: {
          if ("layout/fragment_add_secondary_driver_0".equals(tag)) {
            return new FragmentAddSecondaryDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_secondary_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSECONDARYDRIVERSUCCESS: {
          if ("layout/fragment_add_secondary_driver_success_0".equals(tag)) {
            return new FragmentAddSecondaryDriverSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_secondary_driver_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANNOUNCEMENT: {
          if ("layout/fragment_announcement_0".equals(tag)) {
            return new FragmentAnnouncementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANNOUNCEMENTS: {
          if ("layout/fragment_announcements_0".equals(tag)) {
            return new FragmentAnnouncementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSECONDARY: {
          if ("layout/fragment_edit_secondary_0".equals(tag)) {
            return new FragmentEditSecondaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_secondary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSECONDARYDRIVERSUCCESS: {
          if ("layout/fragment_edit_secondary_driver_success_0".equals(tag)) {
            return new FragmentEditSecondaryDriverSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_secondary_driver_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYDRIVERONBOARDING: {
          if ("layout/fragment_secondary_driver_on_boarding_0".equals(tag)) {
            return new FragmentSecondaryDriverOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_driver_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLELIST: {
          if ("layout/fragment_vehicle_list_0".equals(tag)) {
            return new FragmentVehicleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWSECONDARYDRIVER: {
          if ("layout/fragment_view_secondary_driver_0".equals(tag)) {
            return new FragmentViewSecondaryDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_secondary_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_SECONDARYDRIVERITEM: {
          if ("layout/secondary_driver_item_0".equals(tag)) {
            return new SecondaryDriverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for secondary_driver_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SECONDARYDRIVERSELECTVEHICLEITEM: {
          if ("layout/secondary_driver_select_vehicle_item_0".equals(tag)) {
            return new SecondaryDriverSelectVehicleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for secondary_driver_select_vehicle_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // The binding variable ids that the bindings and NewAdditionalDriver use as numbers.
      sKeys.put(0, "_all");
      sKeys.put(1, "emailAddress");
      sKeys.put(2, "firstName");
      sKeys.put(3, "lastName");
      sKeys.put(4, "legalRef");
      sKeys.put(5, "newAdditionalDriver");
      sKeys.put(6, "telephoneNo");
      sKeys.put(7, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/fragment_add_secondary_driver_0", com.talvario.drivewell.R.layout.fragment_add_secondary_driver);
      sKeys.put("layout/fragment_add_secondary_driver_success_0", com.talvario.drivewell.R.layout.fragment_add_secondary_driver_success);
      sKeys.put("layout/fragment_announcement_0", com.talvario.drivewell.R.layout.fragment_announcement);
      sKeys.put("layout/fragment_announcements_0", com.talvario.drivewell.R.layout.fragment_announcements);
      sKeys.put("layout/fragment_edit_secondary_0", com.talvario.drivewell.R.layout.fragment_edit_secondary);
      sKeys.put("layout/fragment_edit_secondary_driver_success_0", com.talvario.drivewell.R.layout.fragment_edit_secondary_driver_success);
      sKeys.put("layout/fragment_secondary_driver_on_boarding_0", com.talvario.drivewell.R.layout.fragment_secondary_driver_on_boarding);
      sKeys.put("layout/fragment_vehicle_list_0", com.talvario.drivewell.R.layout.fragment_vehicle_list);
      sKeys.put("layout/fragment_view_secondary_driver_0", com.talvario.drivewell.R.layout.fragment_view_secondary_driver);
      sKeys.put("layout/secondary_driver_item_0", com.talvario.drivewell.R.layout.secondary_driver_item);
      sKeys.put("layout/secondary_driver_select_vehicle_item_0", com.talvario.drivewell.R.layout.secondary_driver_select_vehicle_item);
    }
  }
}
