/*
 * Records the last two widths and heights set and reports how much each dimension changed as a
 * current-to-previous ratio.
 */
package com.instabug.library.annotation.scale;

import java.io.Serializable;

public class ScaleTracker implements Serializable {

    private float previousWidth = 0, previousHeight = 0;
    private float width = 0,height = 0;

    public final float widthRatio() {
        // Example: setWidth(200) then setWidth(300) gives 300 / 200 = 1.5; after a single setWidth
        // call previousWidth is still 0, so the ratio is 1.
        return width != 0 && previousWidth != 0 ? width / previousWidth : 1;
    }

    public final float heightRatio() {
        return height != 0 && previousHeight != 0 ? height / previousHeight : 1;
    }


    public final void setWidth(final float widthIn) {
        previousWidth = width;
        width = widthIn;
    }

    public final void setHeight(final float heightIn) {
        previousHeight = height;
        height = heightIn;
    }
}
