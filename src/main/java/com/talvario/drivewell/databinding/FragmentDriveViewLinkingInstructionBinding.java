/*
 * Binds the linking instruction screen: a linear root with a subtitle text and a button for
 * starting a QR code scan. Both inflate forms end in bind. bind resolves the two children by ID
 * and either returns them in a binding or throws, so no partly filled instance is ever returned.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentDriveViewLinkingInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartScanQrCode;

  @NonNull
  public final TextView linkingTagSubtitle;

  private FragmentDriveViewLinkingInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartScanQrCode, @NonNull TextView linkingTagSubtitle) {
    this.rootView = rootView;
    this.btnStartScanQrCode = btnStartScanQrCode;
    this.linkingTagSubtitle = linkingTagSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveViewLinkingInstructionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller is responsible for placing getRoot
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveViewLinkingInstructionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drive_view_linking_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveViewLinkingInstructionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share the single throw after it, and id records
    // which lookup was tried last.
    missingId: {
      id = R.id.btn_start_scan_qr_code;
      @Nullable Button btnStartScanQrCode = ViewBindings.findChildViewById(rootView, R.id.btn_start_scan_qr_code);
      if (btnStartScanQrCode == null) {
        break missingId;
      }

      id = R.id.linking_tag_subtitle;
      @Nullable TextView linkingTagSubtitle = ViewBindings.findChildViewById(rootView, R.id.linking_tag_subtitle);
      if (linkingTagSubtitle == null) {
        break missingId;
      }

      return new FragmentDriveViewLinkingInstructionBinding((LinearLayout) rootView,
          btnStartScanQrCode, linkingTagSubtitle);
    }
    // getResourceName needs rootView's Resources to map the ID back to a name. For example, when
    // the button is absent, the error ends in id/btn_start_scan_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
