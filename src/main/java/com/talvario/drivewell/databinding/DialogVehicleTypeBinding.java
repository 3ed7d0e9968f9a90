/*
 * Binds the dialog_vehicle_type layout, whose single required child is tripVehicleSortRadioGroup
 * under a LinearLayout root. The inflate overloads create the tree, and bind either returns a
 * binding holding that group or throws a NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DialogVehicleTypeBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioGroup tripVehicleSortRadioGroup;

    private DialogVehicleTypeBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup tripVehicleSortRadioGroup) {
        this.rootView = rootView;
        this.tripVehicleSortRadioGroup = tripVehicleSortRadioGroup;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVehicleTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVehicleTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_vehicle_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVehicleTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // There is only one lookup, so the error message can name nothing but the radio group.
        id = R.id.tripVehicleSortRadioGroup;
        RadioGroup tripVehicleSortRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.tripVehicleSortRadioGroup);
        if (tripVehicleSortRadioGroup != null) {
          // The sole normal exit; when the group is null, control falls off the end of the labeled
          // block to the throw.
          return new DialogVehicleTypeBinding((LinearLayout) rootView, tripVehicleSortRadioGroup);
        }
        }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
