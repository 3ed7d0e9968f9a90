/*
 * Stand-in for the bug-report library's BitmapUtils (not served): saves a bitmap as PNG to a
 * uri on the background pool and reports the outcome; loads an image file into a view.
 */
package com.instabug.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.instabug.library.util.threading.PoolProvider;

import java.io.OutputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public interface OnSaveBitmapCallback {
        void onSuccess(Uri contentUri);

        void onError(Throwable throwable);
    }

    /** Shows the image file in the view, or the fallback drawable when it can't be read. */
    public static void loadBitmapWithFallback(String path, android.widget.ImageView imageView, int fallbackRes) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(fallbackRes);
        }
    }

    public static void saveBitmap(Bitmap bitmap, Uri uri, Context context, OnSaveBitmapCallback callback) {
        PoolProvider.getInstance().getBackgroundExecutor().execute(() -> {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("could not write the bitmap to " + uri);
                }
                callback.onSuccess(uri);
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
}
