/*
 * Broadcast receiver that logs a debug line and asks the reporting fragment's presenter to refresh
 * attachments; the intent's contents are never read.
 */
package app.bugreport.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.instabug.bug.view.reporting.BaseReportingFragment;
import com.instabug.library.util.InstabugSDKLogger;

public final class AttachmentsRefreshReceiver extends BroadcastReceiver {
    public final BaseReportingFragment fragment;

    public AttachmentsRefreshReceiver(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InstabugSDKLogger.d("BaseReportingFragment",
                "Refreshing Attachments");
        // Skipped while the fragment has no activity or q0 is null; the call itself goes through
        // r0.
        if (fragment.getActivity() != null && BaseReportingFragment.q0(fragment) != null) {
            ((ReportingPresenterContract) BaseReportingFragment.r0(fragment)).refreshAttachments();
        }
    }
}
