package bitmapsave;

import android.graphics.Bitmap;
import android.net.Uri;

import com.instabug.library.core.ui.BaseContract;

/**
 * A Presenter for saving Bitmaps to a uri
 *
 */
public interface SaveBitmapPresenter extends BaseContract.Presenter {

    /**
     * Saves a bitmap to the given uri
     *
     * @param toBeSavedBitmap the bitmap that will be saved
     * @param contentUri      the uri of the saved bitmap
     */
    void saveBitmap(Bitmap toBeSavedBitmap, Uri contentUri);
}
