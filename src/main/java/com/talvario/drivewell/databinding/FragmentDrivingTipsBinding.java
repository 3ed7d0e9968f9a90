/*
 * Binds a driving tip card: a relative root with a header group and three text views for the top
 * title, main title and body. bind resolves the four children in the order body, header, main
 * title, top title, and throws at the first one absent. The error therefore names the earliest
 * missing view in that order.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDrivingTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tipBodyText;

  @NonNull
  public final RelativeLayout tipHeader;

  @NonNull
  public final TextView tipMainTitle;

  @NonNull
  public final TextView tipTopTitle;

  private FragmentDrivingTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tipBodyText, @NonNull RelativeLayout tipHeader,
      @NonNull TextView tipMainTitle, @NonNull TextView tipTopTitle) {
    this.rootView = rootView;
    this.tipBodyText = tipBodyText;
    this.tipHeader = tipHeader;
    this.tipMainTitle = tipMainTitle;
    this.tipTopTitle = tipTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters from
    // that parent, while bind still receives the root.
    View root = inflater.inflate(R.layout.fragment_driving_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported. For example, with both the header and the
      // top title missing, the error names tip_header, because the top title is never reached.
      id = R.id.tip_body_text;
      @Nullable TextView tipBodyText = ViewBindings.findChildViewById(rootView, R.id.tip_body_text);
      if (tipBodyText == null) {
        break missingId;
      }

      id = R.id.tip_header;
      @Nullable RelativeLayout tipHeader = ViewBindings.findChildViewById(rootView, R.id.tip_header);
      if (tipHeader == null) {
        break missingId;
      }

      id = R.id.tip_main_title;
      @Nullable TextView tipMainTitle = ViewBindings.findChildViewById(rootView, R.id.tip_main_title);
      if (tipMainTitle == null) {
        break missingId;
      }

      id = R.id.tip_top_title;
      @Nullable TextView tipTopTitle = ViewBindings.findChildViewById(rootView, R.id.tip_top_title);
      if (tipTopTitle == null) {
        break missingId;
      }

      // All four children are non-null here, matching the @NonNull fields. The root must be a
      // RelativeLayout or the cast throws.
      return new FragmentDrivingTipsBinding((RelativeLayout) rootView, tipBodyText, tipHeader,
          tipMainTitle, tipTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
