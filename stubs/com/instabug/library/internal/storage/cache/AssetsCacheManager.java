/*
 * Stand-in for the bug-report library's AssetsCacheManager (not served): downloads an asset url
 * into the library's cache folder (once) on the IO pool.
 */
package com.instabug.library.internal.storage.cache;

import android.content.Context;

import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.threading.PoolProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AssetsCacheManager {
    private static final OkHttpClient client = new OkHttpClient();

    private AssetsCacheManager() {
    }

    public interface OnDownloadFinished {
        void onSuccess(AssetEntity entity);

        void onFailed(Throwable error);
    }

    public static AssetEntity createEmptyEntity(Context context, String url, AssetEntity.AssetType type) {
        File folder = new File(DiskUtils.getInstabugDirectory(context), "assets");
        folder.mkdirs();
        return new AssetEntity(url, type, new File(folder, String.valueOf(url.hashCode() & 0x7fffffff)));
    }

    public static void getAssetEntity(AssetEntity entity, OnDownloadFinished callback) {
        if (entity.getFile().exists()) {
            callback.onSuccess(entity);
            return;
        }
        PoolProvider.postIOTask(() -> {
            try (Response response = client.newCall(new Request.Builder().url(entity.getKey()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("asset " + entity.getKey() + " answered " + response.code());
                }
                try (FileOutputStream out = new FileOutputStream(entity.getFile())) {
                    out.write(response.body().bytes());
                }
                callback.onSuccess(entity);
            } catch (IOException e) {
                entity.getFile().delete();
                callback.onFailed(e);
            }
        });
    }
}
