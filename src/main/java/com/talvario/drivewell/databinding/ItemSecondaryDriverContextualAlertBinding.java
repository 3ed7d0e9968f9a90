/*
 * Binds the item_secondary_driver_contextual_alert layout to seven typed fields: a divider view,
 * close and alert AppCompatImageViews, add-driver, message and title text views, plus
 * contextualAlertContainer. The container is not looked up by id; it is the root itself, so
 * getRoot and contextualAlertContainer return the same ConstraintLayout. inflate creates the tree
 * and passes its root to bind. bind needs every child listed here to be present before it builds
 * the instance.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class ItemSecondaryDriverContextualAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contextualAlertContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageViewClose;

  @NonNull
  public final AppCompatImageView imageViewContextualAlert;

  @NonNull
  public final TextView textViewAddDriver;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  private ItemSecondaryDriverContextualAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contextualAlertContainer, @NonNull View divider,
      @NonNull AppCompatImageView imageViewClose, @NonNull AppCompatImageView imageViewContextualAlert,
      @NonNull TextView textViewAddDriver, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.contextualAlertContainer = contextualAlertContainer;
    this.divider = divider;
    this.imageViewClose = imageViewClose;
    this.imageViewContextualAlert = imageViewContextualAlert;
    this.textViewAddDriver = textViewAddDriver;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up six children in the order divider, image_view_close, image_view_contextual_alert,
   * text_view_add_driver, text_view_message, text_view_title. The first missing one ends the
   * labeled block, and only that id is named in the exception. For example, if the close and title
   * views are both absent, only image_view_close is reported.
   */
  @NonNull
  public static ItemSecondaryDriverContextualAlertBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all the children exist.
    ConstraintLayout contextualAlertContainer = (ConstraintLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.divider;
      // divider is kept as a plain View, so no cast is applied and any widget type in the layout
      // is accepted for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      AppCompatImageView imageViewClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_contextual_alert;
      AppCompatImageView imageViewContextualAlert =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewContextualAlert == null) {
        break missingId;
      }

      id = R.id.text_view_add_driver;
      TextView textViewAddDriver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAddDriver == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      TextView textViewMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same object, so the root field and
      // contextualAlertContainer point to one view.
      return new ItemSecondaryDriverContextualAlertBinding((ConstraintLayout) rootView,
          contextualAlertContainer, divider, imageViewClose, imageViewContextualAlert,
          textViewAddDriver, textViewMessage, textViewTitle);
    }
    // Converts the id left by the failed lookup into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSecondaryDriverContextualAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params; the root is added to parent only when attachToParent
   * is true, which then requires parent to be non-null.
   */
  @NonNull
  public static ItemSecondaryDriverContextualAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_secondary_driver_contextual_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
