package com.talvario.sdk.types;

import java.util.List;

/**
 * Labels changed on the device since the given label sequence.
 */
public class TripLabelsRequest {
    public long labelSequence;
    public List<TripLabel> driveLabels;

    public TripLabelsRequest() {
    }

    public TripLabelsRequest(long labelSequence, List<TripLabel> driveLabels) {
        this.labelSequence = labelSequence;
        this.driveLabels = driveLabels;
    }

    @Override
    public String toString() {
        return "TripLabelsRequest{" + "labelSequence=" + labelSequence + ", " + "driveLabels=" + driveLabels + "}";
    }
}
