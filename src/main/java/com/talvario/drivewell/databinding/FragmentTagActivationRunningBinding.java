/*
 * Binds the fragment_tag_activation_running layout, a RelativeLayout root holding one required
 * Button with id cancelActivation. The inflate overloads inflate the tree and pass it to bind.
 * bind returns a binding only if that button is found and otherwise throws a NullPointerException
 * naming it.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentTagActivationRunningBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelActivation;

  private FragmentTagActivationRunningBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelActivation) {
    this.rootView = rootView;
    this.cancelActivation = cancelActivation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagActivationRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagActivationRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tag_activation_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagActivationRunningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set only inside the null branch. The break there is the only path to the throw
      // below, so id is definitely assigned when it is read.
      Button cancelActivation = (Button) ViewBindings.findChildViewById(rootView, R.id.cancelActivation);
      if (cancelActivation == null) {
        id = R.id.cancelActivation;
        break missingId;
      }

      // The root is cast to RelativeLayout only after the button is found.
      return new FragmentTagActivationRunningBinding((RelativeLayout) rootView, cancelActivation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
