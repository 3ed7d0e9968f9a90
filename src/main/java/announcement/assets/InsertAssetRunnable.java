/*
 * Records a downloaded announcement asset's file path in the announcement cache, then emits the
 * entity and completes the stream. The insert runs first, so a subscriber receives the value only
 * after its path has been stored.
 */
package announcement.assets;

import com.instabug.library.model.AssetEntity;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;

/**
 * A failing insert or a null file throws before onNext, so nothing is emitted.
 */
public final class InsertAssetRunnable implements Runnable {
    public final AssetDownloadCallback callback;
    public final AssetEntity entity;

    public InsertAssetRunnable(AssetDownloadCallback callback, AssetEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        AnnouncementCacheManager.insertAnnouncementAsset(
                callback.loader.announcementId,
                callback.loader.announcement.d(),
                entity.getFile().getPath()
        );
        callback.emitter.onNext(entity);
        callback.emitter.onComplete();
    }
}
