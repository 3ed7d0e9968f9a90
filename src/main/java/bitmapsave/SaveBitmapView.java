package bitmapsave;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

/**
 * A View for showing progress while saving a bitmap
 */
public interface SaveBitmapView extends BaseContract.View<Fragment> {

    /**
     * Shows progress on the view
     */
    void showProgress();

    /**
     * Finishes the view
     */
    void finish();
}
