/*
 * Dialog button listener that calls y() on the reporting container activity it was built with,
 * whichever button was pressed.
 */
package app.bugreport.ui;

import android.content.DialogInterface;

import com.instabug.bug.view.reporting.ReportingContainerActivity;

public final class ContainerCloseListener implements DialogInterface.OnClickListener {

    public final ReportingContainerActivity activity;

    public ContainerCloseListener(ReportingContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.y();
    }
}
