/*
 * Holds state for the dialog activity: enter and exit animation resource ids read from the view at
 * construction, plus handler and dialog item fields that this class leaves unset. It also offers a
 * static helper that deletes attachment files by uri in the background. A separate check tells the
 * view when an item needs no initial screenshot.
 */
package galdalio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.instabug.library.Instabug;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.internal.storage.operation.DeleteUriDiskOperation;
import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

public final class GaldaLioPresenter extends BasePresenter<DialogActivityView> {
    public int enterAnimation;
    public int exitAnimation;
    public Handler handler;
    /**
     * A direct reference to the view, kept alongside the one BasePresenter holds;
     * FinishActivityRunnable calls finishActivity through it.
     */
    public final DialogActivityView dialogView;
    public InstabugDialogItem dialogItem;

    public GaldaLioPresenter(DialogActivityView view) {
        super(view);
        dialogView = view;
        enterAnimation = view.getFadeInAnimation();
        exitAnimation = view.getSlidOutLeftAnimation();
        // Creating the presenter clears the foreground-processing flag in the shared settings.
        SettingsManager.getInstance().setProcessingForeground(false);
    }

    public static void dumpAttachments2(Uri... uris) {
        final Context ctx = Instabug.getApplicationContext();
        if (ctx != null) {
            DiskUtils diskUtils = DiskUtils.with(ctx);
            // Each uri gets its own delete operation run asynchronously with a null callback, so
            // results are not reported; without an application context nothing is deleted and only
            // a warning is logged.
            for (Uri uri : uris) {
                diskUtils.deleteOperation(new DeleteUriDiskOperation(uri)).executeAsync(null);
            }
        } else {
            InstabugSDKLogger.w("InstabugDialogActivityPresenter", "Can't execute dumpAttachments() due to null context");
        }

    }

    public void checkInitialScreenshot(InstabugDialogItem item) {
        DialogActivityView dialogView = view != null ? view.get() : null;
        // Only a non-null item that does not need an initial screenshot triggers the view
        // callback; in every other case nothing happens.
        if (dialogView != null && item != null && !item.isInitialScreenshotRequired()) {
            dialogView.onInitialScreenShotNotRequired();
        }
    }


}
