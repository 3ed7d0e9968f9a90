/*
 * Starts asset downloads for one announcement and records how they ended. One ObservableCreate,
 * driven by an AnnouncementAssetLoader, is built for each qualifying entry of the first page's h()
 * list. The observables are merged with flatMap. On completion the announcement gets a(1) and a
 * cache status of 1 is written on an IO thread; an error writes status 2 instead.
 */
package announcement.assets;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.e.c.a_2;
import com.instabug.survey.e.c.c_2;
import com.instabug.survey.e.c.e_2;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

public final class AnnouncementAssetDownloader {

    public static void downloadAssets(final a_2 announcement) {
        List<Observable<AssetEntity>> assetsObservablesList;
        InstabugSDKLogger.d("INSTABUG", "downloading announcement assets for: " + announcement.y());
        // Only the first element of o() is read; a null o() or a null h() skips downloading
        // entirely.
        if (announcement.o() != null && announcement.o().get(0).h() != null) {
            c_2 announcement_page = announcement.o().get(0);
            assetsObservablesList = new ArrayList<>(announcement_page.h().size());
            for (int i = 0; i < announcement_page.h().size(); i++) {
                e_2 assetModel = announcement_page.h().get(i);
                // Entries whose c() is null or empty get no loader.
                if (assetModel.c() != null && !assetModel.c().equals("")) {
                    assetsObservablesList.add(RxJavaPlugins.onAssembly(new ObservableCreate<>(new AnnouncementAssetLoader(announcement_page.g(), assetModel))));
                }
            }
        } else {
            assetsObservablesList = null;
        }
        // A list with no qualifying entries is empty, not null, so the merged stream completes at
        // once and status 1 is still recorded.
        if (assetsObservablesList == null) {
            return;
        }
        // flatMap with delayErrors false ends the stream on the first failing asset, so onComplete
        // then never runs.
        Observable.fromIterable(assetsObservablesList).flatMap(Functions.<Observable<AssetEntity>>identity(), false).subscribe(new DisposableObserver<AssetEntity>() {
            @Override
            public final void onComplete() {
                InstabugSDKLogger.d(this, "downloading announcement " + announcement.y() + " assets completed");
                // The in-memory value is set at once; the cache write below runs later on an IO
                // thread.
                announcement.a(1);
                PoolProvider.postIOTask(new Runnable() {
                    @Override
                    public void run() {
                        AnnouncementCacheManager.updateAssetStatus(announcement.y(), 1);
                    }
                });
            }

            @Override
            public final void onError(Throwable th) {
                InstabugSDKLogger.d(this, "downloading announcement " + announcement.y() + " assets failed");
                // Unlike onComplete, no a(...) call is made here.
                PoolProvider.postIOTask(new Runnable() {
                    @Override
                    public void run() {
                        AnnouncementCacheManager.updateAssetStatus(announcement.y(), 2);
                    }
                });
            }

            @Override
            public final void onNext(AssetEntity assetEntity) {
                // Runs once for each asset a loader emits and only logs.
                InstabugSDKLogger.d(this, "downloading announcement " + announcement.y() + " asset started");
            }
        });
    }
}
