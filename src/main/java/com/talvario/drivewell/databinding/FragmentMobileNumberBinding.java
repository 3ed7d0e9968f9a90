/*
 * Binds the fragment_mobile_number layout, whose root is an androidx NestedScrollView holding a
 * continue Button, a ProgressBar and an EditText. inflate parses the layout and hands the root to
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one it cannot find, so a returned binding always has every field set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

public final class FragmentMobileNumberBinding {
    public final Button continueButton;
    public final ProgressBar loginProgressBar;
    public final EditText nameEditText;
    /**
     * Typed as NestedScrollView so callers can use its scrolling methods without a cast; getRoot
     * returns the same object as a plain View.
     */
    private final NestedScrollView rootView;

    private FragmentMobileNumberBinding(NestedScrollView rootView, Button continueButton, ProgressBar loginProgressBar, EditText nameEditText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.loginProgressBar = loginProgressBar;
        this.nameEditText = nameEditText;
    }

    public NestedScrollView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static FragmentMobileNumberBinding bind(View rootView) {
        int id = R.id.continueButton;
        Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.loginProgressBar;
        ProgressBar loginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id2);
        if (loginProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.nameEditText;
        EditText nameEditText = (EditText) ViewBindings.findChildViewById(rootView, id3);
        if (nameEditText != null) {
            // The root is cast only after all three children are found, so a root of another type
            // fails here with ClassCastException rather than with a missing-view message.
            return new FragmentMobileNumberBinding((NestedScrollView) rootView, continueButton, loginProgressBar, nameEditText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
    }

    public static FragmentMobileNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent without attaching gives the root layout parameters from parent
     * while still returning the layout's own root for bind. parent must be non-null when
     * attachToParent is true.
     */
    public static FragmentMobileNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mobile_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
