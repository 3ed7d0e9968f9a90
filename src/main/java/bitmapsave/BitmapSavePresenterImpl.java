/*
 * Saves a bitmap to a uri for the view held by BasePresenter. It resolves that view and its
 * fragment's context, shows progress, and passes BitmapUtils a SaveCallback, which finishes the
 * view once the save reports back.
 */
package bitmapsave;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.util.BitmapUtils;

/**
 * The implementation of SaveBitmapPresenter
 */
public final class BitmapSavePresenterImpl extends BasePresenter<SaveBitmapView> implements SaveBitmapPresenter {

    public BitmapSavePresenterImpl(SaveBitmapView view) {
        super(view);
    }

    @Override
    public void saveBitmap(Bitmap toBeSavedBitmap, Uri contentUri) {
        // If the view reference is missing or cleared, the save is skipped without an error.
        SaveBitmapView saveBitmapView = view != null ? view.get() : null;
        if (saveBitmapView == null) {
            return;
        }
        Fragment fragment = saveBitmapView.getViewContext();
        // A missing fragment, context or bitmap also skips the save before progress is shown, so
        // no progress indicator starts without a callback to end it.
        if (fragment == null || fragment.getContext() == null || toBeSavedBitmap == null) {
            return;
        }
        saveBitmapView.showProgress();
        BitmapUtils.saveBitmap(toBeSavedBitmap, contentUri, fragment.getContext(), new SaveCallback(saveBitmapView));
    }

}
