/*
 * Uses kind to act as a creator that rebuilds either audio attributes or a star rating from a
 * Bundle, and also supplies a few unrelated one-line callbacks. fromBundle is the only method that
 * reads kind; apply, extract and the two empty methods behave the same for every instance.
 */
package com.talvario.drivewell.ui;

import android.content.Context;
import android.os.Bundle;

import com.talvario.drivewell.dao.RewardDao;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import io.reactivex.functions.Function;

/**
 * Multi-purpose callback, with the kind field selecting which bundle is decoded in fromBundle.
 */
public final class InstallerSourceBundleFactory implements Function, LibraryVersionComponent.VersionExtractor<Context>, Bundleable.Creator,
        DrmSessionManager.DrmSessionReference {
    public final int kind;

    public InstallerSourceBundleFactory(final int kind) {
        this.kind = kind;
    }

    public final void a(final Exception ex) {
    }

    /**
     * Passes through whatever deleteAll returns, so this object can serve as a mapping step in an
     * RxJava chain.
     */
    @Override
    public final Object apply(final Object o) {
        return ((RewardDao) o).deleteAll();
    }

    /**
     * Returns the installer package name with spaces and slashes replaced by underscores, so "a
     * b/c" becomes "a_b_c"; a null name yields an empty string.
     */
    @Override
    public final String extract(final Context context) {
        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        String s;
        if (installerPackageName != null) {
            s = installerPackageName.replace(' ', '_').replace('/', '_');
        }
        else {
            s = "";
        }
        return s;
    }

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        final int kind = this.kind;
        switch (kind) {
            // Every kind except 2 decodes audio attributes from keys "0" to "4". Absent keys fall
            // back to content type 0, flags 0, usage 1, capture policy 1 and spatialization 0.
            default: {
                int field0;
                if (bundle.containsKey(Util.intToStringMaxRadix(0))) {
                    field0 = bundle.getInt(Util.intToStringMaxRadix(0));
                }
                else {
                    field0 = 0;
                }
                int field1;
                if (bundle.containsKey(Util.intToStringMaxRadix(1))) {
                    field1 = bundle.getInt(Util.intToStringMaxRadix(1));
                }
                else {
                    field1 = 0;
                }
                int field2;
                if (bundle.containsKey(Util.intToStringMaxRadix(2))) {
                    field2 = bundle.getInt(Util.intToStringMaxRadix(2));
                }
                else {
                    field2 = 1;
                }
                int field3;
                if (bundle.containsKey(Util.intToStringMaxRadix(3))) {
                    field3 = bundle.getInt(Util.intToStringMaxRadix(3));
                }
                else {
                    field3 = 1;
                }
                int field4 = 0;
                if (bundle.containsKey(Util.intToStringMaxRadix(4))) {
                    field4 = bundle.getInt(Util.intToStringMaxRadix(4));
                }
                return new AudioAttributes.Builder().setContentType(field0).setFlags(field1).setUsage(field2)
                        .setAllowedCapturePolicy(field3).setSpatializationBehavior(field4).build();
            }
            case 2: {
                // Key "0" must hold 2, or checkArgument throws IllegalArgumentException and the
                // bundle is rejected.
                Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 2);
                final int intValue = bundle.getInt(Util.intToStringMaxRadix(1), 5);
                // -1 marks a missing star value. A bundle with max stars 5 and no key "2" gives an
                // unrated StarRating(5), while a stored 3.0 gives StarRating(5, 3.0).
                final float floatValue = bundle.getFloat(Util.intToStringMaxRadix(2), -1.0f);
                if (floatValue == -1.0f) {
                    return new StarRating(intValue);
                }
                return new StarRating(intValue, floatValue);
            }
        }
    }

    @Override
    public final void release() {
    }
}
