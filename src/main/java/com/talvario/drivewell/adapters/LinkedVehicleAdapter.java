/*
 * Captures the activity's model, a target LinearLayout and a layout inflater from the activity's
 * system service at construction, and defines no methods beyond its constructor.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.Model;

public class LinkedVehicleAdapter {

    public static String TAG = "LinkedVehicleAdapter";

    final Model mModel;
    final LinearLayout mLayout;
    final LayoutInflater mInflater;

    public LinkedVehicleAdapter(DwApp activity, LinearLayout layout) {

        mModel = activity.getModel();
        mLayout = layout;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

}
