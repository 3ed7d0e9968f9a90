/*
 * Binds the message card layout: a FrameLayout root with a WebView, a title label and an overlay
 * frame. inflate creates the layout without attaching it through the inflater, adds it to the
 * parent when asked, and calls bind. bind finds the WebView, title and overlay in that order and
 * throws a NullPointerException naming the first one missing, so a returned binding has all three.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView dashMessageWebview;

  @NonNull
  public final TextView messageTitle;

  /**
   * Shares the transparent_overlay ID with LeaderboardsLayoutBinding's layout; lookups are scoped
   * to this root, so the two do not collide.
   */
  @NonNull
  public final FrameLayout transparentOverlay;

  private MessageLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView dashMessageWebview,
      @NonNull TextView messageTitle, @NonNull FrameLayout transparentOverlay) {
    this.rootView = rootView;
    this.dashMessageWebview = dashMessageWebview;
    this.messageTitle = messageTitle;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the FrameLayout itself, which bind needs;
    // passing the parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.dash_message_webview;
      WebView dashMessageWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (dashMessageWebview == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      return new MessageLayoutBinding((FrameLayout) rootView, dashMessageWebview, messageTitle,
          transparentOverlay);
    }
    // A break leaves id at the missing view's ID; getResourceName converts it to a readable name
    // for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
