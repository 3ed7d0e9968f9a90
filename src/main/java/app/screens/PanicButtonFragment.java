/*
 * Builds the emergency-services screen: an alert pager fed by AlertPagerAdapter through the child
 * fragment manager, and four tappable views whose listeners receive this fragment. openMapSearch
 * and dialNumber hand work off to other apps through intents and return at once.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.adapters.TripCardClickListener;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.cards.ActionClickListener;
import com.talvario.drivewell.ui.ClickDispatcher;

import listeners.ViewClickHandler;

import panic.AlertPagerAdapter;

import za.co.vitalitydrive.avis.R;

public class PanicButtonFragment extends DwFragment {
    public static final int NO_FLAG = 0;

    /**
     * Layout and title are set in the constructor, so they are in place before any lifecycle
     * callback runs.
     */
    public PanicButtonFragment() {
        mLayoutResId = R.layout.fragment_panic_button;
        mTitleResId = R.string.more_tab_emergency_services;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than to the activity's.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Context context = requireContext();
        AlertPagerAdapter adapter = new AlertPagerAdapter(context, childFragmentManager);
        ((ViewPager) view.findViewById(R.id.alert_pager)).setAdapter(adapter);

        view.findViewById(R.id.find_for_hospital).setOnClickListener(new ViewClickHandler(7, this));
        view.findViewById(R.id.find_for_police).setOnClickListener(new TripCardClickListener(9, this));
        view.findViewById(R.id.first_phone).setOnClickListener(new ActionClickListener(6, this));
        view.findViewById(R.id.second_phone).setOnClickListener(new ClickDispatcher(5, this));

    }

    public final void openMapSearch(String searchTerm)
    {
        // The term is appended unencoded after geo:0,0?q=, so "hospital" gives geo:0,0?q=hospital;
        // the 0,0 point leaves the search to the query.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=".concat(searchTerm));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // Restricted to the Google Maps package; startActivity throws ActivityNotFoundException
        // when no installed app can handle the intent.
        mapIntent.setPackage("com.google.android.apps.maps");


        // Attempt to start an activity that can handle the Intent
        startActivity(mapIntent);
    }

    public final void dialNumber(String number)
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:".concat(number)));
        startActivity(intent);
    }
}
