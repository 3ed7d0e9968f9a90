/*
 * Gives typed access to the fragment_dark layout: two buttons and a link text under a
 * RelativeLayout root. bind checks darkEmailUs, darkSignOut and termsLink in that order, recording
 * each id before its lookup, and builds the binding only after all three are found. inflate
 * inflates the layout and delegates to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentDarkBinding {
  private final RelativeLayout rootView;

  public final Button darkEmailUs;

  public final Button darkSignOut;

  public final TextView termsLink;

  private FragmentDarkBinding(RelativeLayout rootView, Button darkEmailUs, Button darkSignOut,
      TextView termsLink) {
    this.rootView = rootView;
    this.darkEmailUs = darkEmailUs;
    this.darkSignOut = darkSignOut;
    this.termsLink = termsLink;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDarkBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.darkEmailUs;
      // A view found under this id but of another type fails the cast with ClassCastException, not
      // with the missing-view error.
      Button darkEmailUs = (Button) ViewBindings.findChildViewById(rootView, R.id.darkEmailUs);
      if (darkEmailUs == null) {
        break missingId;
      }

      id = R.id.darkSignOut;
      Button darkSignOut = (Button) ViewBindings.findChildViewById(rootView, R.id.darkSignOut);
      if (darkSignOut == null) {
        break missingId;
      }

      id = R.id.termsLink;
      TextView termsLink = (TextView) ViewBindings.findChildViewById(rootView, R.id.termsLink);
      if (termsLink == null) {
        break missingId;
      }

      return new FragmentDarkBinding((RelativeLayout) rootView, darkEmailUs, darkSignOut, termsLink);
    }
    // getResourceName turns the numeric id into its package:type/name form, so if only the third
    // lookup failed the message names the termsLink entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
