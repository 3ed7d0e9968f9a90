package com.talvario.drivewell.ui;

import a5.g_2;

import android.content.Context;
import android.os.Bundle;

import com.talvario.drivewell.dao.RewardDao;
import com.google.android.exoplayer2.drm.c_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.n1_2;
import com.google.firebase.FirebaseCommonRegistrar;

import io.reactivex.functions.Function;

import mb.f_2;

/**
 * Multi-purpose callback, with the kind field selecting which bundle is decoded in f.
 */
public final class InstallerSourceBundleFactory implements Function, g_2, i_2.a_2, c_2.b_2, f_2.a_2 {
    public final int kind;

    public InstallerSourceBundleFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(final Exception ex) {
    }

    /**
     * Clears all rewards through the given DAO.
     */
    @Override
    public final Object apply(final Object o) {
        return ((RewardDao) o).deleteAll();
    }

    /**
     * Returns an empty string when the installer package is unknown.
     */
    @Override
    public final String e(final Context context) {
        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        String s;
        if (installerPackageName != null) {
            s = FirebaseCommonRegistrar.a(installerPackageName);
        }
        else {
            s = "";
        }
        return s;
    }

    /**
     * Each missing key falls back to a default: 0 for the first two fields and the last, 1 for the
     * third and fourth.
     */
    @Override
    public final i_2 f(final Bundle bundle) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                int field0;
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(0))) {
                    field0 = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(0));
                }
                else {
                    field0 = 0;
                }
                int field1;
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(1))) {
                    field1 = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(1));
                }
                else {
                    field1 = 0;
                }
                int field2;
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(2))) {
                    field2 = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(2));
                }
                else {
                    field2 = 1;
                }
                int field3;
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(3))) {
                    field3 = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(3));
                }
                else {
                    field3 = 1;
                }
                int field4 = 0;
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(4))) {
                    field4 = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(4));
                }
                return new com.google.android.exoplayer2.audio.a_2(field0, field1, field2, field3, field4);
            }
            // Kind 2 requires key 0 to hold 2; a missing float is read as -1, and -1 selects the
            // constructor without the float.
            case 2: {
                f7.a_2.b(bundle.getInt(n1_2.a(0), -1) == 2);
                final int intValue = bundle.getInt(n1_2.a(1), 5);
                final float floatValue = bundle.getFloat(n1_2.a(2), -1.0f);
                if (floatValue == -1.0f) {
                    return new n1_2(intValue);
                }
                return new n1_2(floatValue, intValue);
            }
        }
    }

    @Override
    public final void release() {
    }
}
