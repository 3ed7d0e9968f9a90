/*
 * Receives the outcome of a BitmapUtils save and finishes the view in either case, ending the
 * progress shown before saving.
 */
package bitmapsave;

import android.net.Uri;

import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.InstabugSDKLogger;

/**
 * The callback used to give results of saving bitmap -if any-
 */
public final class SaveCallback implements BitmapUtils.OnSaveBitmapCallback {
    public final SaveBitmapView view;

    public SaveCallback(SaveBitmapView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Uri contentUri) {
        view.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the view closes just as on success, and the error only goes to the log.
        view.finish();
        InstabugSDKLogger.e(this, "Error occurred while saving bitmap", throwable);
    }
}
