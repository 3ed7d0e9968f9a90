/*
 * Wraps the dialog_link_email_facebook layout, whose only required child is a Facebook SDK
 * LoginButton under a RelativeLayout root. The inflate overloads build the tree and pass its root
 * to bind. bind either returns a binding holding that button or throws a NullPointerException
 * naming the missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.facebook.login.widget.LoginButton;

public final class DialogLinkEmailFacebookBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LoginButton linkEmailFacebookButton;

    private DialogLinkEmailFacebookBinding(@NonNull RelativeLayout rootView,
            @NonNull LoginButton linkEmailFacebookButton) {
        this.rootView = rootView;
        this.linkEmailFacebookButton = linkEmailFacebookButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLinkEmailFacebookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLinkEmailFacebookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the layout's own top view rather than parent.
        View root = inflater.inflate(R.layout.dialog_link_email_facebook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLinkEmailFacebookBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // With a single lookup, id is set once, and that id is what the error message reports if
        // the button is absent.
        id = R.id.link_email_facebook_button;
        LoginButton linkEmailFacebookButton = (LoginButton) ViewBindings.findChildViewById(rootView, R.id.link_email_facebook_button);
        // The block has no trailing break: when the button is missing, control runs off the end of
        // the labeled block to the throw, the same path other bindings reach with break.
        if (linkEmailFacebookButton != null) {
          return new DialogLinkEmailFacebookBinding((RelativeLayout) rootView,
              linkEmailFacebookButton);
        }
        }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
