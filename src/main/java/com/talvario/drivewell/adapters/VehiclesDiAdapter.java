/*
 * Fills a RecyclerView with vehicle cards showing a name, a registration line and linked or
 * not-linked status, using the text, color and icon for that status. setVehiclesList replaces the
 * whole list and redraws it. Tapping a card passes its vehicle to a
 * VehiclesAdapter.EditVehicleListener.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehiclesDiAdapter extends RecyclerView.Adapter<VehiclesDiAdapter.ViewHolder> {

    private Context context;
    public VehiclesAdapter.EditVehicleListener listener;

    /**
     * Starts empty, so the list shows no rows until setVehiclesList is called.
     */
    private List<Vehicle> vehiclesList = new ArrayList<>();

    public VehiclesDiAdapter(Context context, VehiclesAdapter.EditVehicleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return vehiclesList.size();
    }

    public void setVehiclesList(List<Vehicle> vehiclesList) {
        // The caller's list is stored by reference, and every row is redrawn.
        this.vehiclesList = vehiclesList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(vehiclesList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vehicle_di, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTitle;
        TextView registrationView;
        TextView linkedView;
        ImageView vehicleTypeIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTitle = itemView.findViewById(R.id.nameTitle);
            registrationView = itemView.findViewById(R.id.registrationView);
            linkedView = itemView.findViewById(R.id.linkedView);
            vehicleTypeIcon = itemView.findViewById(R.id.vehicleTypeIcon);



            // Typefaces are set once per holder, not on each bind.
            nameTitle.setTypeface(FontUtils.getSansBoldTypeface(context));
            Typeface sansTypeface = FontUtils.getSansTypeface(context);
            registrationView.setTypeface(sansTypeface);
            linkedView.setTypeface(sansTypeface);

            itemView.setOnClickListener(this::onItemClick);
        }

        void onItemClick(@NonNull View v) {
            if (listener != null) {
                // Any exception is swallowed, including an index error when the row no longer has
                // an adapter position (-1) and anything the listener throws.
                try {
                    listener.onEdit(vehiclesList.get(getAdapterPosition()));
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        public void bind(@NonNull Vehicle vehicle) {
            String vehicleTitle = CommonUtils.getVehicleTitle(vehicle);
            nameTitle.setText(vehicleTitle);
            // The registration is filled into a formatted string resource as it is, even when it
            // is null.
            registrationView.setText(context.getString(R.string.vehicles_screen_registration, vehicle.registration));

            // isEmpty treats both null and "" as not linked.
            if (TextUtils.isEmpty(vehicle.tagMacAddress)) {
                linkedView.setText(context.getString(R.string.vehicles_screen_not_linked));
                linkedView.setTextColor(ContextCompat.getColor(context, R.color.vehicle_item_unlinked_text_color));
                vehicleTypeIcon.setImageResource(R.drawable.ic_not_linked);
            } else {
                linkedView.setText(context.getString(R.string.vehicles_screen_linked));
                linkedView.setTextColor(ContextCompat.getColor(context, R.color.vehicle_item_linked_text_color));
                vehicleTypeIcon.setImageResource(R.drawable.ic_linked);
            }

            // When the computed title is empty, the raw vehicleId is shown instead, but only if it
            // is not null.
            if (vehicle.vehicleId != null && vehicleTitle.length() == 0) {
                nameTitle.setText(vehicle.vehicleId);
            }
        }


    }

    /**
     * Has the same shape as VehiclesAdapter.EditVehicleListener but is a separate type; the
     * listener field uses the VehiclesAdapter one.
     */
    public interface EditVehicleListener {
        void onEdit(Vehicle vehicle);
    }
}
