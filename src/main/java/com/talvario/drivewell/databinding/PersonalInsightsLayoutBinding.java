/*
 * Binds the personal_insights_layout resource, a FrameLayout with a card title, a chart WebView
 * and an overlay view, to final fields. The inflate overloads create the root and optionally
 * attach it, then defer to bind. bind requires the three children in order and casts the root
 * last. It either returns a complete binding or throws naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class PersonalInsightsLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final WebView chartWebview;

  /**
   * Held as a plain View and looked up without a cast, so any view type with this id satisfies
   * bind; only its presence is checked.
   */
  @NonNull
  public final View transparentOverlay;

  private PersonalInsightsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardTitle, @NonNull WebView chartWebview,
      @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.chartWebview = chartWebview;
    this.transparentOverlay = transparentOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInsightsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInsightsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // needs. Attaching is done afterwards, and with attachToParent true a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.personal_insights_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInsightsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_title);
      if (cardTitle == null) {
        break missingId;
      }

      // Same id constant as in PersonalInsightsItemBinding. The search is limited to this
      // rootView, so the WebView found is the one in this layout.
      id = R.id.chart_webview;
      WebView chartWebview = (WebView) ViewBindings.findChildViewById(rootView, R.id.chart_webview);
      if (chartWebview == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      // Cast only after all three lookups pass, so a root that is not a FrameLayout fails with
      // ClassCastException and not with the missing-view message.
      return new PersonalInsightsLayoutBinding((FrameLayout) rootView, cardTitle, chartWebview,
          transparentOverlay);
    }
    // Reached only by a break. For example, if the overlay is the only absent view, id is
    // R.id.transparent_overlay when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
