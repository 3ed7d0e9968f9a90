package androidx.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.UnsupportedSchemeException;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.d1_2;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.d;
import com.google.android.exoplayer2.r0_2;
import com.instabug.library.analytics.model.Api;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import mediautil.ListenerGroup;
import mediautil.MediaLog;
import playback.PlaybackListener;
import reportjson.ReportJsonTransform;
import versioning.VersionEntry;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.UUID;

public final class q_2 implements com.google.android.exoplayer2.i_2.a_2, VersionEntry.ContextReader,
        ReportJsonTransform.ValueParser, ListenerGroup.Action, com.google.android.exoplayer2.drm.f_2.c_2 {

    public q_2() {
    }

    public q_2(int value, long time, PlaybackListener.EventInfo eventInfo) {
    }

    public static Api.Parameter b(String name) {
        return new Api.Parameter().setName(name);
    }

    public static String d(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String g(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String h(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Supplies the Android main dispatcher factory directly, without a service-loader lookup.
     */
    public static Iterator i() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure is rethrown as the error type that ServiceLoader itself uses.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    @Override
    public com.google.android.exoplayer2.drm.f_2 a(UUID uuid) {
        UnsupportedDrmException error;
        try {
            return new com.google.android.exoplayer2.drm.g_2(uuid);
        } catch (UnsupportedSchemeException e) {
            try {
                throw new UnsupportedDrmException(1, e);
            } catch (UnsupportedDrmException wrapped) {
                error = wrapped;
            }
        } catch (Exception e2) {
            try {
                throw new UnsupportedDrmException(2, e2);
            } catch (UnsupportedDrmException wrapped) {
                error = wrapped;
            }
        }
        // After logging, a fallback d instance is returned in place of the exception, so callers
        // never see the failure.
        MediaLog.logFailure("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        return new d();
    }

    @Override
    public Object c(JsonReader jsonReader) {
        return ReportJsonTransform.parseValue(jsonReader);
    }

    @Override
    public String e(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // An empty string stands for the case where the application info is unavailable.
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public com.google.android.exoplayer2.i_2 f(Bundle bundle) {
        r0_2 mediaItem;
        // Every key is built by d1_2.d.a from a field index from 0 to 6. Missing ints default to
        // -1.
        int i = bundle.getInt(d1_2.d.a(0), -1);
        Bundle bundle2 = bundle.getBundle(d1_2.d.a(1));
        if (bundle2 == null) {
            mediaItem = null;
        } else {
            mediaItem = (r0_2) r0_2.g.f(bundle2);
        }
        // Missing longs default to Long.MIN_VALUE + 1, which keeps them apart from real positions.
        return new d1_2.d((Object) null, i, mediaItem, (Object) null, bundle.getInt(d1_2.d.a(2), -1), bundle.getLong(d1_2.d.a(3), -9223372036854775807L), bundle.getLong(d1_2.d.a(4), -9223372036854775807L), bundle.getInt(d1_2.d.a(5), -1), bundle.getInt(d1_2.d.a(6), -1));
    }

    /**
     * This only checks the listener for null and does nothing else.
     */
    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).getClass();
    }
}
