/*
 * Gives typed access to the eleven child views of the fragment_vehicles layout and to its
 * RelativeLayout root, so callers can reach them without repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required view by id
 * under that root. It then either returns a fully populated instance or throws, naming the first
 * id it could not find. Every field is set once in the private constructor and never changes after
 * that.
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
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentVehiclesBinding {
    /**
     * Top view of the inflated layout. bind casts the given root to RelativeLayout only after
     * every child lookup has succeeded, so a root of another type fails at that cast with a
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    public final Button addVehicleButton;

    public final TextView enableTagHelp;

    public final TextView enableTagSkip;

    public final LinearLayout footer;

    public final LinearLayout header;

    public final TextView introHeaderBody;

    public final TextView introHeaderTitle;

    public final ProgressBar loading;

    public final ListView vehiclesList;

    public final TextView vehiclesListEmpty;

    public final TextView vehiclesListHeader;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field of a
     * returned binding is ever null.
     */
    private FragmentVehiclesBinding(RelativeLayout rootView, Button addVehicleButton,
            TextView enableTagHelp, TextView enableTagSkip,
            LinearLayout footer, LinearLayout header,
            TextView introHeaderBody, TextView introHeaderTitle,
            ProgressBar loading, ListView vehiclesList,
            TextView vehiclesListEmpty, TextView vehiclesListHeader) {
        this.rootView = rootView;
        this.addVehicleButton = addVehicleButton;
        this.enableTagHelp = enableTagHelp;
        this.enableTagSkip = enableTagSkip;
        this.footer = footer;
        this.header = header;
        this.introHeaderBody = introHeaderBody;
        this.introHeaderTitle = introHeaderTitle;
        this.loading = loading;
        this.vehiclesList = vehiclesList;
        this.vehiclesListEmpty = vehiclesListEmpty;
        this.vehiclesListHeader = vehiclesListHeader;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the root are not applied until the
     * caller adds getRoot to a container.
     */
    public static FragmentVehiclesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVehiclesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root rather than the
        // parent. parent is still passed so the root's layout params are generated from it.
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_vehicles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the ids in a fixed order and writes each one into id before its lookup. For example,
     * if the footer view is absent, the three lookups before it succeed, id holds R.id.footer, and
     * the exception message ends with a resource name of the form package:id/footer.
     */
    public static FragmentVehiclesBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.addVehicleButton;
            // If a view has the right id but a different class, this cast throws a
            // ClassCastException rather than producing the missing-view message.
            Button addVehicleButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addVehicleButton == null) {
                break missingId;
            }

            id = R.id.enableTagHelp;
            TextView enableTagHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (enableTagHelp == null) {
                break missingId;
            }

            id = R.id.enableTagSkip;
            TextView enableTagSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (enableTagSkip == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.intro_header_body;
            TextView introHeaderBody = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (introHeaderBody == null) {
                break missingId;
            }

            id = R.id.intro_header_title;
            TextView introHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (introHeaderTitle == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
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

            id = R.id.vehicles_list_header;
            TextView vehiclesListHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vehiclesListHeader == null) {
                break missingId;
            }

            return new FragmentVehiclesBinding((RelativeLayout) rootView, addVehicleButton,
                    enableTagHelp, enableTagSkip, footer, header, introHeaderBody,
                    introHeaderTitle, loading, vehiclesList, vehiclesListEmpty,
                    vehiclesListHeader);
        }
        // Reached only through a break. At that point id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
