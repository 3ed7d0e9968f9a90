/*
 * Holds the two TextViews of a question header layout, a number and a title, under a LinearLayout
 * root. inflate builds it from R.layout.fragment_question_input, and bind fills the fields only
 * when both ids are found beneath the root.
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

import com.talvario.drivewell.R;

public final class FragmentQuestionInputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questionNum;

  @NonNull
  public final TextView questionTitle;

  private FragmentQuestionInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questionNum, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.questionNum = questionNum;
    this.questionTitle = questionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which keeps addView from being called
    // on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionInputBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run in order, question_num then question_title, searching the root's descendants. If
    // both are missing, the message names question_num.
    missingId: {
      id = R.id.question_num;
      TextView questionNum = ViewBindings.findChildViewById(rootView, R.id.question_num);
      if (questionNum == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, R.id.question_title);
      if (questionTitle == null) {
        break missingId;
      }

      return new FragmentQuestionInputBinding((LinearLayout) rootView, questionNum, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
