/*
 * Binds the fragment_vehicles_for_activation layout. The inflate overloads build its tree and pass
 * the root to bind. bind resolves six required child views by id and wraps them, with the
 * RelativeLayout root, in an immutable holder. A missing view stops construction with a
 * NullPointerException naming its id, so a returned binding never carries null fields. Both a
 * ListView and a RecyclerView for vehicles are looked up, and the layout must contain both.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentVehiclesForActivationBinding {
    private final RelativeLayout rootView;

    public final ProgressBar loading;

    public final TextView messageView;

    public final TextView selectVehicle;

    public final ListView vehiclesList;

    public final TextView vehiclesListEmpty;

    public final RecyclerView vehiclesRecyclerView;

    /**
     * Called only from bind, once all six views have been found.
     */
    private FragmentVehiclesForActivationBinding(RelativeLayout rootView,
            ProgressBar loading, TextView messageView,
            TextView selectVehicle, ListView vehiclesList,
            TextView vehiclesListEmpty, RecyclerView vehiclesRecyclerView) {
        this.rootView = rootView;
        this.loading = loading;
        this.messageView = messageView;
        this.selectVehicle = selectVehicle;
        this.vehiclesList = vehiclesList;
        this.vehiclesListEmpty = vehiclesListEmpty;
        this.vehiclesRecyclerView = vehiclesRecyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller must add getRoot to a container
     * itself.
     */
    public static FragmentVehiclesForActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVehiclesForActivationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself. Attachment is done
        // by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_vehicles_for_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up loading, messageView, selectVehicle, vehiclesList, vehiclesList_empty and
     * vehiclesRecyclerView in that order, and reports only the first one that is missing. For
     * example, if messageView and selectVehicle were both absent, the message would name
     * messageView.
     */
    public static FragmentVehiclesForActivationBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.messageView;
            TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.selectVehicle;
            TextView selectVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectVehicle == null) {
                break missingId;
            }

            id = R.id.vehiclesList;
            ListView vehiclesList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (vehiclesList == null) {
                break missingId;
            }

            id = R.id.vehiclesList_empty;
            TextView vehiclesListEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vehiclesListEmpty == null) {
                break missingId;
            }

            id = R.id.vehiclesRecyclerView;
            // A view with this id that is not an androidx RecyclerView fails this cast instead of
            // returning null.
            RecyclerView vehiclesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (vehiclesRecyclerView == null) {
                break missingId;
            }

            return new FragmentVehiclesForActivationBinding((RelativeLayout) rootView, loading,
                    messageView, selectVehicle, vehiclesList, vehiclesListEmpty,
                    vehiclesRecyclerView);
        }
        // id is the last value written before the break, which is the id of the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
