/*
 * Binds the secondary-driver share screen, a title, a message and a share button under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which checks the
 * three required views and only then calls the private constructor. Callers use the public fields
 * and getRoot.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentShareSecondaryDriverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button share;

  @NonNull
  public final TextView title;

  private FragmentShareSecondaryDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageView, @NonNull Button share, @NonNull TextView title) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it instead and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_secondary_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSecondaryDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checked in the order messageView, share, title; the first one not found stops the block and
    // is the one reported.
    missingId: {
      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = (Button) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only once all three views are found; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentShareSecondaryDriverBinding((ConstraintLayout) rootView, messageView,
          share, title);
    }
    // getResourceName yields the id's full resource name, so the message names the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
