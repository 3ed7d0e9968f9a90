/*
 * Turns an index into the vehicle_icons resource array into a bitmap scaled by a fixed factor.
 * Each index is decoded and scaled once, and later requests get the cached bitmap.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvario.drivewell.R;

import java.util.HashMap;
import java.util.Map;

public class VehicleImageAdapter {

    final Context mContext;
    Map<Integer, Bitmap> mVehicleBitmapCache;
    final double mScale;

    public VehicleImageAdapter(Context context, double scale) {
        super();
        mContext = context;
        mScale = scale;
    }

    public Bitmap createVehicleBitmap(int which) {
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.vehicle_icons);
        int resId = ta.getResourceId(which, -1);
        Bitmap original = BitmapFactory.decodeResource(mContext.getResources(), resId);
        // Width and height are multiplied by mScale and truncated, so a 64×48 icon at scale 0.5
        // becomes 32×24, and at 0.33 becomes 21×15.
        int nw = (int)(original.getWidth()*mScale);
        int nh = (int)(original.getHeight()*mScale);
        // With filter false the resize uses no bilinear smoothing.
        Bitmap scaled = Bitmap.createScaledBitmap(original, nw, nh, false);
        ta.recycle();
        return scaled;
    }

    public Bitmap getVehicleBitmap(int which) {
        // The cache map is created on the first request.
        if(mVehicleBitmapCache==null) {
            mVehicleBitmapCache = new HashMap<>();
        }
        if(mVehicleBitmapCache.containsKey(which)) {
            return mVehicleBitmapCache.get(which);
        }
        // Negative indices return null before anything is decoded, and they are never stored in
        // the cache.
        if(which<0) {
            return null;
        }
        Bitmap b = createVehicleBitmap(which);
        mVehicleBitmapCache.put(which, b);
        return b;
    }
}
