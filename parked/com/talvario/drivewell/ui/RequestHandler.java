package com.talvario.drivewell.ui;

import android.os.Bundle;

import com.talvario.drivewell.dao.PartnerDao;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.r0_2;
import com.google.android.exoplayer2.t0_2;
import com.google.common.primitives.Ints;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import ranking.Module;
import tracks.FormatGroup;
import util.Operation;
import util.VehicleDiClickListener;

/**
 * Handler without owner state; kind chooses the branch where an interface has several.
 */
public final class RequestHandler implements Consumer, i_2.a_2, Operation.Listener, VehicleDiClickListener, Function {
    public final int kind;

    public RequestHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                ((com.google.android.exoplayer2.drm.b_2.a_2)o).a();
                return;
            }
            case 1: {
                ((Throwable)o).printStackTrace();
                return;
            }
            case 0: {
                ((Throwable)o).printStackTrace();
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        return ((PartnerDao)o).deleteAll();
    }

    @Override
    public final i_2 f(final Bundle bundle) {
        switch (this.kind) {
            default: {
                // Keys are field indices in base 36, so "0" holds the group bundle and "1" the int
                // array; both are required and fail with NullPointerException if missing.
                final Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                bundle2.getClass();
                final FormatGroup formatGroup = (FormatGroup)FormatGroup.creator.f(bundle2);
                final int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                intArray.getClass();
                return new Module(formatGroup, Ints.x0(intArray));
            }
            case 4: {
                // A missing id defaults to the empty string.
                final String string = bundle.getString(r0_2.a(0), "");
                string.getClass();
                final Bundle bundle3 = bundle.getBundle(r0_2.a(1));
                Object liveSettings;
                // Each optional sub-bundle falls back to a shared default instance when absent, so
                // a bare bundle still restores.
                if (bundle3 == null) {
                    liveSettings = r0_2.e_2.f;
                }
                else {
                    liveSettings = r0_2.e_2.g.f(bundle3);
                }
                liveSettings = (r0_2.e_2)liveSettings;
                final Bundle bundle4 = bundle.getBundle(r0_2.a(2));
                Object metadata;
                if (bundle4 == null) {
                    metadata = t0_2.N;
                }
                else {
                    metadata = t0_2.Q.f(bundle4);
                }
                metadata = (t0_2)metadata;
                final Bundle bundle5 = bundle.getBundle(r0_2.a(3));
                Object clipping;
                if (bundle5 == null) {
                    clipping = r0_2.c_2.g;
                }
                else {
                    clipping = r0_2.b_2.f.f(bundle5);
                }
                clipping = (r0_2.c_2)clipping;
                final Bundle bundle6 = bundle.getBundle(r0_2.a(4));
                Object requestInfo;
                if (bundle6 == null) {
                    requestInfo = r0_2.h_2.c;
                }
                else {
                    requestInfo = r0_2.h_2.d.f(bundle6);
                }
                requestInfo = (r0_2.h_2)requestInfo;
                // The third constructor argument is always null in this restore path.
                return new r0_2(string, (r0_2.c_2)clipping, null, (r0_2.e_2)liveSettings, (t0_2)metadata, (r0_2.h_2)requestInfo);
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        ((d1_2.c_2)o).B();
    }
}
