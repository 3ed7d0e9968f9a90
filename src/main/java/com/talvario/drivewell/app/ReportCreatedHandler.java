package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.instabug.library.model.Report;

import io.reactivex.functions.Consumer;

/**
 * Bridges two callbacks to the application: a fetched configuration after logout, and a newly
 * created issue report.
 */
public final class ReportCreatedHandler
    implements Consumer, Report.OnReportCreatedListener {

    public final DwApp app;

    public ReportCreatedHandler(DwApp app) {
        this.app = app;
    }

    @Override
    public final void accept(Object clientConfiguration) {
        // The argument must be a ClientConfiguration, because any other type fails the cast before
        // the app sees it.
        app.onLogoutFetchConfigSuccess((ClientConfiguration) clientConfiguration);
    }

    @Override
    public final void onReportCreated(Report report) {
        // The app is passed as the first argument because onCreateReport is static.
        DwApp.onCreateReport(app, report);
    }
}
