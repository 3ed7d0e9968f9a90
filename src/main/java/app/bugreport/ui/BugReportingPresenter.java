/*
 * Presenter for the reporting container. Its constructor subscribes a StateDisabledHandler to the
 * state event bus and keeps that subscription until onDestroy. handleAction maps numeric action
 * codes to view calls, handleReportType opens the screen for the current report's type string, and
 * refreshPoweredBy sets the powered-by label from the white-labeling state. Each method reads the
 * view from the view reference first and does nothing when it is null or empty.
 */
package app.bugreport.ui;

import android.net.Uri;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.InstabugStateEventBus;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.model.Attachment;

import io.reactivex.disposables.CompositeDisposable;

import reportcontainer.ReportingContainerView;
import services.InstabugServices;

/**
 * Presenter of the reporting container that routes report actions to its view.
 */
public final class BugReportingPresenter extends BasePresenter<ReportingContainerView> {

    /**
     * Holds the state-bus subscription so onDestroy can dispose it and stop further state events
     * reaching the handler.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BugReportingPresenter(ReportingContainerView view) {
        super(view);

        // The handler gets the view object itself rather than the presenter's reference, so it
        // holds the view for as long as the subscription lives.
        disposables.add(
                InstabugStateEventBus.getInstance()
                        .getEventObservable()
                        .subscribe(new StateDisabledHandler(view))

        );
    }


    /**
     * 161 starts a bug report, 162 starts feedback, 163 turns the current report into a question
     * and 167 shows the feedback prompt; any other code does nothing.
     */
    public void handleAction(int action) {

        if (view != null) {
            ReportingContainerView viewInterface = view.get();
            if (viewInterface != null) {
                switch (action) {
                    case 161:
                        viewInterface.startBugReport();
                        break;
                    case 162:
                        viewInterface.startFeedback();
                        break;
                    // With no current report, case 163 does nothing, not even showing the question
                    // screen.
                    case 163:
                        // Switches the current report to a question and attaches the main screenshot if missing
                        if (InstabugServices.getInstance().report != null) {
                            InstabugServices.getInstance().report.setType("ask a question");

                            String mainScreenshotPath = InstabugServices.getInstance().report.getScreenshotUri();
                            // For example, a report with a screenshot URI that is not attached yet
                            // gets it added as MAIN_SCREENSHOT; with a null URI nothing is added.
                            if (!InstabugServices.getInstance().report.isScreenshotAttached() && mainScreenshotPath != null) {
                                InstabugServices.getInstance().report.addAttachment(Uri.parse(mainScreenshotPath), Attachment.Type.MAIN_SCREENSHOT, false);
                            }

                            if (view != null) {
                                // Reads the view from the reference again instead of reusing
                                // viewInterface.
                                viewInterface = view.get();

                                if (viewInterface != null) {
                                    viewInterface.showAskQuestion();
                                }
                            }
                            refreshPoweredBy();
                        }
                        break;
                    case 167:
                        viewInterface.showFeedbackPrompt();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when already disposed, so a repeated onDestroy does not dispose twice.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void refreshPoweredBy() {
        if (view != null) {
            ReportingContainerView viewInterface = view.get();
            if (viewInterface != null) {
                // The label is hidden only when white labeling is ENABLED; any other state shows
                // it.
                if (InstabugCore.getFeatureState(Feature.WHITE_LABELING) == Feature.State.ENABLED) {
                    viewInterface.setPoweredByVisible(false);
                } else {
                    viewInterface.setPoweredByVisible(true);
                }
            }
        }
    }

    public void handleReportType() {
        if (view != null) {
            ReportingContainerView viewInterface = view.get();
            if (viewInterface != null) {
                if (InstabugServices.getInstance().report != null) {
                    // Switching on a String requires getType() to be non-null; "not-available" or
                    // an unknown type leaves the view unchanged.
                    switch (InstabugServices.getInstance().report.getType()) {
                        case "bug":
                            viewInterface.showBugReport();
                            break;
                        case "feedback":
                            viewInterface.showFeedback();
                            break;
                        case "ask a question":
                            viewInterface.showAskQuestion();
                            break;
                        case "not-available":
                        default:
                            //no-op
                            break;
                    }
                }
            }
        }
    }

}
