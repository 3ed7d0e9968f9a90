/*
 * Wraps the contacts_item layout so callers get its checkbox and two text views as typed fields
 * instead of repeated lookups. Both inflate overloads build the layout and hand it to bind, which
 * resolves each child and builds the holder, so bind alone decides whether a view tree is usable.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class ContactsItemBinding {
    public final CheckBox contactCheckbox;
    public final TextView contactEmail;
    public final TextView contactName;
    private final LinearLayout rootView;

    private ContactsItemBinding(LinearLayout rootView, CheckBox contactCheckbox, TextView contactEmail, TextView contactName) {
        this.rootView = rootView;
        this.contactCheckbox = contactCheckbox;
        this.contactEmail = contactEmail;
        this.contactName = contactName;
    }

    /**
     * Looks up the children in a fixed order and sets i to the ID being tried before each lookup,
     * so the exception names the first one missing. For example, if contact_email is absent, i
     * still holds R.id.contact_email when the throw is reached. The root itself must be a
     * LinearLayout, or the cast fails.
     */
    public static ContactsItemBinding bind(View view) {
        int i = R.id.contact_checkbox;
        CheckBox contactCheckbox = (CheckBox) ViewBindings.findChildViewById(view, R.id.contact_checkbox);
        if (contactCheckbox != null) {
            i = R.id.contact_email;
            TextView contactEmail = (TextView) ViewBindings.findChildViewById(view, R.id.contact_email);
            if (contactEmail != null) {
                i = R.id.contact_name;
                TextView contactName = (TextView) ViewBindings.findChildViewById(view, R.id.contact_name);
                if (contactName != null) {
                    return new ContactsItemBinding((LinearLayout) view, contactCheckbox, contactEmail, contactName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContactsItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ContactsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the parent supply layout params without
        // adding the view. The view is added below only when z is true, and that case needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.contacts_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
