/*
 * Binds layout_data_privacy, a LinearLayout root holding a consent switch, a RelativeLayout row
 * for analytics-sharing consent and a learn-more text view. bind resolves these three children by
 * ID in a fixed order and stores the root a second time as layoutDataPrivacy. It throws naming the
 * first ID it could not find. Both inflate overloads end in bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class LayoutDataPrivacyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch consentDataPrivacyToogle;

  @NonNull
  public final RelativeLayout consentSharingAnalyticsDataLayout;

  /**
   * Same object as getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout layoutDataPrivacy;

  @NonNull
  public final TextView learnMore;

  private LayoutDataPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull Switch consentDataPrivacyToogle,
      @NonNull RelativeLayout consentSharingAnalyticsDataLayout,
      @NonNull LinearLayout layoutDataPrivacy, @NonNull TextView learnMore) {
    this.rootView = rootView;
    this.consentDataPrivacyToogle = consentDataPrivacyToogle;
    this.consentSharingAnalyticsDataLayout = consentSharingAnalyticsDataLayout;
    this.layoutDataPrivacy = layoutDataPrivacy;
    this.learnMore = learnMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflate returns this layout's root, not the parent. Attachment happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_data_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consentDataPrivacyToogle;
      // The view under consentDataPrivacyToogle must be an android.widget.Switch; another type
      // fails the cast with ClassCastException before the null check.
      Switch consentDataPrivacyToogle = (Switch) ViewBindings.findChildViewById(rootView, R.id.consentDataPrivacyToogle);
      if (consentDataPrivacyToogle == null) {
        break missingId;
      }

      id = R.id.consentSharingAnalyticsDataLayout;
      RelativeLayout consentSharingAnalyticsDataLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.consentSharingAnalyticsDataLayout);
      if (consentSharingAnalyticsDataLayout == null) {
        break missingId;
      }

      // The root view itself is the data privacy layout.
      LinearLayout layoutDataPrivacy = (LinearLayout) rootView;

      id = R.id.learn_more;
      TextView learnMore = (TextView) ViewBindings.findChildViewById(rootView, R.id.learn_more);
      if (learnMore == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed and the root cast to LinearLayout has passed.
      return new LayoutDataPrivacyBinding((LinearLayout) rootView, consentDataPrivacyToogle,
          consentSharingAnalyticsDataLayout, layoutDataPrivacy, learnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
