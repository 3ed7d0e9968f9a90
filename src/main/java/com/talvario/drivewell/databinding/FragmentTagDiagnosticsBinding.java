/*
 * Binds the tag diagnostics layout, rooted at a RelativeLayout, to typed fields for its activate
 * button, tag list, loading bar and no-tags-found panel. The inflate overloads inflate the layout
 * and pass the result to bind, and bind can also take an already inflated view. Either way bind
 * succeeds only when every required child is found, and otherwise throws.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

public final class FragmentTagDiagnosticsBinding {
    private final RelativeLayout rootView;
    public final Button activateTag;
    public final ListView tagList;
    public final ProgressBar tagListLoading;
    public final LinearLayout tagListNoTagsFoundLayout;

    private FragmentTagDiagnosticsBinding(RelativeLayout rootView, Button activateTag, ListView tagList, ProgressBar tagListLoading, LinearLayout tagListNoTagsFoundLayout) {
        this.rootView = rootView;
        this.activateTag = activateTag;
        this.tagList = tagList;
        this.tagListLoading = tagListLoading;
        this.tagListNoTagsFoundLayout = tagListNoTagsFoundLayout;
    }

    /**
     * Children are checked in the order activateTag, tagList, tagListLoading,
     * tagListNoTagsFoundLayout, and id is reassigned before each lookup, so when one is absent id
     * still holds its value. For example, with only the progress bar missing, the thrown message
     * names tagListLoading. A child of the wrong widget type fails its cast with
     * ClassCastException instead.
     */
    public static FragmentTagDiagnosticsBinding bind(View view) {
        View child;
        int id = R.id.activateTag;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.tagList;
            ListView listView = (ListView)ViewBindings.findChildViewById(view, id);
            if (listView != null && (child = ViewBindings.findChildViewById(view, id = R.id.tagListLoading)) != null) {
                ProgressBar progressBar = (ProgressBar)child;
                id = R.id.tagListNoTagsFoundLayout;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    LinearLayout linearLayout = (LinearLayout)child;
                    return new FragmentTagDiagnosticsBinding((RelativeLayout)view, button, listView, progressBar, linearLayout);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTagDiagnosticsBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTagDiagnosticsBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToParent false so viewGroup only supplies layout parameters, then adds
     * the view itself when asked. A null viewGroup with attachToParent true fails at addView.
     */
    public static FragmentTagDiagnosticsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_tag_diagnostics, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTagDiagnosticsBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
