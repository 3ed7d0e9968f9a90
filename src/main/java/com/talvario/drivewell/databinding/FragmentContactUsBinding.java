/*
 * Binds the fragment_contact_us layout: a FrameLayout root, exposed both by getRoot and as
 * contactUsContainer, holding a category spinner with its button image, email and message inputs,
 * a submit button and a progress bar. bind looks up six views beneath the root in order, taking
 * the root itself by cast after the first lookup. The first absent view ends the call with a
 * NullPointerException naming its id; otherwise every field of the new instance is non-null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.talvario.drivewell.R;

public final class FragmentContactUsBinding {
  private final FrameLayout rootView;

  public final Spinner categoriesSpinner;

  /**
   * Same object as rootView; both come from bind's casts of the view it received.
   */
  public final FrameLayout contactUsContainer;

  public final ProgressBar contactUsProgress;

  public final Button contactUsSubmit;

  public final EditText email;

  public final EditText message;

  public final ImageView spinnerButton;

  private FragmentContactUsBinding(FrameLayout rootView,
      Spinner categoriesSpinner, FrameLayout contactUsContainer,
      ProgressBar contactUsProgress, Button contactUsSubmit,
      EditText email, EditText message, ImageView spinnerButton) {
    this.rootView = rootView;
    this.categoriesSpinner = categoriesSpinner;
    this.contactUsContainer = contactUsContainer;
    this.contactUsProgress = contactUsProgress;
    this.contactUsSubmit = contactUsSubmit;
    this.email = email;
    this.message = message;
    this.spinnerButton = spinnerButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentContactUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContactUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContactUsBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.categories_spinner;
      Spinner categoriesSpinner = ViewBindings.findChildViewById(rootView, R.id.categories_spinner);
      if (categoriesSpinner == null) {
        break missingId;
      }

      // The cast sits after the spinner lookup, so a layout missing categories_spinner reports
      // that id before the root's type is checked. Once the spinner is found, a root that is not a
      // FrameLayout throws ClassCastException here. A cast is used because findChildViewById never
      // returns rootView itself.
      FrameLayout contactUsContainer = (FrameLayout) rootView;

      id = R.id.contact_us_progress;
      ProgressBar contactUsProgress = ViewBindings.findChildViewById(rootView, R.id.contact_us_progress);
      if (contactUsProgress == null) {
        break missingId;
      }

      id = R.id.contact_us_submit;
      Button contactUsSubmit = ViewBindings.findChildViewById(rootView, R.id.contact_us_submit);
      if (contactUsSubmit == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.spinner_button;
      ImageView spinnerButton = ViewBindings.findChildViewById(rootView, R.id.spinner_button);
      if (spinnerButton == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((FrameLayout) rootView, categoriesSpinner,
          contactUsContainer, contactUsProgress, contactUsSubmit, email, message, spinnerButton);
    }
    // If, say, email is the first absent view, id was last set to R.id.email, so the message names
    // it and message and spinner_button are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
