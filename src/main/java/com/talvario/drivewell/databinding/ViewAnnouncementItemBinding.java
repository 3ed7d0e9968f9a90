/*
 * Gives typed access to the view_announcement_item layout: title, body and date texts plus a
 * learn-more Button under a LinearLayout root. inflate creates the views and passes the root to
 * bind, which looks up each child and throws naming the first one it cannot find. Because the
 * constructor is private and reached only from bind, each instance holds four non-null views.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class ViewAnnouncementItemBinding {
  private final LinearLayout rootView;

  public final TextView bodyText;

  public final TextView dateText;

  public final Button learnMoreButton;

  public final TextView titleText;

  private ViewAnnouncementItemBinding(LinearLayout rootView, TextView bodyText, TextView dateText,
      Button learnMoreButton, TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.learnMoreButton = learnMoreButton;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewAnnouncementItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so the view can be added explicitly;
   * attachToParent true with a null parent fails at addView.
   */
  public static ViewAnnouncementItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAnnouncementItemBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the ID of the missing view,
    // checked in the order bodyText, dateText, learnMoreButton, title_text.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.bodyText);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.dateText);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = (Button) ViewBindings.findChildViewById(rootView, R.id.learnMoreButton);
      if (learnMoreButton == null) {
        break missingId;
      }

      // The resource ID is title_text while the field is titleText; only the ID here decides which
      // view is found.
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      return new ViewAnnouncementItemBinding((LinearLayout) rootView, bodyText, dateText,
          learnMoreButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
