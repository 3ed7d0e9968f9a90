package com.talvario.sdk.types;

import java.util.List;

/**
 * Trip labels changed on the server, with the label sequence they bring the device to.
 */
public class TripLabelsResponse extends AppServerResponse {
    public long labelSequence;
    public List<TripLabel> driveLabels;

    @Override
    public String toString() {
        return "TripLabelsResponse{" + "labelSequence=" + labelSequence + ", " + "driveLabels=" + driveLabels + "}";
    }
}
