/*
 * Holds typed references to the views of the family invitation layout so callers can reach them
 * without repeated id lookups. Both inflate overloads inflate the layout and then hand its root to
 * bind, and callers with an existing hierarchy call bind directly. bind resolves every child by id
 * before the private constructor stores them, so a returned instance never holds a null view. A
 * missing child stops construction with an exception that names the first id not found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.RoundedImageView;

public final class FragmentFamilyInvitationBinding {
  /**
   * Root of the hierarchy, kept private and exposed through getRoot and getRootLayout; it is the
   * same object bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button butJoinGroup;

  @NonNull
  public final TextView butTxtIgnoreInvitation;

  @NonNull
  public final FrameLayout frmInviterPictureFrm;

  @NonNull
  public final RoundedImageView rimgProfilePhoto;

  @NonNull
  public final TextView txtInvitationGreeting;

  @NonNull
  public final TextView txtMemberNameAbv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentFamilyInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button butJoinGroup, @NonNull TextView butTxtIgnoreInvitation,
      @NonNull FrameLayout frmInviterPictureFrm, @NonNull RoundedImageView rimgProfilePhoto,
      @NonNull TextView txtInvitationGreeting, @NonNull TextView txtMemberNameAbv) {
    this.rootView = rootView;
    this.butJoinGroup = butJoinGroup;
    this.butTxtIgnoreInvitation = butTxtIgnoreInvitation;
    this.frmInviterPictureFrm = frmInviterPictureFrm;
    this.rimgProfilePhoto = rimgProfilePhoto;
    this.txtInvitationGreeting = txtInvitationGreeting;
    this.txtMemberNameAbv = txtMemberNameAbv;
  }

  /**
   * Returns the same object as getRootLayout, widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFamilyInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater returns the parent, not the layout root,
    // when attaching, and bind needs the layout root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_family_invitation, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyInvitationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds that lookup's id, so the
    // code after the block reports exactly the view that was missing; reaching the return means
    // all six were found.
    missingId: {
      id = R.id.but_join_group;
      // If the view under this id has another type, the cast throws ClassCastException rather than
      // the missing-view error.
      Button butJoinGroup = (Button) ViewBindings.findChildViewById(rootView, R.id.but_join_group);
      if (butJoinGroup == null) {
        break missingId;
      }

      id = R.id.but_txt_ignore_invitation;
      TextView butTxtIgnoreInvitation = (TextView) ViewBindings.findChildViewById(rootView, R.id.but_txt_ignore_invitation);
      if (butTxtIgnoreInvitation == null) {
        break missingId;
      }

      id = R.id.frm_inviter_picture_frm;
      FrameLayout frmInviterPictureFrm = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frm_inviter_picture_frm);
      if (frmInviterPictureFrm == null) {
        break missingId;
      }

      id = R.id.rimg_profile_photo;
      RoundedImageView rimgProfilePhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.rimg_profile_photo);
      if (rimgProfilePhoto == null) {
        break missingId;
      }

      id = R.id.txt_invitation_greeting;
      TextView txtInvitationGreeting = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_invitation_greeting);
      if (txtInvitationGreeting == null) {
        break missingId;
      }

      id = R.id.txt_member_name_abv;
      TextView txtMemberNameAbv = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_member_name_abv);
      if (txtMemberNameAbv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new FragmentFamilyInvitationBinding((RelativeLayout) rootView, butJoinGroup,
          butTxtIgnoreInvitation, frmInviterPictureFrm, rimgProfilePhoto, txtInvitationGreeting,
          txtMemberNameAbv);
    }
    // Example: the join button is found but the ignore text is not, so id holds
    // R.id.but_txt_ignore_invitation and the message ends with its resource name in Android's
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
