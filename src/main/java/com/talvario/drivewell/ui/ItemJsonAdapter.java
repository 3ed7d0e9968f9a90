/*
 * Collects several stateless callbacks: an error consumer that prints stack traces and a JSON
 * reader that builds a crash-report thread record. It also holds an ID3 frame predicate that
 * rejects every frame, a bundle creator that restores a CueGroup, and an analytics event that only
 * null-checks its listener.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ItemJsonAdapter implements Consumer, Bundleable.Creator, Id3Decoder.FramePredicate, ListenerSet.Event {

    public ItemJsonAdapter(final int kind) {
    }

    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }

    public Object parse(final JsonReader jsonReader) throws IOException {
        // Reads exactly one JSON object. Keys may arrive in any order, unknown keys are skipped,
        // and a repeated key overwrites the earlier value.
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        List frames = null;
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            switch (nextName) {
                case "frames": {
                    frames = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // Elements are collected in array order; the loop depends on each call
                        // consuming one array element from the reader.
                        frames.add(new androidx.activity.q_2().c(jsonReader));
                    }
                    jsonReader.endArray();
                    break;
                }
                case "name": {
                    final String nextString = jsonReader.nextString();
                    if (nextString == null) {
                        throw new NullPointerException("Null name");
                    }
                    name = nextString;
                    break;
                }
                case "importance": {
                    importance = jsonReader.nextInt();
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        // Collects the names of the required properties that were not present
        String missing;
        // Missing names accumulate into one message. With name present but importance and frames
        // absent, missing becomes " importance frames", and the exception reads "Missing required
        // properties: importance frames".
        if (name == null) {
            missing = " name";
        }
        else {
            missing = "";
        }
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = missing.concat(" frames");
        }
        // Reached only when all three fields were read, which is why importance.intValue() cannot
        // hit a null here.
        if (missing.isEmpty()) {
            return CrashlyticsReport.Session.Event.Application.Execution.Thread.builder().setName(name).setImportance(importance.intValue()).setFrames(frames).build();
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public boolean evaluate(final int n, final int n2, final int n3, final int n4, final int n5) {
        // Always false, so every ID3 frame offered to this predicate is rejected.
        return false;
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        final CueGroup empty = CueGroup.EMPTY_TIME_ZERO;
        // Keys are field indices written in base 36: "0" for the cue list and "1" for the time. A
        // bundle without the cue list yields an empty cue group, and a missing time reads as 0
        // through getLong.
        final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        ImmutableList list;
        if (parcelableArrayList == null) {
            list = ImmutableList.of();
        }
        else {
            list = BundleableUtil.fromBundleList(Cue.CREATOR, parcelableArrayList);
        }
        return new CueGroup(list, bundle.getLong(Integer.toString(1, 36)));
    }

    @Override
    public void invoke(final Object o) {
        ((AnalyticsListener)o).getClass();
    }

    public ItemJsonAdapter(final int kind, final long time, final AnalyticsListener.EventTime event) {
    }
}
