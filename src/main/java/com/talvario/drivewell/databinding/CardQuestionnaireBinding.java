/*
 * Wraps the card_questionnaire layout: inflate creates the views, and bind resolves a title,
 * content text, icon and take_questionnaire button into final fields. Binding stops at the first
 * id it cannot find and throws a NullPointerException naming it, so every field of a returned
 * instance is non-null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class CardQuestionnaireBinding {
  private final LinearLayout rootView;

  public final TextView questionnaireContent;

  public final ImageView questionnaireIcon;

  public final TextView questionnaireTitle;

  public final Button takeQuestionnaire;

  private CardQuestionnaireBinding(LinearLayout rootView, TextView questionnaireContent,
      ImageView questionnaireIcon, TextView questionnaireTitle, Button takeQuestionnaire) {
    this.rootView = rootView;
    this.questionnaireContent = questionnaireContent;
    this.questionnaireIcon = questionnaireIcon;
    this.questionnaireTitle = questionnaireTitle;
    this.takeQuestionnaire = takeQuestionnaire;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise addView is called on
   * it. It is still passed to the inflater so the root gets layout params that fit that parent.
   */
  @NonNull
  public static CardQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block early with id still set to the failed lookup. The four lookups
    // run in field order, so if questionnaire_icon and take_questionnaire are both missing, only
    // questionnaire_icon is reported and the last two lookups never run.
    missingId: {
      id = R.id.questionnaire_content;
      TextView questionnaireContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.questionnaire_content);
      if (questionnaireContent == null) {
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

      id = R.id.take_questionnaire;
      Button takeQuestionnaire = (Button) ViewBindings.findChildViewById(rootView, R.id.take_questionnaire);
      if (takeQuestionnaire == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // four lookups have succeeded.
      return new CardQuestionnaireBinding((LinearLayout) rootView, questionnaireContent,
          questionnaireIcon, questionnaireTitle, takeQuestionnaire);
    }
    // The id is turned into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
