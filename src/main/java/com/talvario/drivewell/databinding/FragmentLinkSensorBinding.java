/*
 * Wraps the inflated fragment_link_sensor layout and holds typed references to its two buttons,
 * the clickable FrameLayout and the skip TextView. inflate builds the view tree and hands its root
 * to bind. bind looks up each required child by id and throws a NullPointerException naming the
 * first one that is absent. Callers then reach the widgets through the public fields and the root
 * through getRoot.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentLinkSensorBinding {
    public final Button enterManuallyButton;
    private final RelativeLayout rootView;
    public final FrameLayout scanSensorButton;
    public final Button scanSensorTextView;
    public final TextView skipLinkSensor;

    private FragmentLinkSensorBinding(RelativeLayout rootView, Button enterManuallyButton, FrameLayout scanSensorButton, Button scanSensorTextView, TextView skipLinkSensor) {
        this.rootView = rootView;
        this.enterManuallyButton = enterManuallyButton;
        this.scanSensorButton = scanSensorButton;
        this.scanSensorTextView = scanSensorTextView;
        this.skipLinkSensor = skipLinkSensor;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * The lookups nest, so the first missing view ends the chain, and id is reassigned before each
     * lookup so the message names exactly that view. For example, if enterManuallyButton is found
     * but scanSensorButton is not, id still holds R.id.scanSensorButton when the throw runs.
     */
    public static FragmentLinkSensorBinding bind(View rootView) {
        int id = R.id.enterManuallyButton;
        Button enterManuallyButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (enterManuallyButton != null) {
            id = R.id.scanSensorButton;
            FrameLayout scanSensorButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (scanSensorButton != null) {
                id = R.id.scanSensorTextView;
                Button scanSensorTextView = (Button) ViewBindings.findChildViewById(rootView, id);
                if (scanSensorTextView != null) {
                    id = R.id.skipLinkSensor;
                    TextView skipLinkSensor = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (skipLinkSensor != null) {
                        // The root is cast to RelativeLayout only after all four children are
                        // found, so a root of another type fails here with ClassCastException
                        // rather than with the missing-view message.
                        return new FragmentLinkSensorBinding((RelativeLayout) rootView, enterManuallyButton, scanSensorButton, scanSensorTextView, skipLinkSensor);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentLinkSensorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkSensorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_sensor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
