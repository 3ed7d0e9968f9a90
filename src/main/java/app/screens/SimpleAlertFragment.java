/*
 * Shows one of three fixed alerts, chosen by the integer that newInstance stores in the arguments
 * under TYPE. Its view is inflated from one layout, and onViewCreated bolds the title and then
 * sets the title, the message and the image's visibility for that type.
 */
package app.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import za.co.vitalitydrive.avis.R;


public class SimpleAlertFragment extends Fragment
{
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_simple_alert, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The title and message views are looked up with ids from a library's R class, not the
        // app's own.
        TextView titleText = view.findViewById(com.facebook.R.id.title);
        TextView subtitleText = view.findViewById(com.facebook.R.id.message);
        ImageView image = view.findViewById(R.id.alert_image);

        // Passing the current typeface keeps its family while adding bold.
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        // Type 0 is the impact alert, 1 the panic-button alert (the only one that shows the image)
        // and 2 weather alerts. Any other value leaves the layout's own text and image state.
        switch(getArguments().getInt("TYPE"))
        {
            case 0:
                titleText.setText(R.string.impact_alert);
                subtitleText.setText(R.string.impact_alert_message);
                image.setVisibility(View.GONE);
                break;
            case 1:
                titleText.setText(R.string.vehicle_panic_button);
                subtitleText.setText(R.string.vehicle_panic_button_message);
                image.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleText.setText(R.string.weather_alerts);
                subtitleText.setText(R.string.weather_alerts_message);
                image.setVisibility(View.GONE);
                break;
        }
    }

    public static SimpleAlertFragment newInstance(int type)
    {
        Bundle bundle = new Bundle();
        SimpleAlertFragment s = new SimpleAlertFragment();
        bundle.putInt("TYPE", type);
        s.setArguments(bundle);
        return s;
    }
}
