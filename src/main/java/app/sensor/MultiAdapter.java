/*
 * Implements many unrelated single-method library callbacks in one class, plus static helpers for
 * building strings and binding Room queries. Each override is independent and keeps no state.
 * Callers use whichever interface they need, and no method calls another.
 */
package app.sensor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.JsonReader;
import android.util.SparseBooleanArray;

import com.talvario.drivewell.api.NetworkUtils;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import reportjson.ReportJsonTransform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class MultiAdapter implements io.reactivex.functions.Function, ListenerSet.Event, Bundleable.Creator,
        LibraryVersionComponent.VersionExtractor<Context>, ReportJsonTransform.ValueParser, Continuation, MediaCodecSelector, ComponentFactory, ExtractorsFactory {
    /**
     * Binds value at the one-based index and returns a new signal for the Room execute call that
     * follows.
     */
    public static CancellationSignal bindLongAndCancel(androidx.room.RoomSQLiteQuery query, int index, long value) {
        query.bindLong(index, value);
        return new CancellationSignal();
    }

    /**
     * Example: ("id=", 3, "..", 7, ";") gives "id=3..7;".
     */
    public static String concatMixed(String prefix, int num1, String separator, int num2, String suffix) {
        return new StringBuilder(prefix).append(num1).append(separator).append(num2).append(suffix).toString();
    }

    public static String concatPair(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatTriple(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Mutates the passed builder: "x" with 5 and ';' is left as, and returned as, "x5;".
     */
    public static String appendAndBuild(StringBuilder builder, int num, char ch) {
        builder.append(num);
        builder.append(ch);
        return builder.toString();
    }

    /**
     * Reports to the given player listener a timeout, wrapped as an unexpected playback error with
     * code 1003.
     */
    @Override
    public void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        listener.onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
    }

    /**
     * Ignores the task and its result and always yields the boxed Integer 403.
     */
    @Override
    public Object then(Task task) {
        return 403;
    }

    @Override
    public Object apply(Object obj) {
        return NetworkUtils.parseUser(obj);
    }

    /**
     * Supplies no extractors, so this factory recognises no media container format.
     */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[0];
    }

    /**
     * Parses one JSON object into a Crashlytics binary image. The keys name, size, uuid and
     * baseAddress set fields, and the value of any other key is skipped. An IOException from the
     * reader is rethrown unchecked.
     */
    @Override
    public Object c(JsonReader reader) {
        try {
        CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.Builder builder = CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String strNextName = reader.nextName();
            // Throws NullPointerException early if nextName returned null, before the switch uses
            // the string.
            strNextName.getClass();
            switch (strNextName) {
                case "name":
                    String strNextString = reader.nextString();
                    // A null name is rejected with the message "Null name" rather than passed to
                    // the builder.
                    if (strNextString == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.setName(strNextString);
                    break;
                case "size":
                    builder.setSize(reader.nextLong());
                    break;
                case "uuid":
                    // The uuid arrives as Base64 text and is decoded to bytes before being handed
                    // on.
                    builder.setUuidFromUtf8Bytes(Base64.decode(reader.nextString(), 2));
                    break;
                case "baseAddress":
                    builder.setBaseAddress(reader.nextLong());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Looks up, from the component container, the ScheduledExecutorService qualified with the
     * Lightweight annotation.
     */
    @Override
    public Object create(ComponentContainer container) {
        return container.get(Qualified.qualified(Lightweight.class, ScheduledExecutorService.class));
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Rebuilds Player.Commands from the integer list stored under key "0" (0 in base 36). A
     * missing list gives Commands.EMPTY; a list of [1, 5] adds commands 1 and 5.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Player.Commands unusedDefault = Player.Commands.EMPTY;
        int index = 0;
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(Integer.toString(0, 36));
        Player.Commands result;
        if (integerArrayList == null) {
            result = Player.Commands.EMPTY;
        } else {
            Player.Commands.Builder builder = new Player.Commands.Builder();
            for (; index < integerArrayList.size(); index++) {
                builder.add(integerArrayList.get(index).intValue());
            }
            result = builder.build();
        }
        return result;
    }

    /**
     * Delegates to MediaCodecUtil unchanged; its DecoderQueryException propagates to the caller.
     */
    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
    }
}
