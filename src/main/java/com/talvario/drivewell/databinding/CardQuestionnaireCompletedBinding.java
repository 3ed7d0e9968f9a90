/*
 * Binds the card_questionnaire_completed layout, a LinearLayout holding a completed title, a next
 * questionnaire date, an icon, a questionnaire title and a view_result text, to typed fields.
 * inflate builds the tree and calls bind. bind looks up the five children in order and either
 * constructs the binding or throws a NullPointerException naming the first id not found.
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

import com.talvario.drivewell.R;

public final class CardQuestionnaireCompletedBinding {
  private final LinearLayout rootView;

  public final TextView completedTitle;

  public final TextView nextQuestionnaireDate;

  public final ImageView questionnaireIcon;

  public final TextView questionnaireTitle;

  public final TextView viewResult;

  /**
   * Private and reached only from bind, so all five views passed here are already known to be
   * non-null.
   */
  private CardQuestionnaireCompletedBinding(LinearLayout rootView, TextView completedTitle,
      TextView nextQuestionnaireDate, ImageView questionnaireIcon, TextView questionnaireTitle,
      TextView viewResult) {
    this.rootView = rootView;
    this.completedTitle = completedTitle;
    this.nextQuestionnaireDate = nextQuestionnaireDate;
    this.questionnaireIcon = questionnaireIcon;
    this.questionnaireTitle = questionnaireTitle;
    this.viewResult = viewResult;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CardQuestionnaireCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static CardQuestionnaireCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_questionnaire_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below the given rootView, so the questionnaire_icon and
   * questionnaire_title ids, which CardQuestionnaireBinding also uses, resolve to views inside
   * this card's own tree.
   */
  @NonNull
  public static CardQuestionnaireCompletedBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failed lookup; for example, if next_questionnaire_date is
    // missing, id equals R.id.next_questionnaire_date and the last three lookups never run.
    missingId: {
      id = R.id.completed_title;
      TextView completedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.completed_title);
      if (completedTitle == null) {
        break missingId;
      }

      id = R.id.next_questionnaire_date;
      TextView nextQuestionnaireDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.next_questionnaire_date);
      if (nextQuestionnaireDate == null) {
        break missingId;
      }

      id = R.id.questionnaire_icon;
      ImageView questionnaireIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.questionnaire_icon);
      if (questionnaireIcon == null) {
        break missingId;
      }

      id = R.id.questionnaire_title;
      TextView questionnaireTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.questionnaire_title);
      if (questionnaireTitle == null) {
        break missingId;
      }

      id = R.id.view_result;
      TextView viewResult = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_result);
      if (viewResult == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new CardQuestionnaireCompletedBinding((LinearLayout) rootView, completedTitle,
          nextQuestionnaireDate, questionnaireIcon, questionnaireTitle, viewResult);
    }
    // The resource name comes out in package:type/entry form, naming exactly the one view that
    // stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
