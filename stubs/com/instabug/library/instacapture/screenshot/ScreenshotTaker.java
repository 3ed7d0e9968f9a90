/*
 * Stand-in for the bug-report library's ScreenshotTaker (not served): draws the activity's window
 * into a bitmap; the ids given are views left out of the picture (hidden while drawing).
 */
package com.instabug.library.instacapture.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class ScreenshotTaker {
    private ScreenshotTaker() {
    }

    public static Observable<Bitmap> getScreenshotBitmap(Activity activity, int... ignoredViewIds) {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        List<View> hidden = new ArrayList<>();
        for (int id : ignoredViewIds) {
            View view = root.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
                hidden.add(view);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (View view : hidden) {
            view.setVisibility(View.VISIBLE);
        }
        return Observable.just(bitmap);
    }
}
