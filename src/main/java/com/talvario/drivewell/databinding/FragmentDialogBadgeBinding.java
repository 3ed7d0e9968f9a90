/*
 * Binds the fragment_dialog_badge layout: a RelativeLayout holding a badge image, title, message
 * and summary texts, a close button, a share button, a share layout, a bottom layout and a
 * screenshot area. inflate inflates the layout and calls bind. bind searches the tree below the
 * root for nine ids in order and returns the binding only if all nine are found. The first absent
 * id stops the search and is named in a NullPointerException, so a partly bound dialog is never
 * returned.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentDialogBadgeBinding {
  private final RelativeLayout rootView;

  public final LinearLayout bottomLayout;

  public final Button closeButton;

  public final ImageView dialogBadgeImage;

  public final TextView messageDialog;

  public final LinearLayout screenshotArea;

  public final ImageView shareButton;

  public final RelativeLayout shareLayout;

  public final TextView summaryDialog;

  public final TextView title;

  private FragmentDialogBadgeBinding(RelativeLayout rootView, LinearLayout bottomLayout,
      Button closeButton, ImageView dialogBadgeImage, TextView messageDialog,
      LinearLayout screenshotArea, ImageView shareButton, RelativeLayout shareLayout,
      TextView summaryDialog, TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.dialogBadgeImage = dialogBadgeImage;
    this.messageDialog = messageDialog;
    this.screenshotArea = screenshotArea;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.summaryDialog = summaryDialog;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDialogBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent with addView after inflation, and
   * bind still receives the inflated root, not parent.
   */
  public static FragmentDialogBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogBadgeBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookups run in field order; changing this order changes which id is reported when
      // several are missing, not whether binding fails.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_badge_image;
      ImageView dialogBadgeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_badge_image);
      if (dialogBadgeImage == null) {
        break missingId;
      }

      id = R.id.message_dialog;
      TextView messageDialog = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_dialog);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.screenshot_area;
      LinearLayout screenshotArea = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.screenshot_area);
      if (screenshotArea == null) {
        break missingId;
      }

      id = R.id.share_button;
      // share_button is bound as an ImageView, so a view under that id that is not an ImageView
      // fails the cast with ClassCastException.
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share_button);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.share_layout);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.summaryDialog;
      TextView summaryDialog = (TextView) ViewBindings.findChildViewById(rootView, R.id.summaryDialog);
      if (summaryDialog == null) {
        break missingId;
      }

      // title is the last of the nine lookups; if only title is missing, the eight earlier views
      // have been found, yet no binding is returned.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the dialog layout's root is not a
      // RelativeLayout.
      return new FragmentDialogBadgeBinding((RelativeLayout) rootView, bottomLayout, closeButton,
          dialogBadgeImage, messageDialog, screenshotArea, shareButton, shareLayout, summaryDialog,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
