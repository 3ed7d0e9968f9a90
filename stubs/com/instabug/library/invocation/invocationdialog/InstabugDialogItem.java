/*
 * Stand-in for the bug-report library's InstabugDialogItem (not served): one option of the report
 * prompt and the report process it starts.
 */
package com.instabug.library.invocation.invocationdialog;

public class InstabugDialogItem {
    private final int identifier;
    private final String title;
    private final String description;
    private final int resDrawable;
    private final int process;
    private final boolean initialScreenshotRequired;

    public InstabugDialogItem(int identifier, String title, String description, int resDrawable, int process, boolean initialScreenshotRequired) {
        this.identifier = identifier;
        this.title = title;
        this.description = description;
        this.resDrawable = resDrawable;
        this.process = process;
        this.initialScreenshotRequired = initialScreenshotRequired;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    /** The process code the report screen is opened with (com.instabug.library.process). */
    public int getProcess() {
        return process;
    }

    public boolean isInitialScreenshotRequired() {
        return initialScreenshotRequired;
    }
}
