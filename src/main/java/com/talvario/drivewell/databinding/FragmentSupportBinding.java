/*
 * Binds the fragment_support layout, whose root is a ScrollView, to twelve required child views:
 * three LinearLayouts, one Button, six TextViews and two ImageViews. Callers get an instance
 * through either inflate overload, which inflates the layout and calls bind, or through bind on an
 * existing tree. bind searches for the twelve children in a fixed order, stops at the first that
 * is absent and throws a NullPointerException with its resource name. As a result, every instance
 * has all twelve fields set, each assigned once in the private constructor.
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

import com.talvario.drivewell.R;

public final class FragmentSupportBinding {
  /**
   * The ScrollView root. bind casts the given view to this type, so a root of a different type
   * throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A LinearLayout rather than a Button, so any click listener must be attached to the layout
   * itself. The binding sets no listeners on any view.
   */
  @NonNull
  public final LinearLayout contestInfoButton;

  @NonNull
  public final Button emailUsButton;

  /**
   * Held as a TextView. The cast in bind throws ClassCastException if the view with this id is of
   * an unrelated class.
   */
  @NonNull
  public final TextView faqButton;

  @NonNull
  public final TextView helpContestInfo;

  @NonNull
  public final ImageView poweredByLogo;

  @NonNull
  public final TextView rateApp;

  /**
   * Another LinearLayout field, like contestInfoButton and termsButton, so callers treat it as a
   * container, not a Button.
   */
  @NonNull
  public final LinearLayout rateAppButton;

  @NonNull
  public final ImageView supportAppLogo;

  @NonNull
  public final TextView supportBody;

  @NonNull
  public final TextView supportTerms;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final LinearLayout termsButton;

  private FragmentSupportBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contestInfoButton, @NonNull Button emailUsButton,
      @NonNull TextView faqButton, @NonNull TextView helpContestInfo,
      @NonNull ImageView poweredByLogo, @NonNull TextView rateApp,
      @NonNull LinearLayout rateAppButton, @NonNull ImageView supportAppLogo,
      @NonNull TextView supportBody, @NonNull TextView supportTerms, @NonNull TextView supportTitle,
      @NonNull LinearLayout termsButton) {
    this.rootView = rootView;
    this.contestInfoButton = contestInfoButton;
    this.emailUsButton = emailUsButton;
    this.faqButton = faqButton;
    this.helpContestInfo = helpContestInfo;
    this.poweredByLogo = poweredByLogo;
    this.rateApp = rateApp;
    this.rateAppButton = rateAppButton;
    this.supportAppLogo = supportAppLogo;
    this.supportBody = supportBody;
    this.supportTerms = supportTerms;
    this.supportTitle = supportTitle;
    this.termsButton = termsButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. Add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. If attachToParent is true, parent must be non-null for addView
    // to succeed.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order runs from contestInfoButton to termsButton, with id tracking the current
    // one. Only the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.contestInfoButton;
      LinearLayout contestInfoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contestInfoButton);
      if (contestInfoButton == null) {
        break missingId;
      }

      id = R.id.emailUsButton;
      Button emailUsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.emailUsButton);
      if (emailUsButton == null) {
        break missingId;
      }

      id = R.id.faqButton;
      TextView faqButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.faqButton);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.helpContestInfo;
      TextView helpContestInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.helpContestInfo);
      if (helpContestInfo == null) {
        break missingId;
      }

      id = R.id.poweredByLogo;
      ImageView poweredByLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.poweredByLogo);
      if (poweredByLogo == null) {
        break missingId;
      }

      id = R.id.rateApp;
      TextView rateApp = (TextView) ViewBindings.findChildViewById(rootView, R.id.rateApp);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.rateAppButton;
      LinearLayout rateAppButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rateAppButton);
      if (rateAppButton == null) {
        break missingId;
      }

      id = R.id.supportAppLogo;
      ImageView supportAppLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.supportAppLogo);
      if (supportAppLogo == null) {
        break missingId;
      }

      id = R.id.supportBody;
      TextView supportBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.supportBody);
      if (supportBody == null) {
        break missingId;
      }

      id = R.id.supportTerms;
      TextView supportTerms = (TextView) ViewBindings.findChildViewById(rootView, R.id.supportTerms);
      if (supportTerms == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      TextView supportTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.supportTitle);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.termsButton;
      LinearLayout termsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.termsButton);
      if (termsButton == null) {
        break missingId;
      }

      // The root cast and the constructor run only after all twelve lookups have succeeded.
      return new FragmentSupportBinding((ScrollView) rootView, contestInfoButton, emailUsButton,
          faqButton, helpContestInfo, poweredByLogo, rateApp, rateAppButton, supportAppLogo,
          supportBody, supportTerms, supportTitle, termsButton);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
