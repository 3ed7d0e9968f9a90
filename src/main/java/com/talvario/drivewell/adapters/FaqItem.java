/*
 * Holds one FAQ row's title, icon drawable resource id and a handle string.
 */
package com.talvario.drivewell.adapters;

public class FaqItem {
    public String title;
    public int iconResId;
    public String handle;

    public FaqItem(String title, int iconResId, String handle) {
        super();
        this.title = title;
        this.iconResId = iconResId;
        this.handle = handle;
    }
}
