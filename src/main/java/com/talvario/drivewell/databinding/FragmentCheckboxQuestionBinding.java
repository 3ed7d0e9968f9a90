/*
 * Binds the fragment_checkbox_question layout: its LinearLayout root, exposed both by getRoot and
 * as questionCheckboxLayout, plus the question number and title texts. bind casts the root first,
 * then looks up question_num and question_title beneath it. It throws a NullPointerException
 * naming the first absent id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentCheckboxQuestionBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so anything added to it is added directly to the layout's root.
   */
  public final LinearLayout questionCheckboxLayout;

  public final TextView questionNum;

  public final TextView questionTitle;

  private FragmentCheckboxQuestionBinding(LinearLayout rootView,
      LinearLayout questionCheckboxLayout, TextView questionNum,
      TextView questionTitle) {
    this.rootView = rootView;
    this.questionCheckboxLayout = questionCheckboxLayout;
    this.questionNum = questionNum;
    this.questionTitle = questionTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCheckboxQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCheckboxQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checkbox_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCheckboxQuestionBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView. A root that is not a LinearLayout fails here with ClassCastException before any
      // id lookup.
      LinearLayout questionCheckboxLayout = (LinearLayout) rootView;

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

      // The first two arguments are the same view.
      return new FragmentCheckboxQuestionBinding((LinearLayout) rootView, questionCheckboxLayout,
          questionNum, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
