package com.talvario.drivewell.util;

/**
 * Title and message of an error alert, as DwFragment.showErrorDialog shows it.
 */
public class ErrorDialog {
    private String title;
    private String message;

    public ErrorDialog() {}

    public ErrorDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
