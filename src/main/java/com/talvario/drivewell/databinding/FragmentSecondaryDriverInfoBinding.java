/*
 * Collects the secondary-driver detail form, five EditText inputs and a remove Button under a
 * ConstraintLayout root, into final public fields. inflate creates the view tree from the layout
 * resource and hands its root to bind. bind resolves each id in a fixed order and calls the
 * private constructor only when every lookup succeeds. So every field of a returned instance is
 * non-null and fixed for its lifetime.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSecondaryDriverInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText idPassport;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText mobileNumber;

  @NonNull
  public final Button removeSecondaryDriver;

  @NonNull
  public final EditText vehicle;

  private FragmentSecondaryDriverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText firstName, @NonNull EditText idPassport, @NonNull EditText lastName,
      @NonNull EditText mobileNumber, @NonNull Button removeSecondaryDriver,
      @NonNull EditText vehicle) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.idPassport = idPassport;
    this.lastName = lastName;
    this.mobileNumber = mobileNumber;
    this.removeSecondaryDriver = removeSecondaryDriver;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondaryDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondaryDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent; the manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_secondary_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryDriverInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run firstName, idPassport, lastName, mobileNumber, removeSecondaryDriver, vehicle;
    // if both lastName and vehicle are absent, id holds R.id.lastName at the break, so only
    // lastName is reported.
    missingId: {
      id = R.id.firstName;
      // Each cast assumes the view with this id is an EditText; a different widget type there
      // gives ClassCastException instead of the missing-view error below.
      EditText firstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.idPassport;
      EditText idPassport = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (idPassport == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      EditText mobileNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.removeSecondaryDriver;
      Button removeSecondaryDriver = (Button) ViewBindings.findChildViewById(rootView, id);
      if (removeSecondaryDriver == null) {
        break missingId;
      }

      id = R.id.vehicle;
      EditText vehicle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentSecondaryDriverInfoBinding((ConstraintLayout) rootView, firstName,
          idPassport, lastName, mobileNumber, removeSecondaryDriver, vehicle);
    }
    // Turns the integer id into its full resource name so the exception names the layout entry
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
