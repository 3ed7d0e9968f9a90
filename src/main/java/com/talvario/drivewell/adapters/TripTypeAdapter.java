/*
 * Shows a list of trip-type choices, each row a title and an icon, and reports the tapped row's
 * transportation mode to a listener. Row content comes from three parallel sources indexed by
 * adapter position: titleList gives the title, drawableResIs gives the icon, and modeList gives
 * the value passed to the listener. Resource flags decide whether icons are tinted white and
 * whether titles use the sans typeface.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.EditTripFragment;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.List;

public class TripTypeAdapter extends RecyclerView.Adapter <TripTypeAdapter.TripTypeViewHolder> {

    /**
     * Built from the application context when the adapter is created, so inflation does not depend
     * on the context passed to the constructor.
     */
    private final LayoutInflater inflater = LayoutInflater.from(DwApplication.getApplication());

    List<String> titleList;
    TypedArray drawableResIs;
    List<UserTransportationMode> modeList;
    Context context;
    boolean dummyItem;
    EditTripFragment.ITripTypeClickListener listener;

    public TripTypeAdapter(Context context, List<String> titles, TypedArray drawableResIs, List<UserTransportationMode> tripTypeList, boolean dummyItem, EditTripFragment.ITripTypeClickListener listener) {
        this.titleList = titles;
        this.drawableResIs = drawableResIs;
        this.modeList = tripTypeList;
        this.context = context;
        this.dummyItem = dummyItem;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from titleList alone, so drawableResIs and modeList must hold at
        // least as many entries, in the same order.
        return titleList.size();
    }

    @Override
    public void onBindViewHolder(TripTypeViewHolder holder, int position) {
        holder.title.setText(titleList.get(position));
        // The plain drawable is set first; when tinting is enabled it is replaced just below.
        holder.image.setImageDrawable(drawableResIs.getDrawable(position));

        // With useTintedDrawable true, a drawable is fetched again for the same position and an
        // SRC_IN filter paints every opaque pixel in app_white while keeping the icon's shape.
        if(DwApplication.getApplication().getResources().getBoolean(R.bool.useTintedDrawable)) {
            // setColorFilter to the drawable object.
            Drawable drawable = drawableResIs.getDrawable(position);
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white), PorterDuff.Mode.SRC_IN));
            holder.image.setImageDrawable(drawable);
        }
    }

    @NonNull
    @Override
    public TripTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new TripTypeViewHolder(inflater.inflate(R.layout.item_trip_type, parent, false));
    }

    public class TripTypeViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title;

        public TripTypeViewHolder(View itemView){
            super(itemView);

            image = itemView.findViewById(R.id.trans_mode_image);

            title = itemView.findViewById(R.id.trans_mode_title);

            // Reads the outer adapter's context field, which is why the holder is an inner class
            // and not a static one.
            if(context.getResources().getBoolean(R.bool.useSansTypeface)) {
                title.setTypeface(FontUtils.getSansTypeface(DwApplication.getApplication()));
            }

            itemView.setOnClickListener(this::onItemClick);
        }

        void onItemClick(@NonNull View v){
            // The position is read when the tap happens, not when the row is bound, so the mode
            // matches the row's current place in the list.
            listener.onTripTypeClicked(modeList.get(getAdapterPosition()));
        }

    }
}
