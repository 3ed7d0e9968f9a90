package com.talvario.drivewell.app;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.MoreObjects;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds no target, so kind alone selects the behaviour in apply and fromBundle; accept ignores it,
 * and invoke forwards it as the event value.
 */
public final class DwMultiCallback implements Consumer, Bundleable.Creator, ListenerSet.Event {
    public final int kind;
    private Player.PositionInfo oldPosition;
    private Player.PositionInfo newPosition;
    private AnalyticsListener.EventTime eventTime;

    public DwMultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Any value other than a Throwable will fail the cast.
     */
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        DwApplication.reportRxError((Throwable) value);
    }

    public final Object apply(Object value) {
        Long noValue;
        int kind = this.kind;
        // Returned when the cursor has no rows, so callers get null rather than an exception.
        noValue = null;
        switch (kind) {
            case 1: {
                Cursor cursor = (Cursor) value;
                ArrayList contexts = new ArrayList<>();
                // Reads columns 1 to 3 of every row; column 0 is not used here.
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text with flag 0 (default); a null column leaves
                    // the field null instead of decoding it.
                    builder.setExtras(extras == null ? null : Base64.decode(extras, 0));
                    contexts.add(builder.build());
                }
                return contexts;
            }
            default: {
                Cursor cursor = (Cursor) value;
                // Only the first row's column 0 is read; an empty cursor gives null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : noValue;
            }
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        int kind = this.kind;
        boolean valid = false;
        switch (kind) {
            case 3: {
                Bundle groupBundle = bundle.getBundle(Util.intToStringMaxRadix(0));
                // The group bundle is required; the flag arrays below fall back to arrays sized by
                // the group when absent.
                Objects.requireNonNull(groupBundle);
                TrackGroup group = (TrackGroup) TrackGroup.CREATOR.fromBundle(groupBundle);
                int[] supportFlags = MoreObjects.firstNonNull(bundle.getIntArray(Util.intToStringMaxRadix(1)), new int[group.length]);
                boolean[] selectedFlags = MoreObjects.firstNonNull(bundle.getBooleanArray(Util.intToStringMaxRadix(3)), new boolean[group.length]);
                boolean adaptive = bundle.getBoolean(Util.intToStringMaxRadix(4), false);
                return new Tracks.Group(group, adaptive, supportFlags, selectedFlags);
            }
            case 4: {
                return AdPlaybackState.CREATOR.fromBundle(bundle);
            }
            default: {
                int groupIndex = bundle.getInt(Util.intToStringMaxRadix(0), -1);
                int[] intArray = bundle.getIntArray(Util.intToStringMaxRadix(1));
                int trackType = bundle.getInt(Util.intToStringMaxRadix(2), -1);
                // Both group index and track type default to -1, so a bundle missing either fails
                // the check below.
                if (groupIndex >= 0 && trackType >= 0) {
                    valid = true;
                }
                Assertions.checkArgument(valid);
                Objects.requireNonNull(intArray);
                return new DefaultTrackSelector.SelectionOverride(groupIndex, intArray, trackType);
            }
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onPositionDiscontinuity(eventTime, oldPosition, newPosition, this.kind);
    }

    /**
     * The positions and event time are handed to the listener in invoke, with kind as the reason.
     */
    public DwMultiCallback(int kind, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener.EventTime eventTime) {
        this.kind = kind;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.eventTime = eventTime;
    }
}
