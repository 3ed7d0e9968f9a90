/*
 * Provides typed references to the dialog_trip_edit layout: a note EditText, a RadioGroup and two
 * RadioButtons, under a LinearLayout root. inflate creates the tree and bind resolves the four ids
 * in the order note, business button, group, personal button. bind returns a binding only if every
 * one is found; the first absent id stops the search and is reported by resource name in a
 * NullPointerException. The fields are final and public, so callers read and change the views'
 * state, such as which button is checked, directly through the binding.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DialogTripEditBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText tripBusinessNoteEditText;
    @NonNull
    public final RadioButton tripBusinessRadioBusiness;
    @NonNull
    public final RadioGroup tripBusinessRadioGroup;
    @NonNull
    public final RadioButton tripBusinessRadioPersonal;

    /**
     * Parameter order matches the field declarations, and bind passes the four views in that same
     * order.
     */
    private DialogTripEditBinding(@NonNull LinearLayout rootView,
            @NonNull EditText tripBusinessNoteEditText,
            @NonNull RadioButton tripBusinessRadioBusiness,
            @NonNull RadioGroup tripBusinessRadioGroup,
            @NonNull RadioButton tripBusinessRadioPersonal) {
        this.rootView = rootView;
        this.tripBusinessNoteEditText = tripBusinessNoteEditText;
        this.tripBusinessRadioBusiness = tripBusinessRadioBusiness;
        this.tripBusinessRadioGroup = tripBusinessRadioGroup;
        this.tripBusinessRadioPersonal = tripBusinessRadioPersonal;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTripEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTripEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; attaching is a separate step so root
        // stays the LinearLayout that bind expects.
        View root = inflater.inflate(R.layout.dialog_trip_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTripEditBinding bind(@NonNull View rootView) {
        // Set before each lookup. For example, a layout lacking tripBusinessRadioGroup leaves id
        // at that value after the first two lookups succeed, and that name is reported.
        int id;
        missingId: {
        id = R.id.tripBusinessNoteEditText;
        EditText tripBusinessNoteEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.tripBusinessNoteEditText);
        if (tripBusinessNoteEditText != null) {
          id = R.id.tripBusinessRadioBusiness;
          RadioButton tripBusinessRadioBusiness = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.tripBusinessRadioBusiness);
          if (tripBusinessRadioBusiness != null) {
            id = R.id.tripBusinessRadioGroup;
            RadioGroup tripBusinessRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.tripBusinessRadioGroup);
            if (tripBusinessRadioGroup != null) {
              id = R.id.tripBusinessRadioPersonal;
              RadioButton tripBusinessRadioPersonal = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.tripBusinessRadioPersonal);
              if (tripBusinessRadioPersonal != null) {
                // Reached only with all four views non-null; the cast to LinearLayout throws if
                // the layout's root is another type.
                return new DialogTripEditBinding((LinearLayout) rootView, tripBusinessNoteEditText,
                    tripBusinessRadioBusiness, tripBusinessRadioGroup, tripBusinessRadioPersonal);
              }
            }
          }
        }
        }
      // With no break, the block ends after the nested ifs and falls through to here whenever any
      // lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
