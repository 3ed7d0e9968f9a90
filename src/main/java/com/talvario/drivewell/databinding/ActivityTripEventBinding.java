/*
 * Binds the activity_trip_event layout to twelve typed view fields, all looked up as children of a
 * LinearLayout root. The inflate overloads create the layout and delegate to bind. bind checks the
 * IDs one after another in a labelled block, so the first missing one ends the lookup. That ID's
 * resource name is then reported in a NullPointerException. The views are looked up only once,
 * during bind, and the private constructor just stores what bind found. The instance is therefore
 * complete or never created.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ActivityTripEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final LinearLayout eventPointsLayout;

  /**
   * Typed as plain View, so any widget carrying the line ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView mildTitle;

  @NonNull
  public final TextView mildValue;

  @NonNull
  public final TextView moderateTitle;

  @NonNull
  public final TextView moderateValue;

  @NonNull
  public final TextView severeTitle;

  @NonNull
  public final TextView severeValue;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTripEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView eventIcon,
      @NonNull LinearLayout eventPointsLayout, @NonNull View line, @NonNull TextView messageView,
      @NonNull TextView mildTitle, @NonNull TextView mildValue, @NonNull TextView moderateTitle,
      @NonNull TextView moderateValue, @NonNull TextView severeTitle, @NonNull TextView severeValue,
      @NonNull TextView titleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.eventPointsLayout = eventPointsLayout;
    this.line = line;
    this.messageView = messageView;
    this.mildTitle = mildTitle;
    this.mildValue = mildValue;
    this.moderateTitle = moderateTitle;
    this.moderateValue = moderateValue;
    this.severeTitle = severeTitle;
    this.severeValue = severeValue;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and the explicit
    // addView below decides attachment. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_trip_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripEventBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.eventIcon;
      ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      // The resource ID uses a different naming style from the field name. Renaming either side in
      // the layout must keep this lookup in step.
      id = R.id.event_points_layout;
      LinearLayout eventPointsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventPointsLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied, unlike the other lookups, because the field accepts any View subtype.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.mildTitle;
      TextView mildTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mildTitle == null) {
        break missingId;
      }

      id = R.id.mildValue;
      TextView mildValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mildValue == null) {
        break missingId;
      }

      id = R.id.moderateTitle;
      TextView moderateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moderateTitle == null) {
        break missingId;
      }

      id = R.id.moderateValue;
      TextView moderateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moderateValue == null) {
        break missingId;
      }

      id = R.id.severeTitle;
      TextView severeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (severeTitle == null) {
        break missingId;
      }

      id = R.id.severeValue;
      TextView severeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (severeValue == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeed. The root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityTripEventBinding((LinearLayout) rootView, eventIcon, eventPointsLayout,
          line, messageView, mildTitle, mildValue, moderateTitle, moderateValue, severeTitle,
          severeValue, titleView, toolbar);
    }
    // Converts the numeric ID held in id into its resource name, so the error text shows which of
    // the twelve views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
