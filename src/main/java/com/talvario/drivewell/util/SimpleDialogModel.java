/*
 * A Serializable holder for a dialog's title, message and button labels; cancelable starts true,
 * and the two-argument constructor leaves title and negativeButton null.
 */
package com.talvario.drivewell.util;

import java.io.Serializable;

public class SimpleDialogModel implements Serializable {
    public String title;
    public String message;
    public String positiveButton;
    public String negativeButton;
    public boolean cancelable = true;

    public SimpleDialogModel() {}

    public SimpleDialogModel(String message, String positiveButton) {
        this.message = message;
        this.positiveButton = positiveButton;
    }
}
