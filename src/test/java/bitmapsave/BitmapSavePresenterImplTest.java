package bitmapsave;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BitmapSavePresenterImplTest {
    @Test
    public void annotatedScreenshotIsSavedToItsUriAndTheEditorFinishes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "annotation").commitNow();
        CountDownLatch finished = new CountDownLatch(1);
        SaveBitmapView view = new SaveBitmapView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void finish() {
                finished.countDown();
            }

            @Override
            public Fragment getViewContext() {
                return fragment;
            }
        };
        Bitmap annotated = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        annotated.eraseColor(Color.RED);
        File target = new File(activity.getCacheDir(), "annotated.png");

        new BitmapSavePresenterImpl(view).saveBitmap(annotated, Uri.fromFile(target));

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertTrue(target.length() > 0);
    }
}
