/*
 * Binds the personal_insights_item resource, a LinearLayout holding an info button, a chart title
 * and a chart WebView, to final fields. inflate creates the root and can attach it to a parent,
 * and bind then finds the three required children in order. bind returns a fully populated binding
 * or throws for the first absent id, so callers never see a partly filled instance.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class PersonalInsightsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chartInfobutton;

  @NonNull
  public final TextView chartTitle;

  /**
   * A WebView inside this item. The same R.id.chart_webview constant is also looked up by
   * PersonalInsightsLayoutBinding, but each bind searches only its own root, so the two never pick
   * up each other's view.
   */
  @NonNull
  public final WebView chartWebview;

  private PersonalInsightsItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button chartInfobutton, @NonNull TextView chartTitle, @NonNull WebView chartWebview) {
    this.rootView = rootView;
    this.chartInfobutton = chartInfobutton;
    this.chartTitle = chartTitle;
    this.chartWebview = chartWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInsightsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, so the root has no parent-derived layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInsightsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item's root rather than the parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.personal_insights_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInsightsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Lookups run button, title, then WebView. The first null breaks out, leaving id on that view
    // and skipping the rest.
    missingId: {
      id = R.id.chart_infobutton;
      Button chartInfobutton = (Button) ViewBindings.findChildViewById(rootView, R.id.chart_infobutton);
      if (chartInfobutton == null) {
        break missingId;
      }

      id = R.id.chart_title;
      TextView chartTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.chart_title);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.chart_webview;
      WebView chartWebview = (WebView) ViewBindings.findChildViewById(rootView, R.id.chart_webview);
      if (chartWebview == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout is reported only after all
      // three children were found.
      return new PersonalInsightsItemBinding((LinearLayout) rootView, chartInfobutton, chartTitle,
          chartWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
