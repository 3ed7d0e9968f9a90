/*
 * Converts between LatLng lists and the encoded polyline text format. Each coordinate is scaled by
 * 1e5, rounded, stored as its difference from the previous point, and written as 5-bit groups in
 * printable characters. encode walks the points and keeps the previous scaled values, while decode
 * reverses the process by adding the deltas back up.
 */
package com.talvario.sdk.util;

import com.talvario.sdk.types.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineEncoding {

    /**
     * Decodes a String containing a Maps Polyline into
     * a List of LatLng.
     */
    public static List<LatLng> decode(final String encodedPolyline) {
        final int polyLineLength = encodedPolyline.length();
        final List<LatLng> decodedPoly = new ArrayList<>(polyLineLength / 2);

        int resultOffset = 0;
        int lat = 0, lon = 0;
        int shift, result;
        int x;
        int y;

        while (resultOffset < polyLineLength) {
            result = 0x1;
            shift = 0;
            do {
                // Subtracting 64 rather than 63, together with starting result at 1, makes the
                // extra terms cancel out. For the single character 'A' (65), x is 1 and result is
                // 2; the low bit is even, so the delta is +1. For '@' (64), result is 1, which is
                // odd, so the delta is ~0 = -1.
                x = (int) encodedPolyline.charAt(resultOffset++) - 0x3F - 0x1;
                result += x << shift;
                shift += 0x5;
            } while (x >= 0x1f);
            lat += ((result & 0x1) != 0 ? ~(result >> 0x1) : (result >> 0x1));

            result = 0x1;
            shift = 0;
            do {
                y = (int) encodedPolyline.charAt(resultOffset++) - 0x3F - 0x1;
                result += y << shift;
                shift += 0x5;
            } while (y >= 0x1f);
            lon += ((result & 0x1) != 0 ? ~(result >> 0x1) : (result >> 0x1));
            double latD = lat * 1E-5;
            double lonD = lon * 1E-5;

            decodedPoly.add(new LatLng(latD, lonD));
        }
        return decodedPoly;
    }

    public static String encode(List<LatLng> points) {
        StringBuffer encodedValue = new StringBuffer();
        long plat = 0;
        long plng = 0;
        for (LatLng point : points) {
            long late5 = Math.round(point.lat * 1E5);
            long lnge5 = Math.round(point.lng * 1E5);

            encode(late5 - plat, encodedValue);
            encode(lnge5 - plng, encodedValue);

            plat = late5;
            plng = lnge5;
        }
        return encodedValue.toString();
    }

    /**
     * The value is doubled and inverted when negative, so -1 becomes 1 and 1 becomes 2. Every
     * 5-bit group except the last gets the 0x20 continuation bit, and 63 is added so each
     * character lands in printable ASCII.
     */
    private static void encode(long v, StringBuffer result) {
        long shifted = v << 1;
        if (v < 0) {
            shifted = ~shifted;
        }
        while (shifted >= 0x20) {
            result.append(Character.toChars(
                (int) ((0x20 | (shifted & 0x1f)) + 63)));
            shifted >>= 5;
        }
        result.append(Character.toChars((int) (shifted + 63)));
    }

    public static String encode(LatLng[] points) {
        return encode(Arrays.asList(points));
    }
}
