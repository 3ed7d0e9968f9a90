/*
 * Gathers several unrelated single-method callbacks into one class so one object can stand in for
 * any of them. Only f reads kind, and uses it to choose which object is rebuilt from a Bundle: 4
 * gives an a1_2, 6 an ad group, 7 a caption and every other value a video size. The other methods
 * ignore kind: one looks up an optional extractor constructor by reflection, one joins Cursor blob
 * rows into one byte array, and the rest forward a response, a JSON value or a listener call.
 */
package com.talvario.drivewell.app.autolink;

import ads.AdState;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import com.talvario.drivewell.api.response.BaseResponse;
import com.google.android.exoplayer2.a1_2;
import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.i_2;

import encoding.Encoding;

import extractor.Extractor;
import extractor.VehicleDiClickListener;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import json.ReportJsonTransform;

import storage.DismissDialogListener;

import text.Caption;

import util.Checks;
import util.Operation;

import video.VideoSize;

public final class MultiplexCallback implements Consumer, DismissDialogListener.Function, Operation.Event, i_2.a_2, VehicleDiClickListener.Loader.ConstructorSupplier, ReportJsonTransform.ObjectParser {
    public final int kind;

    public MultiplexCallback(int i) { this.kind = i; }

    /**
     * Returns the int-taking constructor of the FLAC extractor only when the FLAC library reports
     * isAvailable as true, otherwise null. invoke(null) calls that static method, and
     * Boolean.TRUE.equals keeps a null result from counting as available. When the extension
     * classes are absent, Class.forName throws ClassNotFoundException instead of returning null.
     */
    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] order = VehicleDiClickListener.ORDER;
        return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class) : null;
    }

    /**
     * An item that is not a BaseResponse throws ClassCastException before it reaches the handler.
     */
    @Override
    public final void accept(Object obj) {ActivateTagService.onLinkResponse((BaseResponse) obj);}

    /**
     * Concatenates column 0 of every remaining row in row order. Two passes are needed because the
     * result size is known only after all rows are read: rows of 3 and 5 bytes give a total of 8,
     * with the second chunk copied at offset 3. A cursor with no remaining rows yields a
     * zero-length array.
     */
    @Override
    public final Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        Encoding lock = DismissDialogListener.ENCODING;
        ArrayList arrayList = new ArrayList();
        int total = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            total += blob.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            byte[] chunk = (byte[]) arrayList.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    @Override
    public final Object parse(JsonReader jsonReader) {return ReportJsonTransform.readValue(jsonReader);}

    /**
     * Absent keys fall back to defaults instead of failing, except in kind 4, whose key "0" must
     * hold 1.
     */
    @Override
    public final i_2 f(final Bundle bundle) {
        boolean z = false;
        switch (this.kind) {
            case 4: {
                // Keys are field indexes written in base 36, here "0" and "1". A missing key reads
                // as -1 and fails checkArgument, like any value other than 1.
                Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1);
                final float float1 = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // -1.0f marks an absent value and selects the no-argument constructor; any other
                // float, 0 included, goes to the one-argument constructor.
                if (float1 == -1.0f) {
                    return new a1_2();
                }
                return new a1_2(float1);
            }
            case 6: {
                final long long1 = bundle.getLong(AdState.AdGroup.keyForField(0));
                final int int1 = bundle.getInt(AdState.AdGroup.keyForField(1), -1);
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdState.AdGroup.keyForField(2));
                final int[] intArray = bundle.getIntArray(AdState.AdGroup.keyForField(3));
                final long[] longArray = bundle.getLongArray(AdState.AdGroup.keyForField(4));
                final long long2 = bundle.getLong(AdState.AdGroup.keyForField(5));
                if (bundle.getBoolean(AdState.AdGroup.keyForField(6))) {
                    z = true;
                }
                // Absent arrays become empty ones so AdGroup never receives null; the URI list
                // keeps its order.
                int[] array;
                if (intArray == null) {
                    array = new int[0];
                }
                else {
                    array = intArray;
                }
                Uri[] array2;
                if (parcelableArrayList == null) {
                    array2 = new Uri[0];
                }
                else {
                    array2 = (Uri[])parcelableArrayList.toArray(new Uri[0]);
                }
                long[] array3;
                if (longArray == null) {
                    array3 = new long[0];
                }
                else {
                    array3 = longArray;
                }
                // The int array (key 3) is passed before the URIs (key 2).
                return new AdState.AdGroup(long1, int1, array, array2, array3, long2, z);
            }
            case 7: {
                Caption empty = Caption.EMPTY;
                // Each field is overridden only when its key is present, so an empty bundle builds
                // a caption with the builder's defaults.
                Caption.Builder builder = new Caption.Builder();
                CharSequence text = bundle.getCharSequence(Caption.keyForField(0));
                if (text != null) {
                    builder.text = text;
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Caption.keyForField(1));
                if (textAlignment != null) {
                    builder.textAlignment = textAlignment;
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Caption.keyForField(2));
                if (multiRowAlignment != null) {
                    builder.multiRowAlignment = multiRowAlignment;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Caption.keyForField(3));
                if (bitmap != null) {
                    builder.bitmap = bitmap;
                }
                // line and lineType apply only as a pair; a bundle with just one of the two keys
                // leaves both at their defaults.
                if (bundle.containsKey(Caption.keyForField(4)) && bundle.containsKey(Caption.keyForField(5))) {
                    float line = bundle.getFloat(Caption.keyForField(4));
                    int lineType = bundle.getInt(Caption.keyForField(5));
                    builder.line = line;
                    builder.lineType = lineType;
                }
                if (bundle.containsKey(Caption.keyForField(6))) {
                    builder.lineAnchor = bundle.getInt(Caption.keyForField(6));
                }
                if (bundle.containsKey(Caption.keyForField(7))) {
                    builder.position = bundle.getFloat(Caption.keyForField(7));
                }
                if (bundle.containsKey(Caption.keyForField(8))) {
                    builder.positionAnchor = bundle.getInt(Caption.keyForField(8));
                }
                // The same pair rule holds for text size, whose value is field 10 and whose type
                // is field 9.
                if (bundle.containsKey(Caption.keyForField(10)) && bundle.containsKey(Caption.keyForField(9))) {
                    float textSize = bundle.getFloat(Caption.keyForField(10));
                    int textSizeType = bundle.getInt(Caption.keyForField(9));
                    builder.textSize = textSize;
                    builder.textSizeType = textSizeType;
                }
                if (bundle.containsKey(Caption.keyForField(11))) {
                    builder.size = bundle.getFloat(Caption.keyForField(11));
                }
                if (bundle.containsKey(Caption.keyForField(12))) {
                    builder.bitmapHeight = bundle.getFloat(Caption.keyForField(12));
                }
                // windowColorSet ends true only when key 13 is present and key 14 holds true. With
                // key 13 alone the colour is stored, then the check below clears the flag because
                // an absent key 14 reads as false.
                if (bundle.containsKey(Caption.keyForField(13))) {
                    builder.windowColor = bundle.getInt(Caption.keyForField(13));
                    builder.windowColorSet = true;
                }
                if (!bundle.getBoolean(Caption.keyForField(14), false)) {
                    builder.windowColorSet = false;
                }
                if (bundle.containsKey(Caption.keyForField(15))) {
                    builder.verticalType = bundle.getInt(Caption.keyForField(15));
                }
                if (bundle.containsKey(Caption.keyForField(16))) {
                    builder.shearDegrees = bundle.getFloat(Caption.keyForField(16));
                }
                return builder.build();
            }
            default: {
                // Missing ints read as 0 and a missing float as 1.0f, so an empty bundle gives 0,
                // 0, 0 and 1.0f.
                int firstValue = bundle.getInt(VideoSize.keyForField(0), 0);
                int secondValue = bundle.getInt(VideoSize.keyForField(1), 0);
                int thirdValue = bundle.getInt(VideoSize.keyForField(2), 0);
                float floatValue = bundle.getFloat(VideoSize.keyForField(3), 1.0f);
                // The float is passed second, ahead of the second and third ints.
                return new VideoSize(firstValue, floatValue, secondValue, thirdValue);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {((d1_2.c_2) obj).Z();}
}
