/*
 * Holds a reference to one drive, by id and links, and loads the full Drive from the linked URL in
 * the background. pullDriveData posts a load to the GroupManager worker, which fetches the Drive,
 * starts its geo lookup and adds it to mDriveData. getDrive and onDriveAvailable read the drive
 * without removing it, so it stays there for later callers.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.GsonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
/**
 * class is a container for Drive cloud data.
 *
 */
public class DriveLink implements SerializableToJSON {

    public static final String TAG = "DriveLink";

    public static Type SERIALIZABLE_TYPE = new TypeToken<DriveLink>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<DriveLink>>() {
    }.getType();

    public static class Link {
        @SerializedName("detail")
        public String detail;

        @SerializedName("self")
        public String self;

        @Override
        public String toString() {
            return String.format("{ detail = '%s', self = '%s'}", detail, self);
        }

    }

    /**
     * Both start as null and are filled by Gson's reflection from the id and _links keys, even
     * though they are final.
     */
    public final String id = null;

    @SerializedName("_links")
    public final Link links = null;

    public DriveLink() {
    }

    public boolean driveAvailable() {
        return mDriveData.size() > 0;
    }

    public Drive getDrive() {
        if (driveAvailable()) {
            return mDriveData.peek();
        } else {
            return null;
        }
    }

    /**
     * Prefers the detail link and falls back to self. Returns null when links or both entries are
     * missing. pullDriveData fetches from this URL.
     */
    public String getLinkedDriveUrl() {
        if (links != null) {

            if (links.detail != null) {
                return links.detail;
            }

            if (links.self != null) {
                return links.self;
            }
        }

        return null;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    boolean mInProcessP = false;
    LinkedBlockingQueue<Drive> mDriveData = new LinkedBlockingQueue<>();
    Object mTakeSynch = new Object();

    public void onDriveAvailable(Observer<Drive> onDataPull) {
        if (driveAvailable()) {
            // hand the already loaded drive to the caller
            onDataPull.onNext(mDriveData.peek());
            onDataPull.onComplete();
        } else {
            // wait for the data to arrive
            Observable.create(new ObservableOnSubscribe<Drive>() {
                @Override
                public void subscribe(ObservableEmitter<Drive> subscriber) throws Exception {
                    try {
                        synchronized (mTakeSynch) {
                            Drive drive = mDriveData.take();
                            mDriveData.put(drive); // put back so later callers still find it

                            if (!subscriber.isDisposed()) {
                                subscriber.onNext(drive);
                                subscriber.onComplete();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onDataPull);
        }
    }

    // pull drive data in background on the group manager's worker
    public void pullDriveData() {
        // Starts a load only when none is running and no drive is loaded. The flag is set under
        // the lock before posting, so a second call cannot post a duplicate.
        synchronized (mDriveData) {
            if (!retrievingDriveData()) {
                if (mDriveData.size() == 0) {
                    mInProcessP = true;

                    Runnable dataPull = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Drive data = (Drive) GroupManager.get().getLinkedGroupObject(getLinkedDriveUrl(), Drive.SERIALIZABLE_TYPE);
                                data.updateGeoLocation();
                                mDriveData.add(data);
                            } catch (Exception e) {
                                CLog.e(TAG, "Errors retrieving drive data for: " + getLinkedDriveUrl(), e);
                            } finally {
                                synchronized (mDriveData) {
                                    mInProcessP = false;
                                }
                            }
                        }
                    };

                    GroupManager.get().postWork(dataPull);
                }
            }
        }
    }

    public boolean retrievingDriveData() {
        synchronized (mDriveData) {
            return mInProcessP;
        }
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public String toString() {
        return String.format("{id = '%s', _links = %s}", id, links);
    }
}
