/*
 * Text banner that shows only while the tag drive detector is active, Bluetooth scanning is
 * possible and the service manager reports the tag connected. refresh posts a DisplayTask on the
 * activity handler 500 ms later; the task works out the visibility, applies it and reports it to
 * the last callback given. A resource flag can also hide the banner based on stored status values.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Displays a banner when the tag is connected
 */
public class TagConnectionStateTextView extends AppCompatTextView {

    private static final String HISTORIC = "HISTORIC";
    private static final String NOT_LINKED = "NOT_LINKED";
    public static final String TAG = "TagConnectionStateTextView";
    final DwApp mActivity;
    /**
     * Last visibility applied; starts as GONE, so the first visible result is logged as a change.
     */
    int mVisible = View.GONE;
    private TagConnectedCallBack tagConnectedCallBack;

    public TagConnectionStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // findActivity walks the context wrappers to the hosting activity, which must be a DwApp
        // or the cast fails.
        mActivity = (DwApp) FragmentComponentManager.findActivity(context);
        setText(Html.fromHtml(context.getString(R.string.dashInfoTagIsConnected)));
    }

    public class DisplayTask implements Runnable {
        @Override
        public void run() {
            // With no model or service manager, or with the activity in the background, the task
            // returns without changing visibility or calling the callback.
            if (mActivity.getModel() == null || mActivity.getModel().getServiceManager() == null) {
                return;
            }
            if (!mActivity.isForeground()) {
                return;
            }
            mActivity.getModel().getAccountManager().getCustomerType();
            boolean useTagScanner = mActivity.getModel().getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;

            int visible =
                    (useTagScanner && TagUtils.canBtScan(mActivity) &&
                            mActivity.getModel().getServiceManager().isTagConnected())
                            ? View.VISIBLE : View.GONE;

            if (mActivity.getResources().getBoolean(R.bool.useStatusDataForTagConnectionStateBanner)) {
                SPService sp = SPService.getSPService(DwApplication.getApplication());
                // With the flag set, a NOT_LINKED tag status hides the banner unless the program
                // status is HISTORIC.
                if (NOT_LINKED.equals(sp.getTagStatus()) &&
                        !HISTORIC.equals(sp.getProgramStatus())
                ) {
                    visible = View.GONE;
                }
            }

            // Logs only on a change, but visibility and the callback are applied on every run.
            if (mVisible != visible) {
                CLog.i(TAG, "set visibility to " + (visible == View.GONE ? "gone" : "visible"));
                mVisible = visible;
            }

            setVisibility(mVisible);
            if (tagConnectedCallBack != null) {
                tagConnectedCallBack.tagStateChanged(mVisible == View.VISIBLE);
            }
            CLog.v(TAG, "refresh " + (mVisible == View.VISIBLE ? true : false));
        }
    }

    public void refresh(TagConnectedCallBack tagConnectedCallBack) {
        // The callback is kept, so later refresh() calls without one still report to it.
        this.tagConnectedCallBack = tagConnectedCallBack;
        refresh();
    }

    public void refresh() {
        mActivity.getHandler().postDelayed(new DisplayTask(), 500);
    }

    public interface TagConnectedCallBack {
        public void tagStateChanged(boolean isConnected);
    }
}
