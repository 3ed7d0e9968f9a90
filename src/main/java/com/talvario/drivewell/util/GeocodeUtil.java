/*
 * Turns geographic coordinates into short colored place labels for trips and drives, using the
 * platform Geocoder with the default locale. refresh reads the "from", "to" and "in" words from
 * string resources and caches their lengths. formatFromTo and formatIn use those lengths as span
 * offsets, so each string and its length must stay in step. getGeoLocation geocodes on its own
 * single-thread executor and calls the listener from that thread. cityFromLocation and
 * resolveDriveAddresses block the caller and share the geocoder built in the constructor, while
 * the public getCityFromLocation and setAddresses pass this instance to tasks run on a new
 * executor.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.TripHistoryItem;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.sdk.types.DateTimePosition;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GeocodeUtil
{
    /**
     * Span flag used for every color span; exclusive at both ends, so text later inserted at a
     * span's edge is not colored.
     */
    final int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    String mGeolocationFrom;
    /**
     * Cached lengths of the prefix words, read by the format methods to compute span offsets;
     * refresh sets them together with the strings.
     */
    int mFromLength;
    String mGeolocationTo;
    int mToLength;
    String mGeolocationIn;
    int mInLength;
    Context mContext;

    /**
     * Receives the formatted label, or null when no place could be found or the lookup failed.
     */
    public interface GeoLocationListener
    {
        void onResult(CharSequence src);
    }

    /**
     * Called per resolved drive with the drive's index in the list passed in and the same drive
     * object, now updated.
     */
    public interface AddressCompleteListener
    {
        void onComplete(int i, Drive drive);
    }

    /**
     * Picks whether formatFromTo starts with the from word (LONG) or begins directly with the
     * origin (SHORT).
     */
    public enum Length
    {
        SHORT,
        LONG
    }

    /**
     * Shared geocoder used by the blocking lookups; getGeoLocation builds its own per task
     * instead.
     */
    Geocoder geocoder;

    // --------------- constructors ------------------
    public GeocodeUtil(final Context context)
    {

        mContext = context;

        geocoder = new Geocoder(mContext, Locale.getDefault());
        // Must run before either format method can be used, since the prefix strings start out
        // null and their lengths zero.
        refresh();
    }

    /**
     * Re-reads the three prefix strings and recomputes the cached lengths in one place, so span
     * offsets keep matching the text they are applied to.
     */
    public void refresh() {
        mGeolocationFrom = mContext.getString(R.string.tripListFrom);
        mGeolocationTo = mContext.getString(R.string.tripListTo);
        mGeolocationIn = mContext.getString(R.string.tripListIn);

        // a one-character "in" prefix is dropped
        if (mGeolocationIn.length() == 1)
        {
            // With an empty prefix formatIn still writes the separating space, so its label starts
            // with a blank and its span starts at index 1.
            mGeolocationIn = "";
        }

        mInLength = mGeolocationIn.length();
        mFromLength = mGeolocationFrom.length();
        mToLength = mGeolocationTo.length();
    }


    /**
     * A start with either coordinate at 0.0 counts as missing and yields null at once on the
     * calling thread. Otherwise a new single-thread executor is created for this call, and the
     * listener fires on its worker thread.
     */
    public void getGeoLocation(TripHistoryItem.Address startAddress, TripHistoryItem.Address endAddress, Length length, GeoLocationListener listener) {
        if ((startAddress.locationLat != 0.0 && startAddress.locationLong != 0.0)) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                // A fresh geocoder per task keeps the worker off the shared field.
                final Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    // get start address
                    List<Address> startAddressList = geocoder.getFromLocation(startAddress.locationLat, startAddress.locationLong, 1);

                    // get end address if not the same
                    List<Address> endAddressList = null;
                    // The end is geocoded only when its coordinates are non-zero and pass the
                    // comparisons with the start below; otherwise endAddressList stays null and
                    // handleAddresses labels the trip with the start alone.
                    if (endAddress.locationLong != 0.0 && endAddress.locationLat != 0.0 && startAddress.locationLat != endAddress.locationLat && startAddress.locationLong != endAddress.locationLat) {
                        endAddressList = geocoder.getFromLocation(endAddress.locationLat, endAddress.locationLong, 1);
                    }

                    // handleAddresses calls the listener on this same worker thread.
                    handleAddresses(startAddressList, endAddressList, length, listener);
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    // On a geocoder IOException the listener still gets a result, null, after the
                    // exception is recorded.
                    listener.onResult(null);
                }
            });
        } else {
            // nothing to do
            listener.onResult(null);
        }
    }

    /**
     * Uses only the first result of each list and prefers its locality. Cases: both localities
     * equal gives formatIn(start); both present and different gives formatFromTo(start, end,
     * length); only one present gives formatIn of that one; none gives null. Example: start
     * locality A with a null end list gives formatIn(A).
     */
    private void handleAddresses(List<Address> startAddressList, List<Address> endAddressList, Length length, GeoLocationListener listener) {

        String startLocality = null;
        String endLocality = null;

        if (startAddressList != null && startAddressList.size() > 0)
        {
            startLocality = startAddressList.get(0).getLocality();
        }

        if (endAddressList != null && endAddressList.size() > 0)
        {
            endLocality = endAddressList.get(0).getLocality();
        }

        // no locality: fall back to the text between the first comma and the postal code
        if ((startLocality == null) && (endLocality == null)) {
            // The address-line fallback runs for each side on its own, and only when neither side
            // had a locality; one side with a locality skips it for both.
            if (startAddressList != null && startAddressList.size() > 0) {
                String postalCode = startAddressList.get(0).getPostalCode();
                String location = null;
                try {
                    // If getAddressLine throws, the exception is printed and location stays null,
                    // which skips the parsing below.
                    location = startAddressList.get(0).getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int indexStart = -1;
                int indexEnd = -1;
                if (!TextUtils.isEmpty(location)) {
                    indexStart = location.indexOf(",");
                    if (!TextUtils.isEmpty(postalCode)) {
                        // Without a postal code indexEnd stays -1, which fails the check below and
                        // leaves the locality null.
                        indexEnd = location.indexOf(postalCode);
                    }
                    if ((indexStart != -1) && (indexEnd > indexStart + 1)) {
                        // Takes the text after the first comma up to one character before the
                        // postal code, dropping the separator. For example "1 Main St, Springfield
                        // 12345" gives " Springfield" with its leading space kept. If the postal
                        // code comes before the comma, nothing is taken.
                        startLocality = location.substring(indexStart + 1, indexEnd - 1);
                    }
                }
            }
            // Same parsing for the end address, run even when the start was just filled in.
            if (endAddressList != null && endAddressList.size() > 0) {
                String postalCode = endAddressList.get(0).getPostalCode();
                String location = null;
                try {
                    location = endAddressList.get(0).getAddressLine(0);
                } catch (Exception e) {
                }
                int indexStart = -1;
                int indexEnd = -1;
                if (!TextUtils.isEmpty(location)) {
                    indexStart = location.indexOf(",");
                    if (!TextUtils.isEmpty(postalCode)) {
                        indexEnd = location.indexOf(postalCode);
                    }
                    if ((indexStart != -1) && (indexEnd > indexStart + 1)) {
                        endLocality = location.substring(indexStart + 1, indexEnd - 1);
                    }
                }
            }
        }

        // bail if there isn't a single thing to show
        if ((startLocality == null) && (endLocality == null)) {
            listener.onResult(null);
            return;
        }

        // --- check combinations ---
        if (startLocality != null) {
            if (endLocality != null) {
                // equals is exact and case-sensitive, so two spellings of one place produce a
                // from/to label.
                if (startLocality.equals(endLocality)) {
                    listener.onResult(formatIn(startLocality));
                } else {
                    listener.onResult(formatFromTo(startLocality, endLocality, length));
                }
            } else {
                listener.onResult(formatIn(startLocality));
            }
        } else {
            listener.onResult(formatIn(endLocality));
        }
    }

    /**
     * Blocking lookup on the calling thread with the shared geocoder. The listener gets
     * extractCity of the first result, or null for an empty result or an IOException; since
     * extractCity never returns null, any found address yields at least the unknown string.
     */
    private void cityFromLocation(final DateTimePosition location, GeoLocationListener listener) {
        try {
            List<Address> addressList = geocoder.getFromLocation(location.lat, location.lon, 1);
            if ((addressList == null) || addressList.isEmpty()) {
                listener.onResult(null);
            } else {
                listener.onResult(extractCity(addressList.get(0)));
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            listener.onResult(null);
        }
    }

    /**
     * Static entry that runs the lookup synchronously on the caller's thread.
     */
    public static void lookupCityFromLocation(GeocodeUtil geocodeUtil, DateTimePosition position, GeoLocationListener listener) {
        geocodeUtil.cityFromLocation(position, listener);
    }

    /**
     * Walks the raw list, casting each element to Drive, and geocodes only drives with no address
     * that have both start and end positions; two blocking lookups per drive, one drive after
     * another. Matching cities give an "in" label with the start city, otherwise a LONG from/to
     * label.
     */
    private void resolveDriveAddresses(List drives, AddressCompleteListener listener) {

        for (int i = 0; i < drives.size(); i++) {
            Drive drive = (Drive) drives.get(i);
            if ((drive.address == null) || (drive.address == "")) {
                if ((drive.start != null) && (drive.end != null)) {
                    try {
                        List<Address> startAddress = geocoder.getFromLocation(drive.start.lat, drive.start.lon, 1);
                        List<Address> endAddress = geocoder.getFromLocation(drive.end.lat, drive.end.lon, 1);
                        if (!startAddress.isEmpty()) {
                            String startCity = extractCity(startAddress.get(0));
                            String endCity = extractCity(endAddress.get(0));
                            if (startCity.equals(endCity)) {
                                drive.address = formatIn(startCity);
                            } else {
                                drive.address = formatFromTo(startCity, endCity, Length.LONG);
                            }
                        }
                        // Called even when the start list was empty and no address was set; i is
                        // the drive's position in the list passed in.
                        listener.onComplete(i, drive);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                }

            }

        }
    }

    // -------------- helper functions  -------------------
    private boolean validAddress(List<Address> addressList) {
        // Null and empty both count as no address.
        if ((addressList == null) || addressList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first non-null of street, locality, sub-admin area, admin area and country name,
     * then the unknown string, so it never returns null. Example: an address with no street but a
     * locality returns the locality.
     */
    public String extractCity(Address address) {
        if (address == null) {
            return mContext.getString(R.string.unknown);
        }

        String city = address.getThoroughfare();
        if (city == null) {
            city = address.getLocality();
        }

        if (city == null) {
            city = address.getSubAdminArea();
        }

        if (city == null) {
            city = address.getAdminArea();
        }

        if (city == null) {
            city = address.getCountryName();
        }

        if (city == null) {
            city = mContext.getString(R.string.unknown);
        }

        return city;
    }

    /**
     * Static entry that resolves drive addresses synchronously on the caller's thread.
     */
    public static void setAddressesOnDrives(GeocodeUtil geocodeUtil, List drives, AddressCompleteListener listener) {
        geocodeUtil.resolveDriveAddresses(drives, listener);
    }

    /**
     * Builds the optional from word, the origin, the to word and the destination, and colors
     * origin and destination. Example with a LONG label, a 4-character from word, a 2-character to
     * word, "Oslo" and "Bergen": the text has 19 characters, the first span is 5 to 9, the second
     * 12 to 19.
     */
    public CharSequence formatFromTo(CharSequence from, CharSequence to, Length length) {

        StringBuilder builder = new StringBuilder();
        int startIndex = 0;

        if (length == Length.LONG) {
            builder.append(mGeolocationFrom);
            builder.append(" ");
            // The extra 1 skips the space after the from word; for SHORT the origin starts at 0.
            startIndex = mFromLength + 1;
        }

        builder.append(from);
        // endIndex is exclusive, ending right after the origin.
        int endIndex = startIndex + from.length();
        builder.append(" ").append(mGeolocationTo).append(" ");
        // the second span starts at the space before the destination and runs to the end
        int startIndex2 = endIndex + mToLength + 1;
        builder.append(to);
        int endIndex2 = startIndex2 + to.length() + 1;

        // Two span objects are needed because setting one span instance again on the same
        // Spannable moves it instead of adding a second range.
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.city_text));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.city_text));
        SpannableString result = new SpannableString(builder);
        result.setSpan(fcs, startIndex, endIndex, flags);
        result.setSpan(fcs2, startIndex2, endIndex2, flags);
        return result;
    }

    /**
     * Writes the in word, a space and the text, coloring only the text. Example: a 2-character in
     * word and "Oslo" give a 7-character label with the span from 3 to 7.
     */
    public CharSequence formatIn(CharSequence text) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        builder.append(mGeolocationIn).append(" ");
        start += (mInLength + 1);
        builder.append(text);
        int end = start + text.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.city_text));
        SpannableString result = new SpannableString(builder);
        result.setSpan(fcs, start, end, flags);
        return result;
    }

    public void getCityFromLocation(final DateTimePosition location, GeoLocationListener listener) {
        // Returns at once after submitting a ListenerCallbackTask, given 0, this instance, the
        // position and the listener, to a single-thread executor created for each call.
        Executors.newSingleThreadExecutor().execute(new ListenerCallbackTask(0, this, location, listener));
    }

    public void setAddresses(List<Drive> drives, AddressCompleteListener listener) {
        // Returns at once after submitting a TaskDispatcher, given 0, this instance, the drives
        // and the listener, to a single-thread executor created for each call.
        Executors.newSingleThreadExecutor().execute(new TaskDispatcher(0, this, drives, listener));
    }
}
