/*
 * Binds the barcode scanner's surface, status text and viewfinder from the custom_barcode_scanner
 * layout. Unlike the neighbouring bindings, it has no parentless inflate: the layout is always
 * inflated into a required parent, and that parent becomes the root this binding reports.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public final class CustomBarcodeScannerBinding {
    /**
     * Kept as a plain View rather than a layout type, because the root is whatever parent was
     * passed to inflate, or the view given to bind.
     */
    private final View rootView;
    public final BarcodeView zxingBarcodeSurface;
    public final TextView zxingStatusView;
    public final ViewfinderView zxingViewfinderView;

    private CustomBarcodeScannerBinding(View view, BarcodeView barcodeView, TextView textView, ViewfinderView viewfinderView) {
        this.rootView = view;
        this.zxingBarcodeSurface = barcodeView;
        this.zxingStatusView = textView;
        this.zxingViewfinderView = viewfinderView;
    }

    /**
     * The root is not cast, so any view whose descendants carry all three IDs is accepted. i
     * tracks the lookup in progress so the exception names the first missing one.
     */
    public static CustomBarcodeScannerBinding bind(View view) {
        int i = R.id.zxing_barcode_surface;
        BarcodeView barcodeView = (BarcodeView) ViewBindings.findChildViewById(view, R.id.zxing_barcode_surface);
        if (barcodeView != null) {
            i = R.id.zxing_status_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.zxing_status_view);
            if (textView != null) {
                i = R.id.zxing_viewfinder_view;
                ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(view, R.id.zxing_viewfinder_view);
                if (viewfinderView != null) {
                    return new CustomBarcodeScannerBinding(view, barcodeView, textView, viewfinderView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CustomBarcodeScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // With a non-null root and no attach flag, LayoutInflater adds the inflated content to
            // viewGroup. That is why bind then searches viewGroup itself.
            layoutInflater.inflate(R.layout.custom_barcode_scanner, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public View getRoot() {
        return this.rootView;
    }
}
