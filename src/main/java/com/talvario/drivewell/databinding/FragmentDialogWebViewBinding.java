/*
 * Wraps the web-view dialog layout so callers reach its close button, email entry row, web view
 * and loading indicator through typed fields instead of repeated lookups. Callers either use one
 * of the inflate methods, which build the view tree and pass it to bind, or call bind on a tree
 * that already exists. bind looks up each required child in a fixed order and either returns a
 * fully populated instance or throws, naming the first child it could not find.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDialogWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogCloseButton;

  @NonNull
  public final EditText dialogEmailEditText;

  @NonNull
  public final ImageView dialogEmailImageView;

  @NonNull
  public final WebView dialogWebView;

  @NonNull
  public final RelativeLayout lmEmailButton;

  @NonNull
  public final LinearLayout lmEmailInput;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  /**
   * Private, so instances come only from bind, after every view has been found non-null. The
   * constructor itself checks nothing.
   */
  private FragmentDialogWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogCloseButton, @NonNull EditText dialogEmailEditText,
      @NonNull ImageView dialogEmailImageView, @NonNull WebView dialogWebView,
      @NonNull RelativeLayout lmEmailButton, @NonNull LinearLayout lmEmailInput,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogEmailEditText = dialogEmailEditText;
    this.dialogEmailImageView = dialogEmailImageView;
    this.dialogWebView = dialogWebView;
    this.lmEmailButton = lmEmailButton;
    this.lmEmailInput = lmEmailInput;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container, so its
    // layout width and height attributes are not applied until something adds it with parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not the parent,
    // and bind always receives the right view. A non-null parent still lets the inflater build
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_dialog_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Reaching the return
    // at its end means all eight views were found.
    missingId: {
      // id is updated before every lookup, so after a break it holds the ID of the view that was
      // missing.
      id = R.id.dialogCloseButton;
      @Nullable Button dialogCloseButton = ViewBindings.findChildViewById(rootView, R.id.dialogCloseButton);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogEmailEditText;
      @Nullable EditText dialogEmailEditText = ViewBindings.findChildViewById(rootView, R.id.dialogEmailEditText);
      if (dialogEmailEditText == null) {
        break missingId;
      }

      id = R.id.dialogEmailImageView;
      @Nullable ImageView dialogEmailImageView = ViewBindings.findChildViewById(rootView, R.id.dialogEmailImageView);
      if (dialogEmailImageView == null) {
        break missingId;
      }

      id = R.id.dialogWebView;
      @Nullable WebView dialogWebView = ViewBindings.findChildViewById(rootView, R.id.dialogWebView);
      if (dialogWebView == null) {
        break missingId;
      }

      id = R.id.lm_email_button;
      @Nullable RelativeLayout lmEmailButton = ViewBindings.findChildViewById(rootView, R.id.lm_email_button);
      if (lmEmailButton == null) {
        break missingId;
      }

      id = R.id.lm_email_input;
      @Nullable LinearLayout lmEmailInput = ViewBindings.findChildViewById(rootView, R.id.lm_email_input);
      if (lmEmailInput == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      @Nullable ProgressBar standardButtonLoading = ViewBindings.findChildViewById(rootView, R.id.standardButtonLoading);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      @Nullable TextView standardButtonText = ViewBindings.findChildViewById(rootView, R.id.standardButtonText);
      if (standardButtonText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout. Any other root type fails
      // here with a ClassCastException.
      return new FragmentDialogWebViewBinding((RelativeLayout) rootView, dialogCloseButton,
          dialogEmailEditText, dialogEmailImageView, dialogWebView, lmEmailButton, lmEmailInput,
          standardButtonLoading, standardButtonText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, a
    // missing web view is reported with a message ending in id/dialogWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
