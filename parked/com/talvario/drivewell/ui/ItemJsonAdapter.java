package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.i_2;
import com.google.common.collect.ImmutableList;

import analytics.PlaybackListener;
import captions.Caption;
import captions.CaptionGroup;
import frames.FrameFilter;
import io.reactivex.functions.Consumer;
import json.DataEncoder;
import model.RecordList;
import model.ThreadInfo;
import report.ReportParser;
import util.BundleLists;
import util.Operation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The kind argument is ignored; each interface method always behaves the same way.
 */
public final class ItemJsonAdapter implements Consumer, i_2.a_2, FrameFilter.Predicate, ReportParser.ObjectParser, Operation.Listener {

    public ItemJsonAdapter(final int kind) {
    }

    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }

    @Override
    public Object parse(final JsonReader jsonReader) throws IOException {
        final DataEncoder encoder = ReportParser.encoder;
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        RecordList frames = null;
        // Unknown keys are skipped, so extra fields are tolerated and key order does not matter.
        while (jsonReader.hasNext()) {
            final String nextName = jsonReader.nextName();
            switch (nextName) {
                case "frames": {
                    frames = ReportParser.parseArray(jsonReader, new androidx.activity.q_2());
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
                    // nextInt fails if the value is not numeric.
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
            missing = com.google.firebase.messaging.o.a(missing, " frames");
        }
        // All three fields must be present, otherwise every missing name is listed, e.g. "Missing
        // required properties: importance frames".
        if (missing.isEmpty()) {
            return new ThreadInfo(name, importance.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public boolean matches(final int n, final int n2, final int n3, final int n4, final int n5) {
        // This predicate rejects every frame.
        return false;
    }

    @Override
    public i_2 f(final Bundle bundle) {
        final CaptionGroup empty = CaptionGroup.empty;
        // Key "0" is index 0 in base 36; a missing list gives an empty group instead of failing.
        final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        ImmutableList list;
        if (parcelableArrayList == null) {
            list = ImmutableList.v();
        }
        else {
            list = BundleLists.fromBundleList(Caption.creator, parcelableArrayList);
        }
        return new CaptionGroup(list);
    }

    @Override
    public void invoke(final Object o) {
        ((PlaybackListener)o).getClass();
    }

    /**
     * The time and event arguments are ignored.
     */
    public ItemJsonAdapter(final int kind, final long time, final PlaybackListener.Event event) {
    }
}
