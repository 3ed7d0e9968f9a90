/*
 * Receives the outcome of an asset download and routes it to the observable's emitter. A failure
 * becomes onError while a subscriber is still attached. A success is handed to an
 * InsertAssetRunnable on a background thread, which stores the path and then emits the entity.
 */
package announcement.assets;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.ObservableEmitter;

public final class AssetDownloadCallback implements AssetsCacheManager.OnDownloadFinished {
    public final AnnouncementAssetLoader loader;
    public final ObservableEmitter<AssetEntity> emitter;

    public AssetDownloadCallback(AnnouncementAssetLoader loader, ObservableEmitter<AssetEntity> emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onFailed(Throwable error) {
        // The emitter is checked first, so errors are not sent into an already disposed stream.
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        } else {
            // The subscriber is gone, so the error can only be logged
            InstabugSDKLogger.e(
                    AnnouncementAssetDownloader.class,
                    "Assets Request got error: " + error
            );
        }
    }

    @Override
    public final void onSuccess(AssetEntity result) {
        // Storing the asset happens off the callback's thread, and the value is emitted only after
        // that step.
        InstabugCore.doOnBackground(new InsertAssetRunnable(this, result));
    }
}
