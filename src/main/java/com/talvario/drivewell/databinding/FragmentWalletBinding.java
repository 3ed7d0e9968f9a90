/*
 * Holds the progress bar and the wallet RecyclerView of the fragment_wallet layout, together with
 * its FrameLayout root. inflate builds the tree and passes it to bind. bind finds both views by id
 * and either returns a populated instance or throws a NullPointerException naming the first
 * missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentWalletBinding {
    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    public final RecyclerView walletsRecyclerView;

    private FragmentWalletBinding(FrameLayout rootView, ProgressBar progressBar,
            RecyclerView walletsRecyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.walletsRecyclerView = walletsRecyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWalletBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the new root. addView then does the
        // attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * progress_bar is checked before wallets_recycler_view, so if both are missing only
     * progress_bar is named. The root is cast to FrameLayout only after both views are found.
     */
    public static FragmentWalletBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.wallets_recycler_view;
            RecyclerView walletsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (walletsRecyclerView == null) {
                break missingId;
            }

            return new FragmentWalletBinding((FrameLayout) rootView, progressBar,
                    walletsRecyclerView);
        }
        // id still holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
