/*
 * Wraps the register_header layout, a LinearLayout root holding a title and a body text view.
 * Construction goes from inflate to bind, or straight to bind for a tree inflated elsewhere. The
 * private constructor keeps bind the only way to build one, so an instance always has both fields
 * set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class RegisterHeaderBinding {
  private final LinearLayout rootView;

  public final TextView registerSkipBody;

  public final TextView registerSkipTitle;

  private RegisterHeaderBinding(LinearLayout rootView,
      TextView registerSkipBody, TextView registerSkipTitle) {
    this.rootView = rootView;
    this.registerSkipBody = registerSkipBody;
    this.registerSkipTitle = registerSkipTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RegisterHeaderBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static RegisterHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterHeaderBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.registerSkipBody;
      // The body is looked up before the title, so when both are absent the error names
      // registerSkipBody.
      TextView registerSkipBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerSkipBody == null) {
        break missingId;
      }

      id = R.id.registerSkipTitle;
      TextView registerSkipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerSkipTitle == null) {
        break missingId;
      }

      return new RegisterHeaderBinding((LinearLayout) rootView, registerSkipBody,
          registerSkipTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id, which is appended to the
    // fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
