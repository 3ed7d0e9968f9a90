/*
 * Routes a view click to the contact-by-email fragment for type 0, or to the profile item's
 * cannot-edit handler otherwise.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class ContactClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ContactClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is tested, so any other value, negative included, treats target as an
        // EditProfileFragment.GroupIdProfileItem.
        switch (type) {
            case 0: {
                ContactUsByEmailFragment.onContactUsLayoutClick((ContactUsByEmailFragment) target, v);
                break;
            }
            default: {
                ((EditProfileFragment.GroupIdProfileItem) target).onCannotEdit(v);
                break;
            }
        }
    }
}
