/*
 * Binds the finish-questions layout: a LinearLayout root with five text views and one image view
 * used for the questionnaire result. Inflating or binding both pass through bind, which resolves
 * the six children by id in a fixed order and builds the instance only when all are present;
 * otherwise it throws an exception naming the first id it could not find.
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

public final class FragmentFinishQuestionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finishQuestions;

  @NonNull
  public final TextView questionnairePoints;

  @NonNull
  public final TextView questionnaireScore;

  @NonNull
  public final ImageView questionnareIcon;

  @NonNull
  public final TextView successfullyTitle;

  @NonNull
  public final TextView watchVideoAgain;

  /**
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private FragmentFinishQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finishQuestions, @NonNull TextView questionnairePoints,
      @NonNull TextView questionnaireScore, @NonNull ImageView questionnareIcon,
      @NonNull TextView successfullyTitle, @NonNull TextView watchVideoAgain) {
    this.rootView = rootView;
    this.finishQuestions = finishQuestions;
    this.questionnairePoints = questionnairePoints;
    this.questionnaireScore = questionnaireScore;
    this.questionnareIcon = questionnareIcon;
    this.successfullyTitle = successfullyTitle;
    this.watchVideoAgain = watchVideoAgain;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is returned unattached.
   */
  @NonNull
  public static FragmentFinishQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind needs; a non-null parent
    // is used only for layout params here.
    View root = inflater.inflate(R.layout.fragment_finish_questions, parent, false);
    // addView runs only on request, and a null parent at that point throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was null and the code
    // after the block reports it.
    missingId: {
      id = R.id.finishQuestions;
      TextView finishQuestions = (TextView) ViewBindings.findChildViewById(rootView, R.id.finishQuestions);
      if (finishQuestions == null) {
        break missingId;
      }

      id = R.id.questionnaire_points;
      TextView questionnairePoints = (TextView) ViewBindings.findChildViewById(rootView, R.id.questionnaire_points);
      if (questionnairePoints == null) {
        break missingId;
      }

      id = R.id.questionnaire_score;
      TextView questionnaireScore = (TextView) ViewBindings.findChildViewById(rootView, R.id.questionnaire_score);
      if (questionnaireScore == null) {
        break missingId;
      }

      // The cast expects an ImageView; a view of another type under this id throws
      // ClassCastException.
      id = R.id.questionnareIcon;
      ImageView questionnareIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.questionnareIcon);
      if (questionnareIcon == null) {
        break missingId;
      }

      id = R.id.successfully_title;
      TextView successfullyTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.successfully_title);
      if (successfullyTitle == null) {
        break missingId;
      }

      id = R.id.watchVideoAgain;
      TextView watchVideoAgain = (TextView) ViewBindings.findChildViewById(rootView, R.id.watchVideoAgain);
      if (watchVideoAgain == null) {
        break missingId;
      }

      // Reached only once all six lookups succeeded; the root must also be a LinearLayout for this
      // cast.
      return new FragmentFinishQuestionsBinding((LinearLayout) rootView, finishQuestions,
          questionnairePoints, questionnaireScore, questionnareIcon, successfullyTitle,
          watchVideoAgain);
    }
    // Example: if only successfully_title is absent, the five earlier lookups pass, id holds
    // R.id.successfully_title, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
