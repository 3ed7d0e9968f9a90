/*
 * Fills a ListView-style list with vehicle rows. Each row shows the vehicle's title and either its
 * linked tag's MAC address or a button that starts tag linking. It can also show an edit button
 * that opens a dialog for changing the registration. Tapping a row opens the vehicle detail
 * screen. The context must be a TabActivity for row taps and a DwApp for the link button, because
 * both handlers cast it.
 */
package com.talvario.drivewell.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.app.VehicleDetailFragment;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.sdk.types.Vehicle;

public class VehiclesAdapter extends ArrayAdapter<Vehicle> {

    public interface EditVehicleListener {
        void onEdit(Vehicle vehicle);
    }

    public EditVehicleListener listener;
    private boolean isRegistrationEditable;

    public VehiclesAdapter(Context context, EditVehicleListener listener, boolean isRegistrationEditable) {
        // The layout id goes to the superclass, but getView inflates vehicle_item itself and never
        // uses the superclass's default view.
        super(context, R.layout.vehicle_item);
        this.isRegistrationEditable = isRegistrationEditable;
        this.listener = listener;
    }

    public static class ViewHolder {
        TextView title;
        ImageButton editButton;
        TextView body;
        Button button;
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so this can be passed as a method
     * reference for the Cancel button.
     */
    static void dismissDialog(@NonNull DialogInterface dialog, int which){
        dialog.dismiss();
    }

    /**
     * Changes the Vehicle object in place with the text from the dialog's field, then passes that
     * same object to the listener, if one is set, before closing the dialog.
     */
    private void saveRegistration(@NonNull View view,  Vehicle vehicle, @NonNull DialogInterface dialog, int which){
        EditText editText = (EditText) view.findViewById(R.id.tagLinkDialogEditText);
        vehicle.registration = editText.getText().toString();
        if (listener != null)
            listener.onEdit(vehicle);
        dialog.dismiss();
    }

    private void onEditClick(@NonNull final ViewHolder holder, final int position, @NonNull View v){
        final Context context = holder.title.getContext();
        final Vehicle item = getItem(position);
        editField(context, item);
    }

    /**
     * Fails with a ClassCastException unless the context is a TabActivity.
     */
    static void openVehicleDetail(@NonNull Context context, @NonNull Vehicle vehicle, @NonNull View v){
        TabActivity activity = (TabActivity) context;
        activity.showFragment(VehicleDetailFragment.TAG, VehicleDetailFragment.newInstance(vehicle));
    }

    /**
     * Only the short vehicle id is handed to the scan screen, along with the id captured when the
     * row was bound.
     */
    static void openLinkTagScan(@NonNull Context context, @NonNull Vehicle vehicle, String id, @NonNull View v){
        DwApp activity = (DwApp) context;
        activity.openLinkTagScanFragment(vehicle.shortVehicleId, id);
    }

    public void editField(final Context context, final Vehicle item) {
        // Inflated with no parent because the AlertDialog becomes the view's container.
        @SuppressLint("InflateParams") final View v = LayoutInflater.from(context).inflate(R.layout.vehicle_tag_link_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tagLinkDialogTitle)
                .setView(v)
                .setPositiveButton(R.string.OK, (dialog, which) -> saveRegistration(v, item, dialog, which))
                .setNegativeButton(R.string.Cancel, VehiclesAdapter::dismissDialog);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        final Context context = parent.getContext();
        // Views are looked up only when no recycled row is supplied; the holder stored in the tag
        // saves the lookups on later calls.
        if (convertView==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.vehicle_item, null);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.body = (TextView)convertView.findViewById(R.id.body);
            holder.button = (Button)convertView.findViewById(R.id.button);
            holder.editButton = convertView.findViewById(R.id.editButton);

            // Edit-button visibility is set once per new row, which is enough because
            // isRegistrationEditable cannot change after construction.
            if(isRegistrationEditable){
                holder.editButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.editButton.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (isRegistrationEditable) {
            // bound on every call so a recycled row edits its current item
            holder.editButton.setOnClickListener(v -> onEditClick(holder,position,v));
        }
        Vehicle item = getItem(position);
        String vehicleTitle = CommonUtils.getVehicleTitle(item);

        holder.title.setText(vehicleTitle);
        setBodyText(context, item, holder.button, holder.body);

        // When CommonUtils gives an empty title, the raw vehicleId is shown instead, but only if
        // it is not null.
        if (item.vehicleId != null && vehicleTitle.length() == 0) {
            holder.title.setText(item.vehicleId);
        }

        // Rebound on every call so the handler captures this row's current item.
        convertView.setOnClickListener(v -> openVehicleDetail(context, item, v));

        return convertView;
    }

    public void setBodyText(Context context, Vehicle vehicle, Button button, TextView body) {
        // A non-null MAC address counts as linked. The link button is made INVISIBLE, so it keeps
        // its space in the layout, while in the unlinked case the body is GONE and takes no space.
        if (vehicle.tagMacAddress != null) {
            // linked tag
            body.setVisibility(View.VISIBLE);
            body.setText(vehicle.tagMacAddress);
            button.setVisibility(View.INVISIBLE);
        } else {
            // no linked tag
            body.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            String id = vehicle.vehicleId;
            button.setOnClickListener(v -> openLinkTagScan(context, vehicle, id, v));
        }
    }

}
