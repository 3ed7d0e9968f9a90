/*
 * Builds a typed handle over the score_breakdown layout: a LinearLayout root holding six child
 * views, each wrapped in its own ScoreBreakdownDetailBinding. Both inflate overloads end in bind.
 * bind looks up the six children in a fixed order and binds each one's inner views before moving
 * to the next. Only when all six succeed does it build the object; the first view that cannot be
 * found aborts the whole bind with a NullPointerException naming its resource.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null by
 * construction and never reassigned.
 */
public final class ScoreBreakdownBinding {

    /**
     * Kept as the narrow LinearLayout type so getRootLayout can return it without a cast.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Holds the nested binding for the child with id scoreBreakdown1, not the raw View; the other
     * five fields follow the same pattern in id order.
     */
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown1;
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown2;
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown3;
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown4;
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown5;
    @NonNull
    public final ScoreBreakdownDetailBinding scoreBreakdown6;

    private ScoreBreakdownBinding(@NonNull LinearLayout rootView, @NonNull ScoreBreakdownDetailBinding scoreBreakdown1, @NonNull ScoreBreakdownDetailBinding scoreBreakdown2, @NonNull ScoreBreakdownDetailBinding scoreBreakdown3, @NonNull ScoreBreakdownDetailBinding scoreBreakdown4, @NonNull ScoreBreakdownDetailBinding scoreBreakdown5, @NonNull ScoreBreakdownDetailBinding scoreBreakdown6) {
        this.rootView = rootView;
        this.scoreBreakdown1 = scoreBreakdown1;
        this.scoreBreakdown2 = scoreBreakdown2;
        this.scoreBreakdown3 = scoreBreakdown3;
        this.scoreBreakdown4 = scoreBreakdown4;
        this.scoreBreakdown5 = scoreBreakdown5;
        this.scoreBreakdown6 = scoreBreakdown6;
    }

    /**
     * Returns the same object as getRootLayout, widened to View for callers that only need the
     * generic root.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout
     * parameters. When attachToParent is true the view is added to parent afterwards, so parent
     * must be non-null in that case.
     */
    @NonNull
    public static ScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.score_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a failed lookup throws with the root already added to
        // the parent.
        return bind(root);
    }

    @NonNull
    public static ScoreBreakdownBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any break out of this labelled block skips the return and falls through to the error
        // path below, leaving id holding the id that was being looked up.
        missingId: {
            id = R.id.scoreBreakdown1;
            View scoreBreakdown1;
            scoreBreakdown1 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown1 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown1;
            // Binds the child's inner views at once; if that nested bind throws, its message names
            // the inner id, and the later children are never checked.
            binding_scoreBreakdown1 = ScoreBreakdownDetailBinding.bind(scoreBreakdown1);

            id = R.id.scoreBreakdown2;
            View scoreBreakdown2;
            scoreBreakdown2 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown2 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown2;
            binding_scoreBreakdown2 = ScoreBreakdownDetailBinding.bind(scoreBreakdown2);

            id = R.id.scoreBreakdown3;
            View scoreBreakdown3;
            scoreBreakdown3 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown3 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown3;
            binding_scoreBreakdown3 = ScoreBreakdownDetailBinding.bind(scoreBreakdown3);

            id = R.id.scoreBreakdown4;
            View scoreBreakdown4;
            scoreBreakdown4 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown4 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown4;
            binding_scoreBreakdown4 = ScoreBreakdownDetailBinding.bind(scoreBreakdown4);

            id = R.id.scoreBreakdown5;
            View scoreBreakdown5;
            scoreBreakdown5 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown5 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown5;
            binding_scoreBreakdown5 = ScoreBreakdownDetailBinding.bind(scoreBreakdown5);

            id = R.id.scoreBreakdown6;
            View scoreBreakdown6;
            scoreBreakdown6 = ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdown6 == null) {
                break missingId;
            }
            ScoreBreakdownDetailBinding binding_scoreBreakdown6;
            binding_scoreBreakdown6 = ScoreBreakdownDetailBinding.bind(scoreBreakdown6);

            // The cast assumes the inflated root is a LinearLayout; a root of another type raises
            // ClassCastException here rather than the missing-view error.
            return new ScoreBreakdownBinding((LinearLayout) rootView, binding_scoreBreakdown1, binding_scoreBreakdown2, binding_scoreBreakdown3, binding_scoreBreakdown4, binding_scoreBreakdown5, binding_scoreBreakdown6);
        }
        // Example: if scoreBreakdown1 and scoreBreakdown2 are found but scoreBreakdown3 is not, id
        // still equals R.id.scoreBreakdown3. The message then ends with that id's full resource
        // name in package:type/entry form.
        String missingId2 = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId2));
    }
}
