/*
 * Shows a rate-us dialog with two text buttons. "Not now" only closes it, while submit closes it
 * and then opens a view intent whose URL comes from the rate_app_url format string filled with a
 * package name.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;

public class RateAppFragmentDialog extends DialogFragment {

    void dismissDialog(View view) {
        dismiss();
    }

    void openRatingPage(View view) {
        dismiss();
        final String appName = "com.example.ratingapp";
        // The second getString argument is substituted into the placeholder of the rate_app_url
        // string, and the parsed Uri is then handed to whatever activity handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_app_url, appName))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate_us, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView notNow = (TextView)view.findViewById(R.id.rateUsNotNow);
        TextView submit = (TextView)view.findViewById(R.id.rateUsSubmit);
        // Both handlers take a View parameter only so they match View.OnClickListener as method
        // references.
        notNow.setOnClickListener(this::dismissDialog);
        submit.setOnClickListener(this::openRatingPage);
    }
}
