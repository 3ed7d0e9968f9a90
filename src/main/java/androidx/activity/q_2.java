/*
 * Bundles unrelated callbacks in one stateless class: rebuilding Player.PositionInfo from a
 * Bundle, reading an app's minimum SDK, parsing JSON values, a no-op analytics event and a DRM
 * provider with a dummy fallback. Static helpers build Api.Parameter objects and finish
 * StringBuilder text.
 */
package androidx.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.UnsupportedSchemeException;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.instabug.library.analytics.model.Api;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import reportjson.ReportJsonTransform;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.UUID;

public final class q_2 implements Bundleable.Creator, LibraryVersionComponent.VersionExtractor<Context>,
        ReportJsonTransform.ValueParser, ListenerSet.Event, ExoMediaDrm.Provider {

    public q_2() {
    }

    public q_2(int value, long time, AnalyticsListener.EventTime eventInfo) {
    }

    public static Api.Parameter b(String name) {
        return new Api.Parameter().setName(name);
    }

    /**
     * Returns the whole builder text, including what sb held before; sb holding "size=" with 3 and
     * "px" yields "size=3px". g and h do the same with a long or a boolean.
     */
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
     * Returns a one-element iterator over a new AndroidDispatcherFactory; any Throwable while
     * building it is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator i() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Tries the framework DRM for the given scheme UUID. An UnsupportedDrmException, or any other
     * exception wrapped with reason 2, leads to an error log and a DummyExoMediaDrm, so callers
     * get a non-null drm in every case.
     */
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        UnsupportedDrmException error;
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            error = e;
        } catch (Exception e2) {
            try {
                throw new UnsupportedDrmException(2, e2);
            } catch (UnsupportedDrmException wrapped) {
                error = wrapped;
            }
        }
        Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        return new DummyExoMediaDrm();
    }

    @Override
    public Object c(JsonReader jsonReader) {
        return ReportJsonTransform.parseValue(jsonReader);
    }

    /**
     * Returns minSdkVersion as decimal text, such as "21", or the empty string when the context
     * has no ApplicationInfo.
     */
    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        MediaItem mediaItem;
        // Every key is built by Util.intToStringMaxRadix from a field index from 0 to 6. Missing ints default to
        // -1.
        int i = bundle.getInt(Util.intToStringMaxRadix(0), -1);
        // A missing nested bundle under key 1 yields a null MediaItem rather than an error.
        Bundle bundle2 = bundle.getBundle(Util.intToStringMaxRadix(1));
        if (bundle2 == null) {
            mediaItem = null;
        } else {
            mediaItem = MediaItem.CREATOR.fromBundle(bundle2);
        }
        // Both Object arguments are passed as null, so those fields are never restored; keys 3 and
        // 4 are read as longs defaulting to -9223372036854775807, the rest as ints.
        return new Player.PositionInfo((Object) null, i, mediaItem, (Object) null, bundle.getInt(Util.intToStringMaxRadix(2), -1), bundle.getLong(Util.intToStringMaxRadix(3), -9223372036854775807L), bundle.getLong(Util.intToStringMaxRadix(4), -9223372036854775807L), bundle.getInt(Util.intToStringMaxRadix(5), -1), bundle.getInt(Util.intToStringMaxRadix(6), -1));
    }

    /**
     * Only dereferences the listener, so a null argument throws NullPointerException and anything
     * else has no effect.
     */
    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
