/*
 * Holds typed references to the views of the fragment_contact_us_by_email layout. Callers either
 * call inflate, which inflates the layout and passes the new tree to bind, or call bind on a tree
 * they already have. bind finds the body, edit text and header below the root and reuses the root
 * itself as contactUsEmailLayout. It then returns a filled binding, or throws naming the first
 * view it could not find.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.PreImeEditText;

public final class FragmentContactUsByEmailBinding {
  private final RelativeLayout rootView;

  public final TextView contactUsEmailBody;

  public final PreImeEditText contactUsEmailEditText;

  public final TextView contactUsEmailHeader;

  public final RelativeLayout contactUsEmailLayout;

  private FragmentContactUsByEmailBinding(RelativeLayout rootView, TextView contactUsEmailBody,
      PreImeEditText contactUsEmailEditText, TextView contactUsEmailHeader,
      RelativeLayout contactUsEmailLayout) {
    this.rootView = rootView;
    this.contactUsEmailBody = contactUsEmailBody;
    this.contactUsEmailEditText = contactUsEmailEditText;
    this.contactUsEmailHeader = contactUsEmailHeader;
    this.contactUsEmailLayout = contactUsEmailLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentContactUsByEmailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContactUsByEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached, with parent only supplying layout parameters;
    // attachToParent true then adds the view with addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_us_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContactUsByEmailBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a null result that breaks out of this block leaves id
    // naming that view for the message below.
    missingId: {
      id = R.id.contactUsEmailBody;
      TextView contactUsEmailBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.contactUsEmailBody);
      if (contactUsEmailBody == null) {
        break missingId;
      }

      id = R.id.contactUsEmailEditText;
      PreImeEditText contactUsEmailEditText = (PreImeEditText) ViewBindings.findChildViewById(rootView, R.id.contactUsEmailEditText);
      if (contactUsEmailEditText == null) {
        break missingId;
      }

      id = R.id.contactUsEmailHeader;
      TextView contactUsEmailHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.contactUsEmailHeader);
      if (contactUsEmailHeader == null) {
        break missingId;
      }

      // The root itself is the layout view, so contactUsEmailLayout and rootView are one object.
      RelativeLayout contactUsEmailLayout = (RelativeLayout) rootView;

      return new FragmentContactUsByEmailBinding((RelativeLayout) rootView, contactUsEmailBody,
          contactUsEmailEditText, contactUsEmailHeader, contactUsEmailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
