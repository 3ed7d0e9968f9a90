/*
 * Runnable that, when run, passes its stored record string to the handler's processRecord.
 */
package app.survey;

public final class StringTaskRunnable implements Runnable {

    public final SurveyTaskHandler surveyTaskHandler;
    public final String record;

    public StringTaskRunnable(SurveyTaskHandler surveyTaskHandler, String record) {
        this.surveyTaskHandler = surveyTaskHandler;
        this.record = record;
    }

    @Override
    public void run() {
        surveyTaskHandler.processRecord(record);
    }
}
