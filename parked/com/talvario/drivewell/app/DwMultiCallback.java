/*
 * One object answers several callback interfaces, and the kind fixed at construction selects which
 * branch of apply and f runs, so each kind must be paired with the input type its branch casts to.
 * apply turns a database cursor into either a list of objects built row by row or the first row's
 * long. f rebuilds one of three objects from a Bundle. accept forwards an Rx error to the
 * application's reporter, and invoke hands kind itself to the listener. kind is the only state the
 * methods share.
 */
package com.talvario.drivewell.app;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.c_2;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.r1_2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Objects;

import n6.w_2;

public final class DwMultiCallback implements Consumer, k5.s.a_2, i_2.a_2, ra.a_2.a_3, f7.n.a_2 {
    public final int kind;

    public DwMultiCallback(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        // The value is cast to Throwable, so any other type fails here with a ClassCastException.
        DwApplication.reportRxError((Throwable) value);
    }

    @Override // k5.s.a_2
    public final Object apply(Object value) {
        Long noValue;
        int kind = this.kind;
        // noValue stays null and is what the default branch returns when the cursor has no row.
        noValue = null;
        // Kind 1 reads every row; any other kind, 0 included, reads at most one row.
        switch (kind) {
            case 1: {
                Cursor cursor = (Cursor) value;
                ArrayList contexts = new ArrayList<>();
                // Each row supplies columns 1, 2 and 3 only. An empty cursor yields an empty list,
                // not null.
                while (cursor.moveToNext()) {
                    com.google.android.datatransport.runtime.b_2.a_2 builder = c_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(n5.a_2.b(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // A null column 3 leaves the field null without decoding; a non-null value
                    // must be valid Base64, or decode throws IllegalArgumentException.
                    builder.b = extras == null ? null : Base64.decode(extras, 0);
                    contexts.add(builder.a());
                }
                return contexts;
            }
            default: {
                Cursor cursor = (Cursor) value;
                // Returns column 0 of the first row, so a row holding 42 gives Long 42; with no
                // row the result is null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : noValue;
            }
        }
    }

    @Override // ra.a_2.a_3
    public final Object c(JsonReader jsonReader) {
        // The reader goes straight to ra.a_2.b, and kind plays no part.
        return ra.a_2.b(jsonReader);
    }

    @Override // com.google.android.exoplayer2.i_2.a_2
    public final i_2 f(Bundle bundle) {
        int kind = this.kind;
        boolean valid = false;
        // Kinds 3 and 4 each build their own object; every other kind takes the default branch.
        switch (kind) {
            case 3: {
                Bundle groupBundle = bundle.getBundle(r1_2.a_2.a(0));
                // A missing group bundle fails fast with a NullPointerException, before any flags
                // are read.
                Objects.requireNonNull(groupBundle);
                w_2 group = (w_2) w_2.f.f(groupBundle);
                // group.a sizes the fallback arrays, so a missing flag array becomes all zeros, or
                // all false on the next line, with one entry per group element.
                int[] supportFlags = com.google.common.base.f_2.a(bundle.getIntArray(r1_2.a_2.a(1)), new int[group.a]);
                boolean[] selectedFlags = com.google.common.base.f_2.a(bundle.getBooleanArray(r1_2.a_2.a(3)), new boolean[group.a]);
                boolean adaptive = bundle.getBoolean(r1_2.a_2.a(4), false);
                return new r1_2.a_2(group, adaptive, supportFlags, selectedFlags);
            }
            case 4: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(o6.a_2.b(1));
                o6.a_2.a_3[] groups;
                if (parcelableArrayList == null) {
                    // A missing list gives an empty array rather than null.
                    groups = new o6.a_2.a_3[0];
                } else {
                    groups = new o6.a_2.a_3[parcelableArrayList.size()];
                    for (int index = 0; index < parcelableArrayList.size(); index++) {
                        groups[index] = (o6.a_2.a_3) o6.a_2.a_3.h.f((Bundle) parcelableArrayList.get(index));
                    }
                }
                long startPosition = bundle.getLong(o6.a_2.b(2), 0L);
                long contentDuration = bundle.getLong(o6.a_2.b(3), -9223372036854775807L);
                // Bundle.getInt returns 0 when this key is absent.
                int removedGroups = bundle.getInt(o6.a_2.b(4));
                return new o6.a_2(null, groups, startPosition, contentDuration, removedGroups);
            }
            default: {
                int groupIndex = bundle.getInt(c7.f_2.d.a(0), -1);
                int[] intArray = bundle.getIntArray(c7.f_2.d.a(1));
                int trackType = bundle.getInt(c7.f_2.d.a(2), -1);
                // Both keys default to -1 when absent, so valid is true only when both are present
                // and non-negative; group 2 with type -1 leaves it false.
                if (groupIndex >= 0 && trackType >= 0) {
                    valid = true;
                }
                f7.a_2.b(valid);
                // The int array has no default, so its absence throws a NullPointerException.
                Objects.requireNonNull(intArray);
                return new c7.f_2.d(groupIndex, trackType, intArray);
            }
        }
    }

    @Override // f7.n.a_2
    public final void invoke(Object listener) {
        ((o5.b_2) listener).c(this.kind);
    }

    public DwMultiCallback(int kind, d1_2.d oldPosition, d1_2.d newPosition, o5.b_2.a_2 eventTime) {
        this.kind = kind;
    }
}
