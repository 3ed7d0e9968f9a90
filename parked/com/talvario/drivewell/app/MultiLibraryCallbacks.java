/*
 * Implements several library callback interfaces in one object, with the int chosen at
 * construction steering the methods that switch on it: the component lookup (d) and the Bundle
 * decoder (f). The decoder reads keyed entries from a Bundle and builds one of three objects,
 * setting only fields whose keys are present where a default would hide absence. The remaining
 * methods ignore type and forward to a single library call. apply never returns normally, because
 * it always throws.
 */
package com.talvario.drivewell.app;

import a5.b_2;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.g1_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.n0_2;
import com.google.android.exoplayer2.q1_2;
import com.google.android.exoplayer2.r0_2;
import com.google.android.exoplayer2.t0_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.storage.StorageRegistrar;
import com.google.firebase.storage.c_2;

import ia.e_2;
import ia.r_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import n6.w_2;

import ob.d;

import p8.g_2;
import p8.h_2;

/** Callback shared by several library interfaces; {@code type} selects the variant where a method has more than one. */
public final class MultiLibraryCallbacks implements k5.s.a_2, i_2.a_2, ia.f_2, ra.a_2.a_3, g_2, c_2.a_2, e_2 {

    /**
     * Read only by d and f. d tests for 0, and f tests for 2 and 3. Any other value takes each
     * method's default branch.
     */
    public final int type;

    public MultiLibraryCallbacks(int type) {
        this.type = type;
    }

    /**
     * With type 0 the container goes to FirebaseInstallationsRegistrar.a. Any other value,
     * including 2 or 3, goes to StorageRegistrar.a.
     */
    @Override
    public Object d(r_2 container) {
        switch (type) {
            case 0: {
                return FirebaseInstallationsRegistrar.a(container);
            }

            default: {
                return StorageRegistrar.a(container);
            }
        }
    }

    @Override
    public List a(ComponentRegistrar container) {
        return container.getComponents();
    }

    /**
     * Type 2 decodes a t0_2 through its builder, type 3 decodes a q1_2.d window, and any other
     * type decodes a w_2. Every key string comes from a static helper indexed by a small number,
     * so changing an index reads a different entry.
     */
    @Override
    public i_2 f(Bundle bundle) {
        switch (type) {
            case 2: {
                t0_2.a_2 builder = new t0_2.a_2();
                // getCharSequence returns null for an absent key, so these text fields need no
                // containsKey check.
                builder.a = bundle.getCharSequence(t0_2.a(0));
                builder.b = bundle.getCharSequence(t0_2.a(1));
                builder.c = bundle.getCharSequence(t0_2.a(2));
                builder.d = bundle.getCharSequence(t0_2.a(3));
                builder.e = bundle.getCharSequence(t0_2.a(4));
                builder.f = bundle.getCharSequence(t0_2.a(5));
                builder.g = bundle.getCharSequence(t0_2.a(6));
                byte[] artworkData = bundle.getByteArray(t0_2.a(10));
                // The Integer is boxed so that an absent key leaves the type null instead of 0.
                Integer artworkDataType = bundle.containsKey(t0_2.a(29))
                        ? bundle.getInt(t0_2.a(29)) : null;
                // Cloning gives the builder its own array, so later changes to the Bundle's bytes
                // cannot reach it. A null array stays null.
                builder.j = artworkData == null ? null : artworkData.clone();
                builder.k = artworkDataType;
                builder.l = bundle.getParcelable(t0_2.a(11));
                builder.w = bundle.getCharSequence(t0_2.a(22));
                builder.x = bundle.getCharSequence(t0_2.a(23));
                builder.y = bundle.getCharSequence(t0_2.a(24));
                builder.B = bundle.getCharSequence(t0_2.a(27));
                builder.C = bundle.getCharSequence(t0_2.a(28));
                builder.D = bundle.getCharSequence(t0_2.a(30));
                builder.E = bundle.getBundle(t0_2.a(1000));
                // A nested rating is decoded by g1_2.a.f only when its key exists and holds a
                // non-null Bundle. Otherwise builder.h keeps its prior value.
                if (bundle.containsKey(t0_2.a(8))) {
                    Bundle ratingBundle = bundle.getBundle(t0_2.a(8));
                    if (ratingBundle != null) {
                        builder.h = (g1_2) g1_2.a.f(ratingBundle);
                    }
                }
                if (bundle.containsKey(t0_2.a(9))) {
                    Bundle overallRatingBundle = bundle.getBundle(t0_2.a(9));
                    if (overallRatingBundle != null) {
                        builder.i = (g1_2) g1_2.a.f(overallRatingBundle);
                    }
                }
                // Each numeric or boolean field is set only when its key is present, because
                // getInt or getBoolean would otherwise return 0 or false and make a missing value
                // look real.
                if (bundle.containsKey(t0_2.a(12))) {
                    builder.m = bundle.getInt(t0_2.a(12));
                }
                if (bundle.containsKey(t0_2.a(13))) {
                    builder.n = bundle.getInt(t0_2.a(13));
                }
                if (bundle.containsKey(t0_2.a(14))) {
                    builder.o = bundle.getInt(t0_2.a(14));
                }
                if (bundle.containsKey(t0_2.a(15))) {
                    builder.p = bundle.getBoolean(t0_2.a(15));
                }
                if (bundle.containsKey(t0_2.a(16))) {
                    builder.q = bundle.getInt(t0_2.a(16));
                }
                if (bundle.containsKey(t0_2.a(17))) {
                    builder.r = bundle.getInt(t0_2.a(17));
                }
                if (bundle.containsKey(t0_2.a(18))) {
                    builder.s = bundle.getInt(t0_2.a(18));
                }
                if (bundle.containsKey(t0_2.a(19))) {
                    builder.t = bundle.getInt(t0_2.a(19));
                }
                if (bundle.containsKey(t0_2.a(20))) {
                    builder.u = bundle.getInt(t0_2.a(20));
                }
                if (bundle.containsKey(t0_2.a(21))) {
                    builder.v = bundle.getInt(t0_2.a(21));
                }
                if (bundle.containsKey(t0_2.a(25))) {
                    builder.z = bundle.getInt(t0_2.a(25));
                }
                if (bundle.containsKey(t0_2.a(26))) {
                    builder.A = bundle.getInt(t0_2.a(26));
                }
                return new t0_2(builder);
            }
            case 3: {
                Bundle mediaItemBundle = bundle.getBundle(q1_2.d.b(1));
                // A missing nested Bundle gives a null media item instead of a decode call.
                r0_2 mediaItem = mediaItemBundle != null ? (r0_2) r0_2.g.f(mediaItemBundle) : null;
                // Absent time keys fall back to -9223372036854775807L. Absent flags fall back to
                // false, and absent indexes and offsets fall back to 0.
                long presentationTimeUs = bundle.getLong(q1_2.d.b(2), -9223372036854775807L);
                long windowDurationUs = bundle.getLong(q1_2.d.b(3), -9223372036854775807L);
                long defaultPositionUs = bundle.getLong(q1_2.d.b(4), -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(q1_2.d.b(5), false);
                boolean isDynamic = bundle.getBoolean(q1_2.d.b(6), false);
                Bundle liveConfigurationBundle = bundle.getBundle(q1_2.d.b(7));
                r0_2.e_2 liveConfiguration = liveConfigurationBundle != null ? (r0_2.e_2) r0_2.e_2.g.f(liveConfigurationBundle) : null;
                boolean isLive = bundle.getBoolean(q1_2.d.b(8), false);
                long positionInFirstPeriodUs = bundle.getLong(q1_2.d.b(9), 0);
                long durationUs = bundle.getLong(q1_2.d.b(10), -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(q1_2.d.b(11), 0);
                int lastPeriodIndex = bundle.getInt(q1_2.d.b(12), 0);
                long positionInFirstPeriodUs2 = bundle.getLong(q1_2.d.b(13), 0);
                q1_2.d window = new q1_2.d();
                // The thirteen decoded values go to window.c in positional order, so the read
                // order and the argument order must stay aligned.
                window.c(q1_2.d.s, mediaItem,null, presentationTimeUs,  windowDurationUs, defaultPositionUs,
                        isSeekable, isDynamic, liveConfiguration, positionInFirstPeriodUs, durationUs,
                        firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs2);
                // isLive is not among c's arguments, so it is assigned after c has run.
                window.l = isLive;
                return window;
            }
            default: {
                // Integer.toString(0, 36) is "0" and Integer.toString(1, 36) is "1", which are the
                // keys for the list and the track-type string.
                ArrayList<Bundle> ratingBundles =bundle.getParcelableArrayList(Integer.toString(0, 36));
                // A missing list becomes an empty ImmutableList. Otherwise each bundle is handed
                // to f7.b_2.a with n0_2.Q.
                List ratings = ratingBundles == null ? ImmutableList.of() :
                        f7.b_2.a(n0_2.Q, ratingBundles);
                String trackType = bundle.getString(Integer.toString(1, 36), "");
                return new w_2(trackType, (n0_2[]) ratings.toArray(new n0_2[0]));
            }
        }
    }


    /**
     * The argument must be a Throwable or the cast fails. Either way the method ends by throwing,
     * with the argument wrapped as the cause of a SynchronizationException.
     */
    @Override
    public Object apply(Object value) {
        Throwable error = (Throwable)value;
        b_2 logger = k5.s.f;
        throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
    }


    /**
     * value must be a d, and a() is called on it. The result argument is not read.
     */
    @Override
    public void b(Object value, com.google.firebase.storage.a_2.a_3 result) {
        d clientT = (d)value;
        clientT.a();
    }

    /**
     * Parsing is handed entirely to ra.a_2.e, and its IOException propagates to the caller.
     */
    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        return ra.a_2.e(jsonReader);
    }

    /**
     * The cast makes any argument other than a ConfigFetchHandler.a_2 fail with
     * ClassCastException. Otherwise the result is always p8.k_2.e(null), whatever the exception
     * holds.
     */
    @Override
    public h_2 e(Object value) {
        ConfigFetchHandler.a_2 exception = (ConfigFetchHandler.a_2) value;
        return p8.k_2.e(null);
    }
}
