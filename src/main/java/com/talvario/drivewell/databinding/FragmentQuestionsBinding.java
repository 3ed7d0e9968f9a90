/*
 * Binds the question-flow layout: a LinearLayout root with back, next and done controls, a counter
 * TextView, a QuestionsView and a SwipeDisabledViewPager. inflate creates the tree from
 * R.layout.fragment_questions and passes it to bind. bind resolves the six children by id one
 * after another and returns an instance only when all six are present.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.QuestionsView;
import com.talvario.drivewell.widgets.SwipeDisabledViewPager;

public final class FragmentQuestionsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Back is a TextView while next and done are Buttons. The view under each id in the layout must
   * match these types, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView backQuestion;

  @NonNull
  public final Button doneQuestion;

  @NonNull
  public final Button nextQuestion;

  @NonNull
  public final TextView questionsCounter;

  @NonNull
  public final QuestionsView questionsView;

  @NonNull
  public final SwipeDisabledViewPager questionsViewpager;

  private FragmentQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backQuestion, @NonNull Button doneQuestion, @NonNull Button nextQuestion,
      @NonNull TextView questionsCounter, @NonNull QuestionsView questionsView,
      @NonNull SwipeDisabledViewPager questionsViewpager) {
    this.rootView = rootView;
    this.backQuestion = backQuestion;
    this.doneQuestion = doneQuestion;
    this.nextQuestion = nextQuestion;
    this.questionsCounter = questionsCounter;
    this.questionsView = questionsView;
    this.questionsViewpager = questionsViewpager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards still gives the root layout
    // parameters from the parent, while this method keeps control of attaching. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each lookup sets id first, so the exception names the first absent view in the order
    // back_question, done_question, next_question, questions_counter, questions_view,
    // questions_viewpager. For example, if only questions_counter and questions_view are missing,
    // questions_counter is reported.
    missingId: {
      id = R.id.back_question;
      TextView backQuestion = ViewBindings.findChildViewById(rootView, R.id.back_question);
      if (backQuestion == null) {
        break missingId;
      }

      id = R.id.done_question;
      Button doneQuestion = ViewBindings.findChildViewById(rootView, R.id.done_question);
      if (doneQuestion == null) {
        break missingId;
      }

      id = R.id.next_question;
      Button nextQuestion = ViewBindings.findChildViewById(rootView, R.id.next_question);
      if (nextQuestion == null) {
        break missingId;
      }

      id = R.id.questions_counter;
      TextView questionsCounter = ViewBindings.findChildViewById(rootView, R.id.questions_counter);
      if (questionsCounter == null) {
        break missingId;
      }

      id = R.id.questions_view;
      QuestionsView questionsView = ViewBindings.findChildViewById(rootView, R.id.questions_view);
      if (questionsView == null) {
        break missingId;
      }

      id = R.id.questions_viewpager;
      SwipeDisabledViewPager questionsViewpager = ViewBindings.findChildViewById(rootView, R.id.questions_viewpager);
      if (questionsViewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast requires a LinearLayout root.
      return new FragmentQuestionsBinding((LinearLayout) rootView, backQuestion, doneQuestion,
          nextQuestion, questionsCounter, questionsView, questionsViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
