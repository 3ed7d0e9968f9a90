/*
 * Supplies question-specific text to a c_2 base class. Two overrides read the reporting view
 * through a Reference that may be null or cleared, fall back to an empty string, and pass the
 * resulting text to PlaceHolderUtils.getPlaceHolder under a question key. j returns false.
 */
package app.ui.hints;

import android.annotation.SuppressLint;

import com.instabug.bug.view.reporting.c_2;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.util.PlaceHolderUtils;

import app.bugreport.ui.ReportingViewContract;

import java.lang.ref.Reference;

public final class QuestionHintPlaceholders extends c_2 {
    public QuestionHintPlaceholders(ReportingViewContract reportingViewContract) {
        super(reportingViewContract);
    }

    @Override
    public boolean j() {
        return false;
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    @Override
    public String a() {
        Reference view = this.view;
        ReportingViewContract reportingView;
        // Uses "" when there is no Reference or its view has been cleared, so a missing view never
        // causes a NullPointerException here.
        String str = view != null && (reportingView = (ReportingViewContract) view.get()) != null ? reportingView.getDescription() : "";
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_QUESTION, str);
    }

    @Override
    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public String i() {
        Reference view = this.view;
        ReportingViewContract reportingView;
        // Same fallback as above, but reads the report body instead of the description.
        String str = view != null && (reportingView = (ReportingViewContract) view.get()) != null ? reportingView.getReportBody() : "";
        // Nested lookup: the REPORT_QUESTION result, given the report body as its second argument,
        // becomes the second argument of the QUESTION_REPORT_HEADER lookup.
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.QUESTION_REPORT_HEADER, PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION, str));
    }
}
