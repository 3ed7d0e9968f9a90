/*
 * Binds the progress bar, code scanner view and toolbar of the activity_scan_qr_code layout to
 * typed fields. inflate produces the root LinearLayout and passes it to bind, which looks up the
 * three ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.budiyev.android.codescanner.CodeScannerView;
import com.talvario.drivewell.R;

public final class ActivityScanQrCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the scanner library's CodeScannerView, so bind throws ClassCastException if the view
   * under scanner_view is of a different class.
   */
  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityScanQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull CodeScannerView scannerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; addView below does that only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ActivityScanQrCodeBinding((LinearLayout) rootView, progress, scannerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
