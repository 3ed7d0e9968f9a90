/*
 * Gives typed access to seven views of the fragment_wallet_success layout under its LinearLayout
 * root: six TextViews and one ImageView. inflate creates the tree and passes its root to bind.
 * bind resolves every view by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has no null fields.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentWalletSuccessBinding {
    private final LinearLayout rootView;

    public final TextView description;

    public final TextView expireDate;

    public final ImageView icon;

    /**
     * Public field for the view whose id is R.id.id. Its name clashes with the int local id inside
     * bind.
     */
    public final TextView id;

    public final TextView shareCopy;

    public final TextView successMessage;

    public final TextView visitText;

    private FragmentWalletSuccessBinding(LinearLayout rootView,
            TextView description, TextView expireDate, ImageView icon,
            TextView id, TextView shareCopy, TextView successMessage,
            TextView visitText) {
        this.rootView = rootView;
        this.description = description;
        this.expireDate = expireDate;
        this.icon = icon;
        this.id = id;
        this.shareCopy = shareCopy;
        this.successMessage = successMessage;
        this.visitText = visitText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWalletSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWalletSuccessBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and only then added, so inflate returns the root rather
        // than parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_wallet_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup so the failure path can name it. For example, if icon is
     * missing, description and expireDate have already been found, id is R.id.icon, and the
     * message names icon.
     */
    public static FragmentWalletSuccessBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.expireDate;
            TextView expireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expireDate == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Here the int id receives R.id.id. The view that is found goes into id_, because the
            // name id is already taken by the int used for reporting.
            id = R.id.id;
            TextView id_ = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (id_ == null) {
                break missingId;
            }

            id = R.id.share_copy;
            TextView shareCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shareCopy == null) {
                break missingId;
            }

            id = R.id.success_message;
            TextView successMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (successMessage == null) {
                break missingId;
            }

            id = R.id.visit_text;
            TextView visitText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (visitText == null) {
                break missingId;
            }

            // id_ becomes the public id field.
            return new FragmentWalletSuccessBinding((LinearLayout) rootView, description, expireDate,
                    icon, id_, shareCopy, successMessage, visitText);
        }
        // Reached only through a break, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
