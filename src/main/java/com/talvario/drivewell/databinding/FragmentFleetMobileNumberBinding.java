/*
 * Binds the fleet mobile-number layout: a FrameLayout root with a button, a Material text input, a
 * message text view and a progress bar. Both inflate overloads inflate the layout and hand the
 * root to bind, which looks up the four children in order and throws on the first one missing, so
 * a built instance has every field set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentFleetMobileNumberBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final TextInputEditText mobileNumber;

  @NonNull
  public final TextView mobileNumberMessage;

  @NonNull
  public final ProgressBar rewardsProgress;

  /**
   * Only bind calls this, after confirming every view is non-null.
   */
  private FragmentFleetMobileNumberBinding(@NonNull FrameLayout rootView, @NonNull Button done,
      @NonNull TextInputEditText mobileNumber, @NonNull TextView mobileNumberMessage,
      @NonNull ProgressBar rewardsProgress) {
    this.rootView = rootView;
    this.done = done;
    this.mobileNumber = mobileNumber;
    this.mobileNumberMessage = mobileNumberMessage;
    this.rewardsProgress = rewardsProgress;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentFleetMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFleetMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent; the parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_fleet_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFleetMobileNumberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.done;
      Button done = (Button) ViewBindings.findChildViewById(rootView, R.id.done);
      if (done == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      // The view under this id must be a TextInputEditText or the cast throws ClassCastException;
      // an EditText of another class is not enough.
      TextInputEditText mobileNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.mobileNumber);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.mobile_number_message;
      TextView mobileNumberMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.mobile_number_message);
      if (mobileNumberMessage == null) {
        break missingId;
      }

      id = R.id.rewards_progress;
      ProgressBar rewardsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.rewards_progress);
      if (rewardsProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast fails.
      return new FragmentFleetMobileNumberBinding((FrameLayout) rootView, done, mobileNumber,
          mobileNumberMessage, rewardsProgress);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
