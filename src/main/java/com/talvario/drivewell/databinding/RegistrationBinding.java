/*
 * Binds the registration layout, a ScrollView root with seven required child views: five layouts,
 * a progress bar and a text view. The seven lookups in bind run in the order the fields are
 * declared, and any missing id ends the search with a NullPointerException naming that id. A
 * returned object therefore holds non-null references to all seven views plus the root, and none
 * of them change afterwards. Callers reach the views through the public fields and the root
 * through getRoot.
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

import com.talvario.drivewell.R;

public final class RegistrationBinding {
  /**
   * The ScrollView type comes from the cast in bind, so the layout's top element must be a
   * ScrollView or a subclass of it.
   */
  private final ScrollView rootView;

  public final RelativeLayout errorSummaryLayout;

  /**
   * Typed as a RelativeLayout, not a Button, because bind casts the view with this id to that
   * class.
   */
  public final RelativeLayout registerButton;

  public final LinearLayout registerButtonFooter;

  public final LinearLayout registerButtonHeader;

  public final LinearLayout registerLayout;

  public final ProgressBar standardButtonLoading;

  public final TextView standardButtonText;

  private RegistrationBinding(ScrollView rootView,
      RelativeLayout errorSummaryLayout, RelativeLayout registerButton,
      LinearLayout registerButtonFooter, LinearLayout registerButtonHeader,
      LinearLayout registerLayout, ProgressBar standardButtonLoading,
      TextView standardButtonText) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.registerButton = registerButton;
    this.registerButtonFooter = registerButtonFooter;
    this.registerButtonHeader = registerButtonHeader;
    this.registerLayout = registerLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static RegistrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the parent is given only for layout params; attaching is
    // left to the addView call that follows.
    View root = inflater.inflate(R.layout.registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegistrationBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With seven lookups, the first missing one wins: if both register_button and registerLayout
    // were absent, id would still hold R.id.register_button when the block is left.
    missingId: {
      id = R.id.errorSummaryLayout;
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.register_button;
      RelativeLayout registerButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_button_footer;
      LinearLayout registerButtonFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerButtonFooter == null) {
        break missingId;
      }

      id = R.id.register_button_header;
      LinearLayout registerButtonHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerButtonHeader == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      LinearLayout registerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standardButtonText == null) {
        break missingId;
      }

      // All seven locals are known non-null at this point, which is the invariant the public
      // fields rely on.
      return new RegistrationBinding((ScrollView) rootView, errorSummaryLayout, registerButton,
          registerButtonFooter, registerButtonHeader, registerLayout, standardButtonLoading,
          standardButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
