package com.talvario.drivewell.app.autolink;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import com.talvario.drivewell.api.response.BaseResponse;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import reportjson.ReportJsonTransform;

/**
 * One class serves several callback interfaces; kind selects the behaviour for the interfaces that
 * branch on it.
 */
public final class MultiplexCallback implements Consumer, ListenerSet.Event, Bundleable.Creator, ReportJsonTransform.ValueParser {
    public final int kind;

    /**
     * Kind 0 is the one used for the vehicle link response; fromBundle also branches on 4, 6 and 7.
     */
    public MultiplexCallback(int i) { this.kind = i; }

    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Uses reflection so the FLAC extension is optional; returns null when the library class
        // is missing or reports itself unavailable.
        return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class) : null;
    }

    @Override
    public final void accept(Object obj) {ActivateTagService.onLinkResponse((BaseResponse) obj);}

    public final Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        ArrayList arrayList = new ArrayList();
        int total = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            // An int total assumes the blobs together stay under 2 GiB.
            total += blob.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        // Rows of 3 and 5 bytes give an 8-byte result, with the second row starting at offset 3.
        for (int index = 0; index < arrayList.size(); index++) {
            byte[] chunk = (byte[]) arrayList.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    @Override
    public final Object c(JsonReader jsonReader) {return ReportJsonTransform.parseValue(jsonReader);}

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        switch (this.kind) {
            case 4: {
                // Requires the stored value at key "0" to be exactly 1; a missing key reads as -1
                // and fails the check.
                Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 1);
                final float float1 = bundle.getFloat(Util.intToStringMaxRadix(1), -1.0f);
                // -1 means no value was stored, so the no-argument constructor is used.
                if (float1 == -1.0f) {
                    return new PercentageRating();
                }
                return new PercentageRating(float1);
            }
            case 6: {
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
            }
            case 7: {
                Cue empty = Cue.EMPTY;
                Cue.Builder builder = new Cue.Builder();
                CharSequence text = bundle.getCharSequence(Util.intToStringMaxRadix(0));
                if (text != null) {
                    builder.setText(text);
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Util.intToStringMaxRadix(1));
                if (textAlignment != null) {
                    builder.setTextAlignment(textAlignment);
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Util.intToStringMaxRadix(2));
                if (multiRowAlignment != null) {
                    builder.setMultiRowAlignment(multiRowAlignment);
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Util.intToStringMaxRadix(3));
                if (bitmap != null) {
                    builder.setBitmap(bitmap);
                }
                // line and lineType are applied only when both keys are present, so one cannot be
                // set without the other.
                if (bundle.containsKey(Util.intToStringMaxRadix(4)) && bundle.containsKey(Util.intToStringMaxRadix(5))) {
                    float line = bundle.getFloat(Util.intToStringMaxRadix(4));
                    int lineType = bundle.getInt(Util.intToStringMaxRadix(5));
                    builder.setLine(line, lineType);
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(6))) {
                    builder.setLineAnchor(bundle.getInt(Util.intToStringMaxRadix(6)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(7))) {
                    builder.setPosition(bundle.getFloat(Util.intToStringMaxRadix(7)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(8))) {
                    builder.setPositionAnchor(bundle.getInt(Util.intToStringMaxRadix(8)));
                }
                // The same both-or-neither rule applies to textSize and its type.
                if (bundle.containsKey(Util.intToStringMaxRadix(10)) && bundle.containsKey(Util.intToStringMaxRadix(9))) {
                    float textSize = bundle.getFloat(Util.intToStringMaxRadix(10));
                    int textSizeType = bundle.getInt(Util.intToStringMaxRadix(9));
                    builder.setTextSize(textSize, textSizeType);
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(11))) {
                    builder.setSize(bundle.getFloat(Util.intToStringMaxRadix(11)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(12))) {
                    builder.setBitmapHeight(bundle.getFloat(Util.intToStringMaxRadix(12)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(13))) {
                    builder.setWindowColor(bundle.getInt(Util.intToStringMaxRadix(13)));
                }
                // The boolean at key 14 decides windowColorSet; without it a stored window color
                // is kept but marked as unset.
                if (!bundle.getBoolean(Util.intToStringMaxRadix(14), false)) {
                    builder.clearWindowColor();
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(15))) {
                    builder.setVerticalType(bundle.getInt(Util.intToStringMaxRadix(15)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(16))) {
                    builder.setShearDegrees(bundle.getFloat(Util.intToStringMaxRadix(16)));
                }
                return builder.build();
            }
            default: {
                int firstValue = bundle.getInt(Util.intToStringMaxRadix(0), 0);
                int secondValue = bundle.getInt(Util.intToStringMaxRadix(1), 0);
                int thirdValue = bundle.getInt(Util.intToStringMaxRadix(2), 0);
                // The float defaults to 1.0 and the ints default to 0 when their keys are missing.
                float floatValue = bundle.getFloat(Util.intToStringMaxRadix(3), 1.0f);
                return new VideoSize(firstValue, secondValue, thirdValue, floatValue);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {((Player.Listener) obj).onRenderedFirstFrame();}
}
