package com.talvario.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Fills in the place names (locality, admin area, country) of the trips' start and end points.
 */
public class GeocodeManager {
    private static final String TAG = "GeocodeManager";

    private final Model model;
    private final Object dbLock;
    private Locale locale = Locale.getDefault();

    public GeocodeManager(Model model, Object dbLock) {
        this.model = model;
        this.dbLock = dbLock;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void refresh() {
        if (!Geocoder.isPresent()) {
            return;
        }
        Geocoder geocoder = new Geocoder(model.getContext(), locale);
        synchronized (dbLock) {
            SQLiteDatabase db = DatabaseHelper.get(model.getContext());
            Cursor cursor = db.query("trips", new String[]{"drive_id", "start_lat", "start_lon", "end_lat", "end_lon"},
                    "start_geo_locality is null", null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    put(values, "start", geocoder, cursor.getDouble(1), cursor.getDouble(2));
                    put(values, "end", geocoder, cursor.getDouble(3), cursor.getDouble(4));
                    if (values.size() > 0) {
                        db.update("trips", values, "drive_id = ?", new String[]{cursor.getString(0)});
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    private void put(ContentValues values, String prefix, Geocoder geocoder, double lat, double lon) {
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                values.put(prefix + "_geo_locality", a.getLocality());
                values.put(prefix + "_geo_admin_area", a.getAdminArea());
                values.put(prefix + "_geo_country_code", a.getCountryCode());
            }
        } catch (Exception e) {
            CLog.w(TAG, "geocode failed " + e);
        }
    }
}
