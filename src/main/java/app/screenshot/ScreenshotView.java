/*
 * Contract for a fragment-backed view that displays a bitmap handed to it.
 */
package app.screenshot;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface ScreenshotView extends BaseContract.View<Fragment> {
    void showScreenshot(Bitmap bitmap);
}
