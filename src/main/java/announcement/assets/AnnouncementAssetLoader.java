/*
 * Exposes the announcement's image as an RxJava observable: on subscribe it builds an empty image
 * asset entity from announcement.c() and asks the assets cache manager to fetch it. The emitter is
 * handed to an AssetDownloadCallback, which ends the stream. With no application context or a null
 * c(), subscribe returns without emitting, completing or failing.
 */
package announcement.assets;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity;
import com.instabug.survey.e.c.e_2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AnnouncementAssetLoader implements ObservableOnSubscribe<AssetEntity> {


    public final e_2 announcement;
    /**
     * Passed with announcement.d() when the downloaded file's path is recorded in the announcement
     * cache.
     */
    public final long announcementId;

    public AnnouncementAssetLoader(long announcementId, e_2 announcement) {
        this.announcement = announcement;
        this.announcementId = announcementId;
    }

    @Override
    public final void subscribe(ObservableEmitter<AssetEntity> emitter) {
        if (Instabug.getApplicationContext() == null) {
            return;
        }
        if (announcement.c() != null) {
            AssetEntity imageAsset = AssetsCacheManager.createEmptyEntity(
                    Instabug.getApplicationContext(),
                    announcement.c(),
                    AssetEntity.AssetType.IMAGE
            );
            // The callback keeps this loader so that the id and announcement are still reachable
            // after the download.
            AssetsCacheManager.getAssetEntity(imageAsset, new AssetDownloadCallback(this, emitter));
        }
    }
}
