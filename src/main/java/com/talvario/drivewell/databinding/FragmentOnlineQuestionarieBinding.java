/*
 * Binds the fragment_online_questionarie layout. Its ScrollView root holds a disclaimer text and
 * its container, an image, description and type texts, a start button and an ExoPlayer PlayerView.
 * The inflate overloads build the tree, and bind resolves all seven children by ID in a fixed
 * order. bind stops at the first missing child and throws with its resource name. Once
 * constructed, the instance holds final references, so it refers to one tree for its lifetime.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentOnlineQuestionarieBinding implements ViewBinding {
  /**
   * ScrollView root, returned by getRoot and narrowed by a cast in bind. That cast fails with
   * ClassCastException if the layout root is another type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView questionnaireDescription;

  @NonNull
  public final TextView questionnaireType;

  @NonNull
  public final Button startButton;

  /**
   * Typed as ExoPlayer's PlayerView, so the view with ID video_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView videoView;

  private FragmentOnlineQuestionarieBinding(@NonNull ScrollView rootView,
      @NonNull TextView disclaimer, @NonNull LinearLayout disclaimerLayout,
      @NonNull ImageView imageView, @NonNull TextView questionnaireDescription,
      @NonNull TextView questionnaireType, @NonNull Button startButton,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.disclaimerLayout = disclaimerLayout;
    this.imageView = imageView;
    this.questionnaireDescription = questionnaireDescription;
    this.questionnaireType = questionnaireType;
    this.startButton = startButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineQuestionarieBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineQuestionarieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested. The explicit addView that follows does
    // the attach, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_online_questionarie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineQuestionarieBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, each setting id first, and the first null breaks out. If
    // both disclaimer and start_button are missing, only disclaimer is named.
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, R.id.disclaimer);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimerLayout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, R.id.disclaimerLayout);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.questionnaire_description;
      TextView questionnaireDescription = ViewBindings.findChildViewById(rootView, R.id.questionnaire_description);
      if (questionnaireDescription == null) {
        break missingId;
      }

      id = R.id.questionnaire_type;
      TextView questionnaireType = ViewBindings.findChildViewById(rootView, R.id.questionnaire_type);
      if (questionnaireType == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, R.id.start_button);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.video_view;
      // This is the last lookup; if it succeeds, every required view was found and the constructor
      // can run.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentOnlineQuestionarieBinding((ScrollView) rootView, disclaimer,
          disclaimerLayout, imageView, questionnaireDescription, questionnaireType, startButton,
          videoView);
    }
    // Builds the message from the resource name of the ID stored last, which is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
