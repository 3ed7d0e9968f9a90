/*
 * Binds the fragment_manual_record layout, a LinearLayout root holding an EditText, two status
 * TextViews, a Spinner and two Buttons. bind finds the six children one after another and stops
 * with a NullPointerException at the first absent id. The two inflate overloads parse the layout
 * and hand its root to bind. Callers then read and update the widgets through the public final
 * fields.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentManualRecordBinding {
    public final EditText cannedTripIdentifier;
    public final TextView isServiceRunning;
    public final TextView isTripRecording;
    public final Spinner manualSpinner;
    private final LinearLayout rootView;
    public final Button startStopButton;
    public final Button startStopServiceButton;

    private FragmentManualRecordBinding(LinearLayout rootView, EditText cannedTripIdentifier, TextView isServiceRunning, TextView isTripRecording, Spinner manualSpinner, Button startStopButton, Button startStopServiceButton) {
        this.rootView = rootView;
        this.cannedTripIdentifier = cannedTripIdentifier;
        this.isServiceRunning = isServiceRunning;
        this.isTripRecording = isTripRecording;
        this.manualSpinner = manualSpinner;
        this.startStopButton = startStopButton;
        this.startStopServiceButton = startStopServiceButton;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Lookups run in the order cannedTripIdentifier, isServiceRunning, isTripRecording,
     * manual_spinner, startStopButton, startStopServiceButton. A layout lacking both
     * isTripRecording and startStopButton reports only isTripRecording, because the method throws
     * at the first null.
     */
    public static FragmentManualRecordBinding bind(View rootView) {
        int id = R.id.cannedTripIdentifier;
        EditText cannedTripIdentifier = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (cannedTripIdentifier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.isServiceRunning;
        TextView isServiceRunning = (TextView) ViewBindings.findChildViewById(rootView, id2);
        if (isServiceRunning == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.isTripRecording;
        TextView isTripRecording = (TextView) ViewBindings.findChildViewById(rootView, id3);
        if (isTripRecording == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        // The lookup uses R.id.manual_spinner, so an id renamed in the layout must be changed here
        // too; the field name is free to differ from it.
        int id4 = R.id.manual_spinner;
        Spinner manualSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id4);
        if (manualSpinner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
        }
        int id5 = R.id.startStopButton;
        Button startStopButton = (Button) ViewBindings.findChildViewById(rootView, id5);
        if (startStopButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
        }
        int id6 = R.id.startStopServiceButton;
        Button startStopServiceButton = (Button) ViewBindings.findChildViewById(rootView, id6);
        if (startStopServiceButton != null) {
            // The root is cast to LinearLayout only once all six children are found, so a root of
            // another type fails with ClassCastException at this point.
            return new FragmentManualRecordBinding((LinearLayout) rootView, cannedTripIdentifier, isServiceRunning, isTripRecording, manualSpinner, startStopButton, startStopServiceButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
    }

    /**
     * No parent is given, so the root stays detached and gets no layout parameters from a
     * container until the caller adds it.
     */
    public static FragmentManualRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentManualRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters, and attaching afterwards means bind always
        // receives the layout's root rather than parent. When attachToParent is true, parent must
        // be non-null for the addView call.
        View root = inflater.inflate(R.layout.fragment_manual_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
