/*
 * Stand-in for the bug-report library's survey question listener (renamed into surveyui, not
 * served): the survey screen a question reports to.
 */
package surveyui;

public interface SurveyListener {
}
