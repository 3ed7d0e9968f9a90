package com.talvario.drivewell.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.sdk.types.Vehicle;
import com.instabug.library.Instabug;

import java.io.Serializable;

/**
 * Small helpers shared by the screens: digits, colours, tinted icons and bundle extras.
 */
public class CommonUtils {

    /**
     * Formatting in an Arabic or Persian locale writes Eastern Arabic digits; the screens show
     * Western digits, so each such digit is replaced by its 0-9 counterpart.
     */
    public static String replaceArabicDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + (c - '\u06F0'));
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * The colour as "#RRGGBB" (alpha dropped), for use inside HTML text.
     */
    public static String getColorHEXString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * A tinted copy of the drawable; the drawable passed in is mutated so other users of the same
     * resource keep their colour.
     */
    public static Drawable getTintedDrawable(Context context, Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Reads a Serializable argument of the given class; null when it is absent or of another class.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T extends Serializable> T getSerializableExtra(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable(key, clazz);
        }
        Serializable value = bundle.getSerializable(key);
        return clazz.isInstance(value) ? (T) value : null;
    }

    /**
     * The vehicle's title: make and model joined with a space; otherwise the registration;
     * otherwise the nickname. It can end up empty.
     */
    public static String getVehicleTitle(Vehicle vehicle) {
        StringBuilder title = new StringBuilder();
        if (vehicle.make != null) {
            title.append(vehicle.make);
        }
        if (vehicle.model != null) {
            if (title.length() > 0) {
                title.append(" ");
            }
            title.append(vehicle.model);
        }
        if (title.length() == 0 && vehicle.registration != null && !vehicle.registration.isEmpty()) {
            title.append(vehicle.registration);
        }
        if (title.length() == 0 && vehicle.nickname != null && !vehicle.nickname.isEmpty()) {
            title.append(vehicle.nickname);
        }
        return title.toString();
    }

    /**
     * The one-decimal distance format in the user's unit, the "show_miles_preference" that
     * AppModelActivity.isMilesPreferred reads.
     */
    public static String getFloatDistanceFormat(Context context) {
        boolean showMiles = AppPrefs.get(context).getBoolean("show_miles_preference", false);
        return context.getString(showMiles ? R.string.floatDistanceMiles : R.string.floatDistanceKm);
    }

    public static void setPrivateViews(Context context, View... views) {
        Instabug.addPrivateViews(views);
    }
}
