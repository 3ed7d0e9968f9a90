/*
 * Binds the result layout: a FrameLayout root holding a title and body TextView, an ImageView and
 * a Button. inflate creates the tree from R.layout.fragment_result, and bind resolves the four
 * children by id, returning an instance only when every lookup succeeds and throwing otherwise.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentResultBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView resultBody;

  @NonNull
  public final Button resultButton;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultTitle;

  private FragmentResultBinding(@NonNull FrameLayout rootView, @NonNull TextView resultBody,
      @NonNull Button resultButton, @NonNull ImageView resultImage, @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.resultBody = resultBody;
    this.resultButton = resultButton;
    this.resultImage = resultImage;
    this.resultTitle = resultTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups go resultBody, resultButton, resultImage, resultTitle, and id holds the one being
    // tried. A layout lacking resultImage and resultTitle therefore reports resultImage.
    missingId: {
      id = R.id.resultBody;
      TextView resultBody = ViewBindings.findChildViewById(rootView, R.id.resultBody);
      if (resultBody == null) {
        break missingId;
      }

      id = R.id.resultButton;
      Button resultButton = ViewBindings.findChildViewById(rootView, R.id.resultButton);
      if (resultButton == null) {
        break missingId;
      }

      id = R.id.resultImage;
      // The result is cast to ImageView at the assignment. A view with this id but of another type
      // throws ClassCastException instead of reaching the missing-view path.
      ImageView resultImage = ViewBindings.findChildViewById(rootView, R.id.resultImage);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, R.id.resultTitle);
      if (resultTitle == null) {
        break missingId;
      }

      return new FragmentResultBinding((FrameLayout) rootView, resultBody, resultButton,
          resultImage, resultTitle);
    }
    // getResourceName gives the full name in package:type/entry form, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
