/*
 * Stateless handler for several callback types, with kind choosing a branch in accept and
 * fromBundle. fromBundle rebuilds either a track-selection override or a media item from a Bundle
 * keyed by field indices in base 36. Kinds 0 and 1 of accept print a throwable's stack trace, and
 * every other kind treats the value as a DRM event dispatcher. apply asks a PartnerDao to delete
 * everything, and invoke tells a player listener the first frame was rendered.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;

import com.talvario.drivewell.dao.PartnerDao;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.common.primitives.Ints;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class RequestHandler implements Consumer, Bundleable.Creator, ListenerSet.Event, com.google.android.exoplayer2.util.Consumer, Function {
    public final int kind;

    public RequestHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                ((DrmSessionEventListener.EventDispatcher)o).drmKeysLoaded();
                return;
            }
            case 1: {
                ((Throwable)o).printStackTrace();
                return;
            }
            case 0: {
                ((Throwable)o).printStackTrace();
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        // Returns whatever deleteAll yields, so an Rx chain can map a DAO to its delete result.
        return ((PartnerDao)o).deleteAll();
    }

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        switch (this.kind) {
            default: {
                // Key "0" holds the track group bundle and key "1" the selected track indices.
                // Each getClass call acts as a null check, so a bundle missing either key throws
                // NullPointerException before anything is built.
                final Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                bundle2.getClass();
                final TrackGroup formatGroup = (TrackGroup)TrackGroup.CREATOR.fromBundle(bundle2);
                final int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                intArray.getClass();
                // Ints.asList wraps the int array as a fixed-size List<Integer> view instead of
                // copying it.
                return new TrackSelectionOverride(formatGroup, Ints.asList(intArray));
            }
            case 4: {
                // The media id at key "0" defaults to the empty string when absent. Keys "1" to
                // "4" each hold an optional nested bundle, and a missing one falls back to the
                // matching UNSET or EMPTY constant instead of throwing.
                final String string = bundle.getString(Util.intToStringMaxRadix(0), "");
                string.getClass();
                final Bundle bundle3 = bundle.getBundle(Util.intToStringMaxRadix(1));
                Object liveSettings;
                if (bundle3 == null) {
                    liveSettings = MediaItem.LiveConfiguration.UNSET;
                }
                else {
                    liveSettings = MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle3);
                }
                liveSettings = (MediaItem.LiveConfiguration)liveSettings;
                final Bundle bundle4 = bundle.getBundle(Util.intToStringMaxRadix(2));
                Object metadata;
                if (bundle4 == null) {
                    metadata = MediaMetadata.EMPTY;
                }
                else {
                    metadata = MediaMetadata.CREATOR.fromBundle(bundle4);
                }
                metadata = (MediaMetadata)metadata;
                final Bundle bundle5 = bundle.getBundle(Util.intToStringMaxRadix(3));
                Object clipping;
                if (bundle5 == null) {
                    clipping = MediaItem.ClippingProperties.UNSET;
                }
                else {
                    clipping = MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle5);
                }
                clipping = (MediaItem.ClippingProperties)clipping;
                final Bundle bundle6 = bundle.getBundle(Util.intToStringMaxRadix(4));
                Object requestInfo;
                if (bundle6 == null) {
                    requestInfo = MediaItem.RequestMetadata.EMPTY;
                }
                else {
                    requestInfo = MediaItem.RequestMetadata.CREATOR.fromBundle(bundle6);
                }
                requestInfo = (MediaItem.RequestMetadata)requestInfo;
                // The MediaItem constructor is private; its Builder leaves the local configuration
                // null, as this restore path always does.
                return new MediaItem.Builder().setMediaId(string).setClippingConfiguration((MediaItem.ClippingProperties)clipping).setLiveConfiguration((MediaItem.LiveConfiguration)liveSettings).setMediaMetadata((MediaMetadata)metadata).setRequestMetadata((MediaItem.RequestMetadata)requestInfo).build();
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        ((Player.Listener)o).onRenderedFirstFrame();
    }
}
