/*
 * Stand-in for the bug-report library's NPS selector base (minified
 * com.instabug.survey.ui.custom.a_2, not served): its selection listener a_3 gets the score.
 */
package com.instabug.survey.ui.custom;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
        void Z(int score);
    }
}
