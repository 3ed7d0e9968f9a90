/*
 * Stand-in for the bug-report library's feedback-form presenter (not served): the texts of the
 * "suggest an improvement" form.
 */
package com.instabug.bug.view.reporting;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.util.PlaceHolderUtils;

import app.bugreport.ui.ReportingViewContract;

public final class FeedbackFormPresenter extends c_2 {
    public FeedbackFormPresenter(ReportingViewContract view) {
        super(view);
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public String a() {
        ReportingViewContract reportingView = view.get();
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK, reportingView != null ? reportingView.getDescription() : "");
    }

    @Override
    public String i() {
        ReportingViewContract reportingView = view.get();
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK, reportingView != null ? reportingView.getReportBody() : "");
    }
}
