/*
 * Wraps the activity_custom_scanner layout, whose RelativeLayout root holds one
 * DecoratedBarcodeView; inflate builds the tree and bind looks up that single child and returns it
 * together with the root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityCustomScannerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final DecoratedBarcodeView zxingBarcodeScanner;

    private ActivityCustomScannerBinding(RelativeLayout relativeLayout, DecoratedBarcodeView decoratedBarcodeView) {
        this.rootView = relativeLayout;
        this.zxingBarcodeScanner = decoratedBarcodeView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCustomScannerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is fixed at false; the view is added to viewGroup only when z is true, which
     * then needs viewGroup to be non-null.
     */
    public static ActivityCustomScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_custom_scanner, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCustomScannerBinding bind(View view) {
        // With only one lookup there is no running ID variable; the same resource ID is used
        // directly in the exception message when the scanner view is absent, and the root is cast
        // to RelativeLayout without a check.
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(view, R.id.zxing_barcode_scanner);
        if (decoratedBarcodeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.zxing_barcode_scanner)));
        }
        return new ActivityCustomScannerBinding((RelativeLayout) view, decoratedBarcodeView);
    }
}
