/*
 * Stand-in for the bug-report library's bug-form presenter (not served): the texts of the "report
 * a bug" form; the extended report fields apply to it.
 */
package com.instabug.bug.view.reporting;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.util.PlaceHolderUtils;

import app.bugreport.ui.ReportingViewContract;

public final class BugFormPresenter extends c_2 {
    public BugFormPresenter(ReportingViewContract view) {
        super(view);
    }

    @Override
    public boolean j() {
        return true;
    }

    @Override
    public String a() {
        ReportingViewContract reportingView = view.get();
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT, reportingView != null ? reportingView.getDescription() : "");
    }

    @Override
    public String i() {
        ReportingViewContract reportingView = view.get();
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, reportingView != null ? reportingView.getReportBody() : "");
    }
}
