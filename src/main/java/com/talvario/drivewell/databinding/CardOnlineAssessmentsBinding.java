/*
 * Holds the three text views of the card_online_assessments layout under a LinearLayout root.
 * inflate creates the layout and delegates to bind. bind resolves the message, subtitle and
 * link-style view in a fixed order and throws a NullPointerException naming the first missing ID.
 * The fields are final and set once by the private constructor.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class CardOnlineAssessmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onlineAssessmentsMessage;

  @NonNull
  public final TextView onlineAssessmentsSubtitle;

  @NonNull
  public final TextView viewOnlineAssessments;

  private CardOnlineAssessmentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView onlineAssessmentsMessage, @NonNull TextView onlineAssessmentsSubtitle,
      @NonNull TextView viewOnlineAssessments) {
    this.rootView = rootView;
    this.onlineAssessmentsMessage = onlineAssessmentsMessage;
    this.onlineAssessmentsSubtitle = onlineAssessmentsSubtitle;
    this.viewOnlineAssessments = viewOnlineAssessments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOnlineAssessmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOnlineAssessmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for LayoutParams. Attachment follows when
    // requested, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.card_online_assessments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOnlineAssessmentsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break carries the missing view's ID to the error path.
    missingId: {
      id = R.id.online_assessments_message;
      TextView onlineAssessmentsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineAssessmentsMessage == null) {
        break missingId;
      }

      id = R.id.online_assessments_subtitle;
      TextView onlineAssessmentsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineAssessmentsSubtitle == null) {
        break missingId;
      }

      id = R.id.view_online_assessments;
      TextView viewOnlineAssessments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineAssessments == null) {
        break missingId;
      }

      // Built only after all three lookups returned views. The root must be a LinearLayout.
      return new CardOnlineAssessmentsBinding((LinearLayout) rootView, onlineAssessmentsMessage,
          onlineAssessmentsSubtitle, viewOnlineAssessments);
    }
    // Names the first absent view. If only view_online_assessments is missing, its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
