/*
 * Binds a radio-question layout, a LinearLayout root with a RadioGroup of answers and a title
 * TextView. inflate builds it from R.layout.fragment_radio_question, and bind looks up both
 * children by id, returning an instance only when both are found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentRadioQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group is exposed only as a container; the individual radio buttons inside it get no fields
   * here.
   */
  @NonNull
  public final RadioGroup answerRadioGroup;

  @NonNull
  public final TextView questionTitle;

  private FragmentRadioQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup answerRadioGroup, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.answerRadioGroup = answerRadioGroup;
    this.questionTitle = questionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_radio_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioQuestionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // answer_radio_group is checked before question_title, so with both absent the message names
      // answer_radio_group.
      id = R.id.answer_radio_group;
      RadioGroup answerRadioGroup = ViewBindings.findChildViewById(rootView, R.id.answer_radio_group);
      if (answerRadioGroup == null) {
        break missingId;
      }

      // Uses the same question_title id as the question-input binding. The lookup only searches
      // beneath this root, so the two layouts do not clash.
      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, R.id.question_title);
      if (questionTitle == null) {
        break missingId;
      }

      return new FragmentRadioQuestionBinding((LinearLayout) rootView, answerRadioGroup,
          questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
