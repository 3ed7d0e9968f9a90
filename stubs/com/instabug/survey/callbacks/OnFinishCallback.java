/*
 * Stand-in for the bug-report library's OnFinishCallback (not served): told when a survey or an
 * announcement is finished.
 */
package com.instabug.survey.callbacks;

public interface OnFinishCallback {
    void onFinish(String id, String status, String responses);
}
