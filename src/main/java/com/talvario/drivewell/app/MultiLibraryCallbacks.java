package com.talvario.drivewell.app;

import android.os.Bundle;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

/** Callback shared by several library interfaces; {@code type} selects the variant where a method has more than one. */
public final class MultiLibraryCallbacks implements Bundleable.Creator, ComponentFactory, SuccessContinuation, ComponentRegistrarProcessor {

    /**
     * Only create and fromBundle read it; 0 selects installations and other values storage in
     * create, while fromBundle uses 2, 3 and everything else.
     */
    public final int type;

    public MultiLibraryCallbacks(int type) {
        this.type = type;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (type) {
            case 0: {
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(container);
            }

            default: {
                return new FirebaseStorage();
            }
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar container) {
        return container.getComponents();
    }

    /**
     * Rebuilds a player object from a Bundle; a key missing from the bundle leaves that builder
     * field at its default.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (type) {
            case 2: {
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                builder.setTitle(bundle.getCharSequence(Util.intToStringMaxRadix(0)));
                builder.setArtist(bundle.getCharSequence(Util.intToStringMaxRadix(1)));
                builder.setAlbumTitle(bundle.getCharSequence(Util.intToStringMaxRadix(2)));
                builder.setAlbumArtist(bundle.getCharSequence(Util.intToStringMaxRadix(3)));
                builder.setDisplayTitle(bundle.getCharSequence(Util.intToStringMaxRadix(4)));
                builder.setSubtitle(bundle.getCharSequence(Util.intToStringMaxRadix(5)));
                builder.setDescription(bundle.getCharSequence(Util.intToStringMaxRadix(6)));
                byte[] artworkData = bundle.getByteArray(Util.intToStringMaxRadix(10));
                // A boxed null marks an absent type, since getInt alone would return 0 and hide
                // the absence.
                Integer artworkDataType = bundle.containsKey(Util.intToStringMaxRadix(29))
                        ? bundle.getInt(Util.intToStringMaxRadix(29)) : null;
                // setArtworkData clones the array so later changes to the bundle's array cannot
                // alter the builder.
                builder.setArtworkData(artworkData, artworkDataType);
                builder.setArtworkUri(bundle.getParcelable(Util.intToStringMaxRadix(11)));
                builder.setWriter(bundle.getCharSequence(Util.intToStringMaxRadix(22)));
                builder.setComposer(bundle.getCharSequence(Util.intToStringMaxRadix(23)));
                builder.setConductor(bundle.getCharSequence(Util.intToStringMaxRadix(24)));
                builder.setGenre(bundle.getCharSequence(Util.intToStringMaxRadix(27)));
                builder.setCompilation(bundle.getCharSequence(Util.intToStringMaxRadix(28)));
                builder.setStation(bundle.getCharSequence(Util.intToStringMaxRadix(30)));
                builder.setExtras(bundle.getBundle(Util.intToStringMaxRadix(1000)));
                // A present key with a null bundle still leaves the rating unset.
                if (bundle.containsKey(Util.intToStringMaxRadix(8))) {
                    Bundle ratingBundle = bundle.getBundle(Util.intToStringMaxRadix(8));
                    if (ratingBundle != null) {
                        builder.setUserRating((Rating) Rating.CREATOR.fromBundle(ratingBundle));
                    }
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(9))) {
                    Bundle overallRatingBundle = bundle.getBundle(Util.intToStringMaxRadix(9));
                    if (overallRatingBundle != null) {
                        builder.setOverallRating((Rating) Rating.CREATOR.fromBundle(overallRatingBundle));
                    }
                }
                // Integers are read only when present, because getInt returns 0 for absent keys
                // and would overwrite unset values.
                if (bundle.containsKey(Util.intToStringMaxRadix(12))) {
                    builder.setTrackNumber(bundle.getInt(Util.intToStringMaxRadix(12)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(13))) {
                    builder.setTotalTrackCount(bundle.getInt(Util.intToStringMaxRadix(13)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(14))) {
                    builder.setFolderType(bundle.getInt(Util.intToStringMaxRadix(14)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(15))) {
                    builder.setIsPlayable(bundle.getBoolean(Util.intToStringMaxRadix(15)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(16))) {
                    builder.setRecordingYear(bundle.getInt(Util.intToStringMaxRadix(16)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(17))) {
                    builder.setRecordingMonth(bundle.getInt(Util.intToStringMaxRadix(17)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(18))) {
                    builder.setRecordingDay(bundle.getInt(Util.intToStringMaxRadix(18)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(19))) {
                    builder.setReleaseYear(bundle.getInt(Util.intToStringMaxRadix(19)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(20))) {
                    builder.setReleaseMonth(bundle.getInt(Util.intToStringMaxRadix(20)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(21))) {
                    builder.setReleaseDay(bundle.getInt(Util.intToStringMaxRadix(21)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(25))) {
                    builder.setDiscNumber(bundle.getInt(Util.intToStringMaxRadix(25)));
                }
                if (bundle.containsKey(Util.intToStringMaxRadix(26))) {
                    builder.setTotalDiscCount(bundle.getInt(Util.intToStringMaxRadix(26)));
                }
                return builder.build();
            }
            case 3: {
                return Timeline.Window.CREATOR.fromBundle(bundle);
            }
            default: {
                // Keys are small integers written in base 36, so 0 and 1 become "0" and "1".
                ArrayList<Bundle> ratingBundles =bundle.getParcelableArrayList(Integer.toString(0, 36));
                // A missing list yields an empty rating array rather than null.
                List ratings = ratingBundles == null ? ImmutableList.of() :
                        BundleableUtil.fromBundleList(Format.CREATOR, ratingBundles);
                // An absent track type becomes an empty string.
                String trackType = bundle.getString(Integer.toString(1, 36), "");
                return new TrackGroup(trackType, (Format[]) ratings.toArray(new Format[0]));
            }
        }
    }


    public Object apply(Object value) {
        Throwable error = (Throwable)value;
        // Always throws; the incoming error is kept as the cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
    }


    @Override
    public Task then(Object value) {
        // The fetch response is ignored; a task built from null is returned.
        return Tasks.forResult(null);
    }
}
