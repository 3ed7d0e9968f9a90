/*
 * Wraps a question layout whose root LinearLayout also serves as the container for radio answers,
 * and exposes it together with the question title. bind looks up the title by id and throws with
 * its resource name if it is absent. inflate creates the view unattached, adds it to the parent
 * only when asked, then calls bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentAnswersRadioBinding {
  private final LinearLayout rootView;

  public final TextView questionTitle;

  public final LinearLayout radioAnswersLayout;

  private FragmentAnswersRadioBinding(LinearLayout rootView,
      TextView questionTitle, LinearLayout radioAnswersLayout) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
    this.radioAnswersLayout = radioAnswersLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAnswersRadioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAnswersRadioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as the source of layout parameters; attachToParent set
    // to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_answers_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAnswersRadioBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.question_title);
      if (questionTitle == null) {
        id = R.id.question_title;
        break missingId;
      }

      // The answers container is the root itself, so both fields refer to one view, and a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout radioAnswersLayout = (LinearLayout) rootView;

      return new FragmentAnswersRadioBinding((LinearLayout) rootView, questionTitle,
          radioAnswersLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
