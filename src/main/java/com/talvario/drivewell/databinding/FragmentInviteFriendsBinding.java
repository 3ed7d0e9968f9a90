/*
 * Binds the invite-friends layout: a RelativeLayout root with eleven child views covering an email
 * input with a clear icon, a contacts list with loading and empty states, a permission prompt, and
 * two buttons. Both inflate overloads inflate the layout and call bind, which resolves the eleven
 * children in a fixed order and builds the binding only when all of them are found. If any is
 * missing, bind throws an exception naming the first id that failed, so a returned instance has
 * every field non-null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

/**
 * All eleven child fields are final and set once by the constructor.
 */
public final class FragmentInviteFriendsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ListView contactsList;

  @NonNull
  public final ProgressBar contactsLoading;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView inviteFriendsDescription;

  @NonNull
  public final TextView needPermissionText;

  @NonNull
  public final LinearLayout needPermissionView;

  @NonNull
  public final TextView noContactsView;

  @NonNull
  public final Button seeContactsButton;

  @NonNull
  public final Button sendInvitesButton;

  @NonNull
  public final TextView toText;

  /**
   * Private, so instances come only from bind after all eleven lookups have returned non-null
   * views.
   */
  private FragmentInviteFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearIcon, @NonNull ListView contactsList,
      @NonNull ProgressBar contactsLoading, @NonNull EditText emailInput,
      @NonNull TextView inviteFriendsDescription, @NonNull TextView needPermissionText,
      @NonNull LinearLayout needPermissionView, @NonNull TextView noContactsView,
      @NonNull Button seeContactsButton, @NonNull Button sendInvitesButton,
      @NonNull TextView toText) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.contactsList = contactsList;
    this.contactsLoading = contactsLoading;
    this.emailInput = emailInput;
    this.inviteFriendsDescription = inviteFriendsDescription;
    this.needPermissionText = needPermissionText;
    this.needPermissionView = needPermissionView;
    this.noContactsView = noContactsView;
    this.seeContactsButton = seeContactsButton;
    this.sendInvitesButton = sendInvitesButton;
    this.toText = toText;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Without a parent, the root has no parent layout params and is not attached.
   */
  @NonNull
  public static FragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root, which bind needs; if attaching were
    // done here, the parent would be returned instead.
    View root = inflater.inflate(R.layout.fragment_invite_friends, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view and the code
    // after the block reports it.
    missingId: {
      id = R.id.clear_icon;
      // Each cast below throws ClassCastException if the view found under the id is not of the
      // expected type.
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clear_icon);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ListView contactsList = (ListView) ViewBindings.findChildViewById(rootView, R.id.contacts_list);
      if (contactsList == null) {
        break missingId;
      }

      // Example: if clear_icon and contacts_list are found but contactsLoading is not, the break
      // happens here with id set to R.id.contactsLoading, and the exception names that resource.
      id = R.id.contactsLoading;
      ProgressBar contactsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.contactsLoading);
      if (contactsLoading == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.invite_friends_description;
      TextView inviteFriendsDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.invite_friends_description);
      if (inviteFriendsDescription == null) {
        break missingId;
      }

      id = R.id.need_permission_text;
      TextView needPermissionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.need_permission_text);
      if (needPermissionText == null) {
        break missingId;
      }

      id = R.id.need_permission_view;
      LinearLayout needPermissionView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.need_permission_view);
      if (needPermissionView == null) {
        break missingId;
      }

      id = R.id.no_contacts_view;
      TextView noContactsView = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_contacts_view);
      if (noContactsView == null) {
        break missingId;
      }

      id = R.id.see_contacts_button;
      Button seeContactsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.see_contacts_button);
      if (seeContactsButton == null) {
        break missingId;
      }

      id = R.id.send_invites_button;
      Button sendInvitesButton = (Button) ViewBindings.findChildViewById(rootView, R.id.send_invites_button);
      if (sendInvitesButton == null) {
        break missingId;
      }

      id = R.id.to_text;
      TextView toText = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_text);
      if (toText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must also be a RelativeLayout.
      return new FragmentInviteFriendsBinding((RelativeLayout) rootView, clearIcon, contactsList,
          contactsLoading, emailInput, inviteFriendsDescription, needPermissionText,
          needPermissionView, noContactsView, seeContactsButton, sendInvitesButton, toText);
    }
    // id holds the id of the first lookup in order that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
