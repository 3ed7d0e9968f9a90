/*
 * Binds the fragment_panic_button layout: a NestedScrollView holding a ViewPager, two
 * LinearLayouts with IDs find_for_hospital and find_for_police, and two phone text views.
 * Inflation passes the root to bind, which resolves the five children by ID in a fixed order. A
 * complete set yields a new instance with final public fields. The first absent ID ends the search
 * and is reported through a NullPointerException.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;

public final class FragmentPanicButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind narrows it with a cast, so the layout root must be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager alertPager;

  /**
   * Declared as LinearLayout, so the view found under find_for_hospital must be a LinearLayout or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout findForHospital;

  @NonNull
  public final LinearLayout findForPolice;

  @NonNull
  public final TextView firstPhone;

  @NonNull
  public final TextView secondPhone;

  private FragmentPanicButtonBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPager alertPager, @NonNull LinearLayout findForHospital,
      @NonNull LinearLayout findForPolice, @NonNull TextView firstPhone,
      @NonNull TextView secondPhone) {
    this.rootView = rootView;
    this.alertPager = alertPager;
    this.findForHospital = findForHospital;
    this.findForPolice = findForPolice;
    this.firstPhone = firstPhone;
    this.secondPhone = secondPhone;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanicButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanicButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. The addView that follows attaches
    // the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_panic_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanicButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break carries the failing ID. With alert_pager found
    // but first_phone missing, the message names first_phone.
    missingId: {
      id = R.id.alert_pager;
      ViewPager alertPager = ViewBindings.findChildViewById(rootView, R.id.alert_pager);
      if (alertPager == null) {
        break missingId;
      }

      id = R.id.find_for_hospital;
      LinearLayout findForHospital = ViewBindings.findChildViewById(rootView, R.id.find_for_hospital);
      if (findForHospital == null) {
        break missingId;
      }

      id = R.id.find_for_police;
      LinearLayout findForPolice = ViewBindings.findChildViewById(rootView, R.id.find_for_police);
      if (findForPolice == null) {
        break missingId;
      }

      id = R.id.first_phone;
      TextView firstPhone = ViewBindings.findChildViewById(rootView, R.id.first_phone);
      if (firstPhone == null) {
        break missingId;
      }

      id = R.id.second_phone;
      TextView secondPhone = ViewBindings.findChildViewById(rootView, R.id.second_phone);
      if (secondPhone == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new FragmentPanicButtonBinding((NestedScrollView) rootView, alertPager, findForHospital,
          findForPolice, firstPhone, secondPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
