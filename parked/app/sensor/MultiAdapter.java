package app.sensor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.JsonReader;
import android.util.SparseBooleanArray;

import com.talvario.drivewell.api.NetworkUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class MultiAdapter implements io.reactivex.functions.e_2, f7.n.a_2, com.google.android.exoplayer2.i_2.a_2,
        mb.f_2.a_2, ra.a_2.a_3, p8.b_2, com.google.android.exoplayer2.mediacodec.e_2, ia.e_2, s5.l_2 {
    /**
     * Binds before returning so call sites can bind and create the signal in one expression.
     */
    public static CancellationSignal bindLongAndCancel(androidx.room.RoomSQLiteQuery query, int index, long value) {
        query.bindLong(index, value);
        return new CancellationSignal();
    }

    /**
     * Example: ("a", 1, "-", 2, "b") gives "a1-2b".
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
     * Mutates the caller's builder; the returned string includes everything appended before.
     */
    public static String appendAndBuild(StringBuilder builder, int num, char ch) {
        builder.append(num);
        builder.append(ch);
        return builder.toString();
    }

    @Override
    public void invoke(Object obj) {
        com.google.android.exoplayer2.d1_2.c_2 listener = (com.google.android.exoplayer2.d1_2.c_2) obj;
        int ignored = com.google.android.exoplayer2.f0_2.m0;
        // Always reports a timeout error with the fixed codes shown, whatever state the listener
        // is in.
        listener.y(new ExoPlaybackException(new ExoTimeoutException(1), 2, 1003));
    }

    @Override
    public Object a(p8.h_2 task) {
        Object ignored = com.google.firebase.messaging.k_2.c;
        // Returns the constant 403 and ignores the task.
        return 403;
    }

    @Override
    public Object apply(Object obj) {
        return NetworkUtils.parseUser(obj);
    }

    @Override
    public s5.h_2[] b() {
        return new s5.h_2[0];
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        bb.d unused = ra.a_2.a;
        qa.o.a_2 builder = new qa.o.a_2();
        reader.beginObject();
        while (reader.hasNext()) {
            String strNextName = reader.nextName();
            // Throws NullPointerException early if the name is null, before the switch.
            strNextName.getClass();
            switch (strNextName) {
                case "name":
                    String strNextString = reader.nextString();
                    // Treats a null name as an error instead of storing it.
                    if (strNextString == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.c = strNextString;
                    break;
                case "size":
                    builder.b = reader.nextLong();
                    break;
                case "uuid":
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes are turned into a string.
                    builder.d = new String(Base64.decode(reader.nextString(), 2), qa.b0_2.a);
                    break;
                case "baseAddress":
                    builder.a = reader.nextLong();
                    break;
                default:
                    // Unknown keys are skipped so extra fields in the input do not break parsing.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Fields that never appear keep their builder defaults.
        return builder.a();
    }

    @Override
    public Object d(ia.r_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public String e(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns an empty string when application info is unavailable.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public com.google.android.exoplayer2.i_2 f(Bundle bundle) {
        com.google.android.exoplayer2.d1_2.a_2 unusedDefault = com.google.android.exoplayer2.d1_2.a_2.b;
        int index = 0;
        // The key is "0", which is 0 written in base 36.
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(Integer.toString(0, 36));
        com.google.android.exoplayer2.d1_2.a_2 result;
        // A missing list gives the shared default instance rather than an empty new one.
        if (integerArrayList == null) {
            result = com.google.android.exoplayer2.d1_2.a_2.b;
        } else {
            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
            for (; index < integerArrayList.size(); index++) {
                // Each listed integer is marked true; duplicates collapse into one entry.
                sparseBooleanArray.append(integerArrayList.get(index).intValue(), true);
            }
            result = new com.google.android.exoplayer2.d1_2.a_2(new f7.i_2(sparseBooleanArray));
        }
        return result;
    }

    @Override
    public List h(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.e(mimeType, secure, tunneling);
    }
}
